package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote;
import com.zalvetra.zenvirel.domain.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for ProductRepository, built from a ProductRemote.
 */
public final class DomainModule_ProvideProductRepositoryFactory implements Factory<ProductRepository> {
  private DomainModule module;

  private Provider<ProductRemote> productRemoteProvider;

  @Override
  public ProductRepository get() {
    return provideInstance(module, productRemoteProvider);
  }

  public static ProductRepository provideInstance(DomainModule module,
      Provider<ProductRemote> productRemoteProvider) {
    // The remote is resolved on every call and passed to the module as is.
    return proxyProvideProductRepository(module, productRemoteProvider.get());
  }

  public static ProductRepository proxyProvideProductRepository(DomainModule instance,
      ProductRemote productRemote) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProductRepository(productRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
