/*
 * Supplies an AnnotationApi by calling DomainModule.provideDraftSyncRepository with four
 * dependencies taken from stored providers. get() hands the stored module and providers to
 * provideInstance, which resolves each provider and passes the values to
 * proxyProvideDraftSyncRepository, where a null result is rejected. Nothing is cached here, so
 * each get() call asks every provider again and reruns the module method.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.DraftDocumentsCache;
import app.network.DocumentApi;
import app.network.SignatureApi;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import app.purchase.data.AnnotationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideDraftSyncRepositoryFactory implements Factory<AnnotationApi> {
  private final DomainModule module;

  private final Provider<DraftDocumentsCache> draftCacheListingProvider;

  private final Provider<SignatureApi> filesRemoteProvider;

  private final Provider<DocumentApi> filesCacheProvider;

  private final Provider<FilesStorage> filesStorageProvider;

  public DomainModule_ProvideDraftSyncRepositoryFactory(DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider,
      Provider<SignatureApi> filesRemoteProvider, Provider<DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    this.module = module;
    this.draftCacheListingProvider = draftCacheListingProvider;
    this.filesRemoteProvider = filesRemoteProvider;
    this.filesCacheProvider = filesCacheProvider;
    this.filesStorageProvider = filesStorageProvider;
  }

  @Override
  public AnnotationApi get() {
    return provideInstance(module, draftCacheListingProvider, filesRemoteProvider, filesCacheProvider, filesStorageProvider);
  }

  public static AnnotationApi provideInstance(DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider,
      Provider<SignatureApi> filesRemoteProvider, Provider<DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    // Arguments are evaluated left to right, so the providers are queried in declared order; if
    // one throws, the later providers and the module method are never called.
    return proxyProvideDraftSyncRepository(module, draftCacheListingProvider.get(), filesRemoteProvider.get(), filesCacheProvider.get(), filesStorageProvider.get());
  }

  public static DomainModule_ProvideDraftSyncRepositoryFactory create(DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider,
      Provider<SignatureApi> filesRemoteProvider, Provider<DocumentApi> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    return new DomainModule_ProvideDraftSyncRepositoryFactory(module, draftCacheListingProvider, filesRemoteProvider, filesCacheProvider, filesStorageProvider);
  }

  public static AnnotationApi proxyProvideDraftSyncRepository(DomainModule instance,
      DraftDocumentsCache draftCacheListing, SignatureApi filesRemote, DocumentApi filesCache,
      FilesStorage filesStorage) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when
    // provideDraftSyncRepository returns null, so the failure shows at injection time instead of
    // handing null to whatever depends on AnnotationApi.
    return Preconditions.checkNotNull(instance.provideDraftSyncRepository(draftCacheListing, filesRemote, filesCache, filesStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
