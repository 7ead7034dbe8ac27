/*
 * Turns a PurchaseApi into a PurchaseUseCase through DomainModule.providePurchaseUseCase. get()
 * delegates to provideInstance, which resolves the PurchaseApi and passes it on.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.PurchaseApi;
import app.purchase.usecase.PurchaseUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePurchaseUseCaseFactory implements Factory<PurchaseUseCase> {
  private DomainModule module;

  private Provider<PurchaseApi> purchaseRepositoryProvider;

  @Override
  public PurchaseUseCase get() {
    return provideInstance(module, purchaseRepositoryProvider);
  }

  /**
   * Usable on its own by supplying the module and a provider directly.
   */
  public static PurchaseUseCase provideInstance(DomainModule module,
      Provider<PurchaseApi> purchaseRepositoryProvider) {
    return proxyProvidePurchaseUseCase(module, purchaseRepositoryProvider.get());
  }

  public static PurchaseUseCase proxyProvidePurchaseUseCase(DomainModule instance,
      PurchaseApi purchaseRepository) {
    // A null PurchaseUseCase from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePurchaseUseCase(purchaseRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
