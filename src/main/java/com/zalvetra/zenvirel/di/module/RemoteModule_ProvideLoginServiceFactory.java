/*
 * Supplies a UserService through RemoteModule.provideLoginService. get passes the stored module
 * and Retrofit provider to provideInstance, which resolves the Retrofit and calls
 * proxyProvideLoginService. That proxy calls the module and throws on a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideLoginServiceFactory implements Factory<UserService> {
  private final RemoteModule module;

  /**
   * The factory keeps only this provider; it resolves a Retrofit anew on each get.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideLoginServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // The static entry point lets callers get a service without constructing a factory.
    return proxyProvideLoginService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideLoginServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideLoginServiceFactory(module, retrofitProvider);
  }

  public static UserService proxyProvideLoginService(RemoteModule instance, Retrofit retrofit) {
    // checkNotNull guards the module's return value and throws a NullPointerException with this
    // message when it is null.
    return Preconditions.checkNotNull(
        instance.provideLoginService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
