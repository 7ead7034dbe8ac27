/*
 * Resolves a Retrofit from its provider and passes it to the module on each get(), through the
 * static provideInstance and then the static proxy, which checks the result for null.
 */
package com.zalvetra.zenvirel.di.module;

import app.source.PaymentSourceProvider;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PaymentSourceProvider from DataModule.provideProductRemote, which takes a Retrofit.
 */
public final class DataModule_ProvideProductRemoteFactory implements Factory<PaymentSourceProvider> {
  private DataModule module;

  /**
   * This provider is queried once per get(), so the factory never holds a Retrofit of its own.
   */
  private Provider<Retrofit> productServiceProvider;

  public DataModule_ProvideProductRemoteFactory(DataModule module,
      Provider<Retrofit> productServiceProvider) {
    this.module = module;
    this.productServiceProvider = productServiceProvider;
  }

  public static DataModule_ProvideProductRemoteFactory create(DataModule module,
      Provider<Retrofit> productServiceProvider) {
    return new DataModule_ProvideProductRemoteFactory(module, productServiceProvider);
  }

  @Override
  public PaymentSourceProvider get() {
    return provideInstance(module, productServiceProvider);
  }

  public static PaymentSourceProvider provideInstance(DataModule module,
      Provider<Retrofit> productServiceProvider) {
    // provideInstance takes the provider rather than a Retrofit, so the lookup happens only when
    // an instance is actually requested.
    return proxyProvideProductRemote(module, productServiceProvider.get());
  }

  public static PaymentSourceProvider proxyProvideProductRemote(DataModule instance,
      Retrofit service) {
    // A null from provideProductRemote throws a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideProductRemote(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
