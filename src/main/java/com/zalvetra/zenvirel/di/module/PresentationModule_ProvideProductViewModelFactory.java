package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.in_app_product.ProductUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.in_app_product.ProductViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ProductViewModel from PresentationModule, passing it a ProductUseCase and a Gson.
 */
public final class PresentationModule_ProvideProductViewModelFactory implements Factory<ProductViewModel> {
  private PresentationModule module;

  private Provider<ProductUseCase> productUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Nothing is cached here, so each call asks the module again.
   */
  @Override
  public ProductViewModel get() {
    return provideInstance(module, productUseCaseProvider, gsonProvider);
  }

  /**
   * Both providers are resolved on every call, the use case first and then Gson.
   */
  public static ProductViewModel provideInstance(PresentationModule module, Provider<ProductUseCase> productUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideProductViewModel(module, productUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static ProductViewModel proxyProvideProductViewModel(PresentationModule instance,
      ProductUseCase puc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideProductViewModel(puc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
