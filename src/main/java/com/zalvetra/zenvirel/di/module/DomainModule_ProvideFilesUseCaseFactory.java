/*
 * Supplies a DocumentFilesUseCase built by DomainModule.provideFilesUseCase from a DocumentApi and
 * a PendingDocumentApi. get() delegates to provideInstance, which resolves both providers in that
 * order and passes them to proxyProvideFilesUseCase, the step that throws if the module yields
 * null.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.attachment.DocumentFilesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideFilesUseCaseFactory implements Factory<DocumentFilesUseCase> {
  private final DomainModule module;

  /**
   * This DocumentApi is the app.purchase.data type, the same one
   * DomainModule_ProvideFilesRepositoryFactory in this package implements Factory for, so that
   * factory can serve as this provider.
   */
  private final Provider<DocumentApi> filesRepositoryProvider;

  private final Provider<PendingDocumentApi> legacyFilesRepositoryProvider;

  public DomainModule_ProvideFilesUseCaseFactory(DomainModule module,
      Provider<DocumentApi> filesRepositoryProvider,
      Provider<PendingDocumentApi> legacyFilesRepositoryProvider) {
    this.module = module;
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.legacyFilesRepositoryProvider = legacyFilesRepositoryProvider;
  }

  @Override
  public DocumentFilesUseCase get() {
    return provideInstance(module, filesRepositoryProvider, legacyFilesRepositoryProvider);
  }

  public static DocumentFilesUseCase provideInstance(DomainModule module,
      Provider<DocumentApi> filesRepositoryProvider,
      Provider<PendingDocumentApi> legacyFilesRepositoryProvider) {
    return proxyProvideFilesUseCase(module, filesRepositoryProvider.get(), legacyFilesRepositoryProvider.get());
  }

  public static DomainModule_ProvideFilesUseCaseFactory create(DomainModule module,
      Provider<DocumentApi> filesRepositoryProvider,
      Provider<PendingDocumentApi> legacyFilesRepositoryProvider) {
    return new DomainModule_ProvideFilesUseCaseFactory(module, filesRepositoryProvider, legacyFilesRepositoryProvider);
  }

  public static DocumentFilesUseCase proxyProvideFilesUseCase(DomainModule instance,
      DocumentApi filesRepository, PendingDocumentApi legacyFilesRepository) {
    // A null return triggers a NullPointerException with this message, so consumers of
    // DocumentFilesUseCase never receive null from this factory.
    return Preconditions.checkNotNull(instance.provideFilesUseCase(filesRepository, legacyFilesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
