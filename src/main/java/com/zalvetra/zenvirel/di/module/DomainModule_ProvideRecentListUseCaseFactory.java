package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.RecentListRepository;
import com.zalvetra.zenvirel.domain.usecases.file_listing.RecentListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for RecentListUseCase, taking its repository from a provider.
 */
public final class DomainModule_ProvideRecentListUseCaseFactory implements Factory<RecentListUseCase> {
  private final DomainModule module;

  private final Provider<RecentListRepository> recentListRepositoryProvider;

  public DomainModule_ProvideRecentListUseCaseFactory(DomainModule module,
      Provider<RecentListRepository> recentListRepositoryProvider) {
    this.module = module;
    this.recentListRepositoryProvider = recentListRepositoryProvider;
  }

  @Override
  public RecentListUseCase get() {
    // Nothing is cached here. Each call fetches the repository and asks the module again.
    return provideInstance(module, recentListRepositoryProvider);
  }

  public static RecentListUseCase provideInstance(DomainModule module,
      Provider<RecentListRepository> recentListRepositoryProvider) {
    return proxyProvideRecentListUseCase(module, recentListRepositoryProvider.get());
  }

  public static DomainModule_ProvideRecentListUseCaseFactory create(DomainModule module,
      Provider<RecentListRepository> recentListRepositoryProvider) {
    // This only stores the provider. The repository is not resolved until get() or provideInstance
    // runs.
    return new DomainModule_ProvideRecentListUseCaseFactory(module, recentListRepositoryProvider);
  }

  public static RecentListUseCase proxyProvideRecentListUseCase(DomainModule instance,
      RecentListRepository recentListRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecentListUseCase(recentListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
