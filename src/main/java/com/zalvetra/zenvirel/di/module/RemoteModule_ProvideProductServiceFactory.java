/*
 * Supplies a ProductService from RemoteModule.provideProductService. create builds the factory
 * with its no-argument constructor and then assigns both fields. get passes them to
 * provideInstance, which resolves a Retrofit and calls the null-checking proxy.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideProductServiceFactory implements Factory<ProductService> {
  /**
   * Set only by create after construction; get needs both fields assigned first.
   */
  private RemoteModule module;

  private Provider<Retrofit> retrofitProvider;

  public static RemoteModule_ProvideProductServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    RemoteModule_ProvideProductServiceFactory factory =
        new RemoteModule_ProvideProductServiceFactory();
    factory.module = module;
    factory.retrofitProvider = retrofitProvider;
    return factory;
  }

  @Override
  public ProductService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ProductService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is resolved first and passed to the module through the proxy.
    return proxyProvideProductService(module, retrofitProvider.get());
  }

  public static ProductService proxyProvideProductService(RemoteModule instance, Retrofit retrofit) {
    // A null service from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideProductService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
