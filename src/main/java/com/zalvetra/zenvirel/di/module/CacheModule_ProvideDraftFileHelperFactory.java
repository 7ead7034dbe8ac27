/*
 * Supplies FormStorage instances by adapting CacheModule.provideDraftFileHelper to Dagger's
 * Provider interface. get() goes through the static provideInstance, which resolves the Context
 * and SecurePreferences providers in that order and passes them to the static proxy, where the
 * module builds a new FormStorage and a null result is rejected.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import app.prefs.SecurePreferences;

import app.documents.FormStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideDraftFileHelperFactory implements Factory<FormStorage> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the SecurePreferences binding, which is the preferences type provideDraftFileHelper
   * requires.
   */
  private final Provider<SecurePreferences> sharedPrefProvider;

  public CacheModule_ProvideDraftFileHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public FormStorage get() {
    return provideInstance(module, contextProvider, sharedPrefProvider);
  }

  public static FormStorage provideInstance(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    return proxyProvideDraftFileHelper(module, contextProvider.get(), sharedPrefProvider.get());
  }

  public static CacheModule_ProvideDraftFileHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    return new CacheModule_ProvideDraftFileHelperFactory(module, contextProvider, sharedPrefProvider);
  }

  public static FormStorage proxyProvideDraftFileHelper(CacheModule instance, Context context,
      SecurePreferences sharedPref) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDraftFileHelper(context, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
