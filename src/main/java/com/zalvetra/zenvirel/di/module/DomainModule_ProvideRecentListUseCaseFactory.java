/*
 * Builds a RecentListLoader by passing a SyncApi from its provider to
 * DomainModule.provideRecentListUseCase. SyncApi is the type
 * DomainModule_ProvideRecentListRepositoryFactory produces, so that factory can back the provider
 * here. Each get() runs provideInstance and then the null-checked proxy.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.SyncApi;
import app.lists.RecentListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideRecentListUseCaseFactory implements Factory<RecentListLoader> {
  private final DomainModule module;

  /**
   * Queried again on every get(), so no SyncApi is held between calls.
   */
  private final Provider<SyncApi> recentListRepositoryProvider;

  public DomainModule_ProvideRecentListUseCaseFactory(DomainModule module,
      Provider<SyncApi> recentListRepositoryProvider) {
    this.module = module;
    this.recentListRepositoryProvider = recentListRepositoryProvider;
  }

  @Override
  public RecentListLoader get() {
    return provideInstance(module, recentListRepositoryProvider);
  }

  public static RecentListLoader provideInstance(DomainModule module,
      Provider<SyncApi> recentListRepositoryProvider) {
    return proxyProvideRecentListUseCase(module, recentListRepositoryProvider.get());
  }

  public static DomainModule_ProvideRecentListUseCaseFactory create(DomainModule module,
      Provider<SyncApi> recentListRepositoryProvider) {
    // Same result as the constructor; it only offers construction as a static call.
    return new DomainModule_ProvideRecentListUseCaseFactory(module, recentListRepositoryProvider);
  }

  public static RecentListLoader proxyProvideRecentListUseCase(DomainModule instance,
      SyncApi recentListRepository) {
    // A null loader from the module raises a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.provideRecentListUseCase(recentListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
