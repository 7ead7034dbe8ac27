/*
 * Builds a ProductBillingSource by passing a ConfigSourceApi from its provider to
 * DomainModule.provideProductUseCase. A ConfigSourceApi is what
 * DomainModule_ProvideProductRepositoryFactory yields, so that factory fits the provider slot.
 * get() runs provideInstance, then the null-checked proxy.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.ConfigSourceApi;
import billing.ProductBillingSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideProductUseCaseFactory implements Factory<ProductBillingSource> {
  private DomainModule module;

  /**
   * The ConfigSourceApi is looked up through this provider on each get(), never stored as a value
   * in this class.
   */
  private Provider<ConfigSourceApi> productRepositoryProvider;

  public DomainModule_ProvideProductUseCaseFactory(DomainModule module,
      Provider<ConfigSourceApi> productRepositoryProvider) {
    this.module = module;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  public static DomainModule_ProvideProductUseCaseFactory create(DomainModule module,
      Provider<ConfigSourceApi> productRepositoryProvider) {
    return new DomainModule_ProvideProductUseCaseFactory(module, productRepositoryProvider);
  }

  @Override
  public ProductBillingSource get() {
    return provideInstance(module, productRepositoryProvider);
  }

  public static ProductBillingSource provideInstance(DomainModule module,
      Provider<ConfigSourceApi> productRepositoryProvider) {
    // Resolves the repository and immediately passes it to the proxy; the two steps run in that
    // order on every call.
    return proxyProvideProductUseCase(module, productRepositoryProvider.get());
  }

  public static ProductBillingSource proxyProvideProductUseCase(DomainModule instance,
      ConfigSourceApi productRepository) {
    // A null from provideProductUseCase raises NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideProductUseCase(productRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
