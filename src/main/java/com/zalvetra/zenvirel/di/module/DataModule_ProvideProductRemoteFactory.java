package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote;
import com.zalvetra.zenvirel.remote.service.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ProductRemote from DataModule.provideProductRemote, which takes a ProductService.
 */
public final class DataModule_ProvideProductRemoteFactory implements Factory<ProductRemote> {
  private DataModule module;

  private Provider<ProductService> productServiceProvider;

  @Override
  public ProductRemote get() {
    return provideInstance(module, productServiceProvider);
  }

  public static ProductRemote provideInstance(DataModule module,
      Provider<ProductService> productServiceProvider) {
    // The service is taken from its provider on every call and is not held by this class.
    return proxyProvideProductRemote(module, productServiceProvider.get());
  }

  public static ProductRemote proxyProvideProductRemote(DataModule instance,
      ProductService service) {
    // A null from the module turns into a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideProductRemote(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
