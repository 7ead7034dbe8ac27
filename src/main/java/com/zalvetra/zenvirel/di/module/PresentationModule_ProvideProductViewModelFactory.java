/*
 * Builds a ProductListPresenter through the module's provideProductViewModel, giving it a
 * ProductBillingSource and a Gson. get() passes the stored fields to provideInstance, which
 * resolves both providers per call and forwards the values through proxyProvideProductViewModel.
 */
package com.zalvetra.zenvirel.di.module;

import billing.ProductBillingSource;
import products.ProductListPresenter;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ProductListPresenter from PresentationModule, passing it a ProductBillingSource and a Gson.
 */
public final class PresentationModule_ProvideProductViewModelFactory implements Factory<ProductListPresenter> {
  private PresentationModule module;

  private Provider<ProductBillingSource> productUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public ProductListPresenter get() {
    return provideInstance(module, productUseCaseProvider, gsonProvider);
  }

  public static ProductListPresenter provideInstance(PresentationModule module, Provider<ProductBillingSource> productUseCaseProvider, Provider<Gson> gsonProvider) {
    // The billing source is resolved before Gson on every call, and nothing is cached.
    return proxyProvideProductViewModel(module, productUseCaseProvider.get(), gsonProvider.get());
  }

  public static ProductListPresenter proxyProvideProductViewModel(PresentationModule instance,
      ProductBillingSource puc, Gson gson) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideProductViewModel(puc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
