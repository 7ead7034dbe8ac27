/*
 * Supplies a PurchaseService from RemoteModule.providePurchaseService. get calls provideInstance,
 * which takes a Retrofit from the stored provider and hands it to proxyProvidePurchaseService.
 * That proxy calls the module and refuses a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.PurchaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvidePurchaseServiceFactory implements Factory<PurchaseService> {
  private final RemoteModule module;

  /**
   * The provider, not a Retrofit, is stored, so a Retrofit is resolved only when get runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvidePurchaseServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PurchaseService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit resolution happens here, so provider failures propagate out of this method.
    return proxyProvidePurchaseService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvidePurchaseServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvidePurchaseServiceFactory(module, retrofitProvider);
  }

  public static PurchaseService proxyProvidePurchaseService(RemoteModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with the given message if the module returns
    // null.
    return Preconditions.checkNotNull(
        instance.providePurchaseService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
