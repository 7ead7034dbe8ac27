package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.DraftListRepository;
import com.zalvetra.zenvirel.domain.usecases.file_listing.DraftListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DraftListUseCase. A new use case is produced on each get().
 */
public final class DomainModule_ProvideDraftListUseCaseFactory implements Factory<DraftListUseCase> {
  private final DomainModule module;

  private final Provider<DraftListRepository> draftListRepositoryProvider;

  public DomainModule_ProvideDraftListUseCaseFactory(
      DomainModule module,
      Provider<DraftListRepository> draftListRepositoryProvider) {  
    this.module = module;  
    this.draftListRepositoryProvider = draftListRepositoryProvider;
  }

  @Override
  public DraftListUseCase get() {  
    return provideInstance(module, draftListRepositoryProvider);
  }

  public static DraftListUseCase provideInstance(
      DomainModule module,
      Provider<DraftListRepository> draftListRepositoryProvider) {  
    // The repository provider is resolved again on each call, so each use case also gets a new
    // DraftListRepository.
    return proxyProvideDraftListUseCase(module, draftListRepositoryProvider.get());
  }

  public static DomainModule_ProvideDraftListUseCaseFactory create(
      DomainModule module,
      Provider<DraftListRepository> draftListRepositoryProvider) {  
    return new DomainModule_ProvideDraftListUseCaseFactory(module, draftListRepositoryProvider);
  }

  public static DraftListUseCase proxyProvideDraftListUseCase(
      DomainModule instance,
      DraftListRepository draftListRepository) {  
    // If provideDraftListUseCase returns null, this throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(instance.provideDraftListUseCase(draftListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
