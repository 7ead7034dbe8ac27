/*
 * Exposes the Gson from RemoteModule.provideGson as a Factory. get() goes through provideInstance
 * to proxyProvideGson, which needs nothing but the module.
 */
package com.zalvetra.zenvirel.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson that RemoteModule.provideGson builds.
 */
public final class RemoteModule_ProvideGsonFactory implements Factory<Gson> {
  private final RemoteModule module;

  public RemoteModule_ProvideGsonFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(RemoteModule module) {
    return proxyProvideGson(module);
  }

  public static RemoteModule_ProvideGsonFactory create(RemoteModule module) {
    return new RemoteModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(RemoteModule instance) {
    // provideGson runs again on every get(), and a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
