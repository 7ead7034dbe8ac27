/*
 * Supplies an IntercomService from RemoteModule.provideIntercomService. get delegates to
 * provideInstance, which resolves a Retrofit from the stored provider and calls
 * proxyProvideIntercomService. That proxy calls the module and rejects a null service, so no
 * instance is held between calls.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.IntercomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideIntercomServiceFactory implements Factory<IntercomService> {
  private final RemoteModule module;

  /**
   * Asked for a Retrofit each time get runs; the factory keeps only the provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideIntercomServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IntercomService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IntercomService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit must be resolved before the module can be called, because the module method
    // takes it as an argument.
    return proxyProvideIntercomService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideIntercomServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideIntercomServiceFactory(module, retrofitProvider);
  }

  public static IntercomService proxyProvideIntercomService(
      RemoteModule instance, Retrofit retrofit) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideIntercomService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
