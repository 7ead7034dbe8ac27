/*
 * Builds a PendingListLoader by passing a TransactionApi from its provider to
 * DomainModule.providePendingListUseCase. The TransactionApi type is the same one
 * DomainModule_ProvidePendingListRepositoryFactory produces, so that factory can serve as the
 * provider here. Each get() runs provideInstance and then the null-checked proxy.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.TransactionApi;
import app.lists.PendingListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePendingListUseCaseFactory implements Factory<PendingListLoader> {
  private final DomainModule module;

  /**
   * Not read until get() runs, so building this factory does not create a TransactionApi.
   */
  private final Provider<TransactionApi> pendingListRepositoryProvider;

  public DomainModule_ProvidePendingListUseCaseFactory(DomainModule module,
      Provider<TransactionApi> pendingListRepositoryProvider) {
    this.module = module;
    this.pendingListRepositoryProvider = pendingListRepositoryProvider;
  }

  @Override
  public PendingListLoader get() {
    return provideInstance(module, pendingListRepositoryProvider);
  }

  public static PendingListLoader provideInstance(DomainModule module,
      Provider<TransactionApi> pendingListRepositoryProvider) {
    // The provider is queried once per call; its result goes straight to the module method without
    // being stored.
    return proxyProvidePendingListUseCase(module, pendingListRepositoryProvider.get());
  }

  public static DomainModule_ProvidePendingListUseCaseFactory create(DomainModule module,
      Provider<TransactionApi> pendingListRepositoryProvider) {
    return new DomainModule_ProvidePendingListUseCaseFactory(module, pendingListRepositoryProvider);
  }

  public static PendingListLoader proxyProvidePendingListUseCase(DomainModule instance,
      TransactionApi pendingListRepository) {
    // A null loader from the module is turned into a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.providePendingListUseCase(pendingListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
