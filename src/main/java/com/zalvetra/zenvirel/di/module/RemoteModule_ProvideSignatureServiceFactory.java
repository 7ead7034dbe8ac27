/*
 * Supplies a SignatureService from RemoteModule.provideSignatureService. get passes the stored
 * module and Retrofit provider to provideInstance, which resolves the Retrofit and calls
 * proxyProvideSignatureService. That proxy calls the module and throws on a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.SignatureService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideSignatureServiceFactory implements Factory<SignatureService> {
  private RemoteModule module;

  /**
   * Set once in the constructor and read on every get, which asks it for a Retrofit.
   */
  private Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideSignatureServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SignatureService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RemoteModule_ProvideSignatureServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideSignatureServiceFactory(module, retrofitProvider);
  }

  public static SignatureService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched before the module method runs, because the method takes it as an
    // argument.
    return proxyProvideSignatureService(module, retrofitProvider.get());
  }

  public static SignatureService proxyProvideSignatureService(
      RemoteModule instance, Retrofit retrofit) {
    // checkNotNull turns a null service from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideSignatureService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
