/*
 * Supplies SharedPreferences from SharedPrefModule.providesSharedPref. get passes the module and
 * Context provider to provideInstance, which resolves the Context and calls
 * proxyProvidesSharedPref. That proxy calls the module, which reads the default preferences, and
 * rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefModule_ProvidesSharedPrefFactory implements Factory<SharedPreferences> {
  private final SharedPrefModule module;

  /**
   * The Context is resolved only when get runs, and never at construction.
   */
  private final Provider<Context> contextProvider;

  public SharedPrefModule_ProvidesSharedPrefFactory(
      SharedPrefModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(
      SharedPrefModule module, Provider<Context> contextProvider) {
    // The Context must be resolved first, because the module method needs it to locate the default
    // preferences.
    return proxyProvidesSharedPref(module, contextProvider.get());
  }

  public static SharedPrefModule_ProvidesSharedPrefFactory create(
      SharedPrefModule module, Provider<Context> contextProvider) {
    return new SharedPrefModule_ProvidesSharedPrefFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvidesSharedPref(
      SharedPrefModule instance, Context context) {
    // A null from the module is turned into a NullPointerException with this message, so callers
    // always receive preferences.
    return Preconditions
        .checkNotNull(instance.providesSharedPref(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
