/*
 * Exposes the String from RemoteModule.provideBaseUrl as a Factory. get(), provideInstance and
 * proxyProvideBaseUrl form a straight chain that needs no input besides the module.
 */
package com.zalvetra.zenvirel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the base URL String that RemoteModule.provideBaseUrl returns.
 */
public final class RemoteModule_ProvideBaseUrlFactory implements Factory<String> {
  private final RemoteModule module;

  public RemoteModule_ProvideBaseUrlFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(RemoteModule module) {
    return proxyProvideBaseUrl(module);
  }

  public static RemoteModule_ProvideBaseUrlFactory create(RemoteModule module) {
    return new RemoteModule_ProvideBaseUrlFactory(module);
  }

  public static String proxyProvideBaseUrl(RemoteModule instance) {
    // provideBaseUrl is called on every request, and a null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
