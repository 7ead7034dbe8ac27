/*
 * Builds a UserRemote from a UserService and a Gson, each resolved from its provider and passed to
 * DataModule.provideUserRemote. get() runs through the static provideInstance, which resolves both
 * providers, and then the static proxy, which calls the module and rejects null. create and the
 * constructor only store the module and the two providers.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideUserRemoteFactory implements Factory<UserRemote> {
  private final DataModule module;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Gson> gsonProvider;

  public DataModule_ProvideUserRemoteFactory(DataModule module,
      Provider<UserService> userServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserRemote get() {
    return provideInstance(module, userServiceProvider, gsonProvider);
  }

  public static UserRemote provideInstance(DataModule module,
      Provider<UserService> userServiceProvider, Provider<Gson> gsonProvider) {
    // The service is resolved before Gson on every call. That makes two lookups per get(), and no
    // result is kept by the factory.
    return proxyProvideUserRemote(module, userServiceProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvideUserRemoteFactory create(DataModule module,
      Provider<UserService> userServiceProvider, Provider<Gson> gsonProvider) {
    return new DataModule_ProvideUserRemoteFactory(module, userServiceProvider, gsonProvider);
  }

  public static UserRemote proxyProvideUserRemote(DataModule instance, UserService service,
      Gson gson) {
    // A null from provideUserRemote makes checkNotNull throw a NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(instance.provideUserRemote(service, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
