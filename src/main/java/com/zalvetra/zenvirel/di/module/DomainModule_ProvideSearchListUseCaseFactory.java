package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.SearchListRepository;
import com.zalvetra.zenvirel.domain.usecases.file_listing.SearchListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for SearchListUseCase, taking its repository from a provider.
 */
public final class DomainModule_ProvideSearchListUseCaseFactory implements Factory<SearchListUseCase> {
  private final DomainModule module;

  private final Provider<SearchListRepository> searchListRepositoryProvider;

  public DomainModule_ProvideSearchListUseCaseFactory(DomainModule module,
      Provider<SearchListRepository> searchListRepositoryProvider) {
    this.module = module;
    this.searchListRepositoryProvider = searchListRepositoryProvider;
  }

  @Override
  public SearchListUseCase get() {
    // Nothing is cached here. Each call fetches the repository and asks the module again.
    return provideInstance(module, searchListRepositoryProvider);
  }

  public static SearchListUseCase provideInstance(DomainModule module,
      Provider<SearchListRepository> searchListRepositoryProvider) {
    return proxyProvideSearchListUseCase(module, searchListRepositoryProvider.get());
  }

  public static DomainModule_ProvideSearchListUseCaseFactory create(DomainModule module,
      Provider<SearchListRepository> searchListRepositoryProvider) {
    // This only stores the provider. The repository is not resolved until get() or provideInstance
    // runs.
    return new DomainModule_ProvideSearchListUseCaseFactory(module, searchListRepositoryProvider);
  }

  public static SearchListUseCase proxyProvideSearchListUseCase(DomainModule instance,
      SearchListRepository searchListRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSearchListUseCase(searchListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
