package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.DocumentsCountRepository;
import com.zalvetra.zenvirel.domain.usecases.files.DocumentCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DocumentCountUseCase. It keeps no result, so each get() calls
 * provideDocumentCountUseCase afresh.
 */
public final class DomainModule_ProvideDocumentCountUseCaseFactory implements Factory<DocumentCountUseCase> {
  private final DomainModule module;

  private final Provider<DocumentsCountRepository> documentsCountRepositoryProvider;

  public DomainModule_ProvideDocumentCountUseCaseFactory(
      DomainModule module,
      Provider<DocumentsCountRepository> documentsCountRepositoryProvider) {  
    this.module = module;  
    this.documentsCountRepositoryProvider = documentsCountRepositoryProvider;
  }

  @Override
  public DocumentCountUseCase get() {  
    return provideInstance(module, documentsCountRepositoryProvider);
  }

  public static DocumentCountUseCase provideInstance(
      DomainModule module,
      Provider<DocumentsCountRepository> documentsCountRepositoryProvider) {  
    // The DocumentsCountRepository is resolved on every call, not once at construction.
    return proxyProvideDocumentCountUseCase(module, documentsCountRepositoryProvider.get());
  }

  public static DomainModule_ProvideDocumentCountUseCaseFactory create(
      DomainModule module,
      Provider<DocumentsCountRepository> documentsCountRepositoryProvider) {  
    return new DomainModule_ProvideDocumentCountUseCaseFactory(module, documentsCountRepositoryProvider);
  }

  /**
   * This calls the module directly with an already built repository and bypasses any provider.
   */
  public static DocumentCountUseCase proxyProvideDocumentCountUseCase(
      DomainModule instance,
      DocumentsCountRepository documentsCountRepository) {  
    // Throws NullPointerException if the module method returns null, because the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideDocumentCountUseCase(documentsCountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
