/*
 * Lets the dependency graph create the transaction worker factory. create wraps the repository
 * provider, and get takes a repository from it and passes it to newInstance.
 */
package com.zalvetra.zenvirel.transaction;

import app.purchase.data.PurchaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TransactionServiceKt's worker factory over the purchase repository. Unscoped: every get()
 * makes a new factory on whatever the repository provider returns.
 */
public final class TransactionServiceKt_TransactionWorkerFactory_Factory
    implements Factory<TransactionServiceKt.TransactionWorkerFactory> {
  private final Provider<PurchaseApi> purchaseRepositoryProvider;

  public TransactionServiceKt_TransactionWorkerFactory_Factory(
      Provider<PurchaseApi> purchaseRepositoryProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public TransactionServiceKt.TransactionWorkerFactory get() {
    // The provider is asked again on every call, so how long a repository lives is decided by the
    // provider.
    return newInstance(purchaseRepositoryProvider.get());
  }

  public static TransactionServiceKt_TransactionWorkerFactory_Factory create(
      Provider<PurchaseApi> purchaseRepositoryProvider) {
    return new TransactionServiceKt_TransactionWorkerFactory_Factory(purchaseRepositoryProvider);
  }

  /**
   * Can also be called directly with a repository at hand, bypassing the provider. The argument
   * goes to the factory's constructor without any check.
   */
  public static TransactionServiceKt.TransactionWorkerFactory newInstance(
      PurchaseApi purchaseRepository) {
    return new TransactionServiceKt.TransactionWorkerFactory(purchaseRepository);
  }
}
