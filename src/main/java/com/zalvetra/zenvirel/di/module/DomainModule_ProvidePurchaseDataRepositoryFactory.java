/*
 * Supplies a PurchaseApi by calling DomainModule.providePurchaseDataRepository with a
 * PurchaseRemote drawn from its provider. get() forwards to provideInstance, which resolves the
 * remote and passes it to proxyProvidePurchaseDataRepository. That proxy makes the module call and
 * rejects null.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import app.purchase.data.PurchaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePurchaseDataRepositoryFactory implements Factory<PurchaseApi> {
  private final DomainModule module;

  /**
   * Holds a provider, so the PurchaseRemote is obtained only at get() time and anew for each call.
   */
  private final Provider<PurchaseRemote> purchaseRemoteProvider;

  public DomainModule_ProvidePurchaseDataRepositoryFactory(DomainModule module,
      Provider<PurchaseRemote> purchaseRemoteProvider) {
    this.module = module;
    this.purchaseRemoteProvider = purchaseRemoteProvider;
  }

  @Override
  public PurchaseApi get() {
    return provideInstance(module, purchaseRemoteProvider);
  }

  public static PurchaseApi provideInstance(DomainModule module,
      Provider<PurchaseRemote> purchaseRemoteProvider) {
    // The static form accepts the module and provider as arguments, so it works without an
    // instance of this factory.
    return proxyProvidePurchaseDataRepository(module, purchaseRemoteProvider.get());
  }

  public static DomainModule_ProvidePurchaseDataRepositoryFactory create(DomainModule module,
      Provider<PurchaseRemote> purchaseRemoteProvider) {
    return new DomainModule_ProvidePurchaseDataRepositoryFactory(module, purchaseRemoteProvider);
  }

  public static PurchaseApi proxyProvidePurchaseDataRepository(DomainModule instance,
      PurchaseRemote purchaseRemote) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null.
    return Preconditions.checkNotNull(instance.providePurchaseDataRepository(purchaseRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
