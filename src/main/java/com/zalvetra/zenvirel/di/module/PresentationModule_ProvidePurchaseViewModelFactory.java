/*
 * Builds a PurchaseViewModel by resolving a PurchaseUseCase and a Gson and passing them to the
 * module's providePurchaseViewModel. get() forwards its fields to provideInstance, which does the
 * resolving, and proxyProvidePurchaseViewModel makes the module call and checks the result.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.usecase.PurchaseUseCase;
import app.purchase2.PurchaseViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvidePurchaseViewModelFactory implements Factory<PurchaseViewModel> {
  private PresentationModule module;

  private Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public PurchaseViewModel get() {
    return provideInstance(module, purchaseUseCaseProvider, gsonProvider);
  }

  public static PurchaseViewModel provideInstance(PresentationModule module, Provider<PurchaseUseCase> purchaseUseCaseProvider, Provider<Gson> gsonProvider) {
    // Both providers run on every call, the use case first.
    return proxyProvidePurchaseViewModel(module, purchaseUseCaseProvider.get(), gsonProvider.get());
  }

  public static PurchaseViewModel proxyProvidePurchaseViewModel(PresentationModule instance,
      PurchaseUseCase puc, Gson gson) {
    // A null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePurchaseViewModel(puc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
