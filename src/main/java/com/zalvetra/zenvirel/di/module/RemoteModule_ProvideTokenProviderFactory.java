/*
 * Supplies a HeaderProvider by passing SharedPreferences to RemoteModule.provideTokenProvider. get
 * delegates to provideInstance, which resolves the preferences from the stored provider and calls
 * proxyProvideTokenProvider. That proxy calls the module and rejects a null result, so each get
 * returns whatever a fresh module call builds.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideTokenProviderFactory implements Factory<HeaderProvider> {
  private final RemoteModule module;

  /**
   * Resolved on each get call, and never during construction.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RemoteModule_ProvideTokenProviderFactory(
      RemoteModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public HeaderProvider get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static HeaderProvider provideInstance(
      RemoteModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // SharedPreferences must be resolved first, because the module method takes them as its
    // argument.
    return proxyProvideTokenProvider(module, sharedPreferencesProvider.get());
  }

  public static RemoteModule_ProvideTokenProviderFactory create(
      RemoteModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RemoteModule_ProvideTokenProviderFactory(module, sharedPreferencesProvider);
  }

  public static HeaderProvider proxyProvideTokenProvider(
      RemoteModule instance, SharedPreferences sharedPreferences) {
    // A null HeaderProvider from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTokenProvider(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
