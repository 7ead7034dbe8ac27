/*
 * Dagger factory for DocumentsCountUseCase, built by DomainModule.provideDocumentCountUseCase from
 * the FeatureFlagApi binding. Every get() resolves that binding again and rejects a null use case.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.FeatureFlagApi;
import app.attachment.DocumentsCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideDocumentCountUseCaseFactory implements Factory<DocumentsCountUseCase> {
  private final DomainModule module;

  /**
   * Supplies the FeatureFlagApi argument; it is resolved freshly on each get() rather than cached
   * in this factory.
   */
  private final Provider<FeatureFlagApi> documentsCountRepositoryProvider;

  public DomainModule_ProvideDocumentCountUseCaseFactory(
      DomainModule module,
      Provider<FeatureFlagApi> documentsCountRepositoryProvider) {  
    this.module = module;  
    this.documentsCountRepositoryProvider = documentsCountRepositoryProvider;
  }

  /**
   * Delegates to provideInstance, which holds the only code that resolves the provider.
   */
  @Override
  public DocumentsCountUseCase get() {  
    return provideInstance(module, documentsCountRepositoryProvider);
  }

  public static DocumentsCountUseCase provideInstance(
      DomainModule module,
      Provider<FeatureFlagApi> documentsCountRepositoryProvider) {  
    return proxyProvideDocumentCountUseCase(module, documentsCountRepositoryProvider.get());
  }

  /**
   * Static constructor form; it stores the arguments and resolves nothing until get().
   */
  public static DomainModule_ProvideDocumentCountUseCaseFactory create(
      DomainModule module,
      Provider<FeatureFlagApi> documentsCountRepositoryProvider) {  
    return new DomainModule_ProvideDocumentCountUseCaseFactory(module, documentsCountRepositoryProvider);
  }

  /**
   * Calls the module and wraps the result in Preconditions.checkNotNull, so a null return throws
   * NullPointerException with the message shown.
   */
  public static DocumentsCountUseCase proxyProvideDocumentCountUseCase(
      DomainModule instance,
      FeatureFlagApi documentsCountRepository) {  
    return Preconditions.checkNotNull(instance.provideDocumentCountUseCase(documentsCountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
