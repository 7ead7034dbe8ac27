/*
 * Supplies a TransactionApi by calling DomainModule.providePendingListRepository with a
 * PendingDocumentsSource obtained from its provider. get() forwards to provideInstance, which
 * resolves the source and calls proxyProvidePendingListRepository. That proxy performs the module
 * call and rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import api.PendingDocumentsSource;
import app.purchase.data.TransactionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePendingListRepositoryFactory implements Factory<TransactionApi> {
  private final DomainModule module;

  /**
   * Holds the provider rather than an instance, so the source is fetched only when get() runs and
   * is fetched again on each call.
   */
  private final Provider<PendingDocumentsSource> pendingCacheListingProvider;

  public DomainModule_ProvidePendingListRepositoryFactory(DomainModule module,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    this.module = module;
    this.pendingCacheListingProvider = pendingCacheListingProvider;
  }

  @Override
  public TransactionApi get() {
    return provideInstance(module, pendingCacheListingProvider);
  }

  public static TransactionApi provideInstance(DomainModule module,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    return proxyProvidePendingListRepository(module, pendingCacheListingProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it just wraps construction in a static method.
   */
  public static DomainModule_ProvidePendingListRepositoryFactory create(DomainModule module,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    return new DomainModule_ProvidePendingListRepositoryFactory(module, pendingCacheListingProvider);
  }

  public static TransactionApi proxyProvidePendingListRepository(DomainModule instance,
      PendingDocumentsSource pendingCacheListing) {
    // The module's return value passes through checkNotNull, which throws NullPointerException
    // with the message if it is null.
    return Preconditions.checkNotNull(instance.providePendingListRepository(pendingCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
