/*
 * Supplies a ConfigSourceApi by passing a PaymentSourceProvider, taken from its provider, to
 * DomainModule.provideProductRepository. Instances come only from create, which sets both fields
 * after default construction. get() then resolves through provideInstance and the null-checked
 * proxy.
 */
package com.zalvetra.zenvirel.di.module;

import app.source.PaymentSourceProvider;
import app.purchase.data.ConfigSourceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideProductRepositoryFactory implements Factory<ConfigSourceApi> {
  /**
   * Not final, because create assigns it after the object is built rather than through a
   * constructor.
   */
  private DomainModule module;

  private Provider<PaymentSourceProvider> productRemoteProvider;

  @Override
  public ConfigSourceApi get() {
    // Depends on create having set module and productRemoteProvider first, because get() reads
    // both fields.
    return provideInstance(module, productRemoteProvider);
  }

  public static DomainModule_ProvideProductRepositoryFactory create(DomainModule module,
      Provider<PaymentSourceProvider> productRemoteProvider) {
    DomainModule_ProvideProductRepositoryFactory factory = new DomainModule_ProvideProductRepositoryFactory();
    factory.module = module;
    factory.productRemoteProvider = productRemoteProvider;
    return factory;
  }

  public static ConfigSourceApi provideInstance(DomainModule module,
      Provider<PaymentSourceProvider> productRemoteProvider) {
    return proxyProvideProductRepository(module, productRemoteProvider.get());
  }

  public static ConfigSourceApi proxyProvideProductRepository(DomainModule instance,
      PaymentSourceProvider productRemote) {
    // Throws NullPointerException with this message if provideProductRepository returns null.
    return Preconditions.checkNotNull(instance.provideProductRepository(productRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
