/*
 * Supplies the app.purchase.data.DocumentApi by calling DomainModule.provideFilesRepository with a
 * SignatureApi, an app.network.DocumentApi, a FilesStorage and a PendingFileApi. Two separate
 * DocumentApi types meet here, so the network one is written fully qualified while the imported
 * name refers to the purchase-data one. get() routes through provideInstance, which resolves all
 * four providers, then proxyProvideFilesRepository, which refuses a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.network.SignatureApi;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import app.purchase.data.DocumentApi;
import twofa.api.PendingFileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideFilesRepositoryFactory implements Factory<DocumentApi> {
  private final DomainModule module;

  private final Provider<SignatureApi> filesRemoteProvider;

  /**
   * Holds a provider of app.network.DocumentApi, a type distinct from the imported DocumentApi
   * that get() returns.
   */
  private final Provider<app.network.DocumentApi> filesCacheProvider;

  private final Provider<FilesStorage> filesStorageProvider;

  private final Provider<PendingFileApi> verifiedPendingFileApiProvider;

  public DomainModule_ProvideFilesRepositoryFactory(DomainModule module,
      Provider<SignatureApi> filesRemoteProvider, Provider<app.network.DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider, Provider<PendingFileApi> verifiedPendingFileApiProvider) {
    this.module = module;
    this.filesRemoteProvider = filesRemoteProvider;
    this.filesCacheProvider = filesCacheProvider;
    this.filesStorageProvider = filesStorageProvider;
    this.verifiedPendingFileApiProvider = verifiedPendingFileApiProvider;
  }

  @Override
  public DocumentApi get() {
    return provideInstance(module, filesRemoteProvider, filesCacheProvider, filesStorageProvider, verifiedPendingFileApiProvider);
  }

  public static DocumentApi provideInstance(DomainModule module,
      Provider<SignatureApi> filesRemoteProvider, Provider<app.network.DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider, Provider<PendingFileApi> verifiedPendingFileApiProvider) {
    // Providers are queried left to right on every call, so each get() can yield new dependency
    // instances unless the providers themselves are scoped.
    return proxyProvideFilesRepository(module, filesRemoteProvider.get(), filesCacheProvider.get(), filesStorageProvider.get(), verifiedPendingFileApiProvider.get());
  }

  public static DomainModule_ProvideFilesRepositoryFactory create(DomainModule module,
      Provider<SignatureApi> filesRemoteProvider, Provider<app.network.DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider, Provider<PendingFileApi> verifiedPendingFileApiProvider) {
    return new DomainModule_ProvideFilesRepositoryFactory(module, filesRemoteProvider, filesCacheProvider, filesStorageProvider, verifiedPendingFileApiProvider);
  }

  public static DocumentApi proxyProvideFilesRepository(DomainModule instance,
      SignatureApi filesRemote, app.network.DocumentApi filesCache, FilesStorage filesStorage, PendingFileApi verifiedPendingFileApi) {
    // A null from provideFilesRepository makes checkNotNull throw a NullPointerException with this
    // message rather than return.
    return Preconditions.checkNotNull(instance.provideFilesRepository(filesRemote, filesCache, filesStorage, verifiedPendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
