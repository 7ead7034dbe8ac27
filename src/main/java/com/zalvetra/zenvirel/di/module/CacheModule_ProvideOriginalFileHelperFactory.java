/*
 * Supplies PdfStorage instances by adapting CacheModule.provideOriginalFileHelper to Dagger's
 * Provider interface. get() forwards to the static provideInstance, which resolves the Context
 * provider and then the SecurePreferences provider. The static proxy has the module build a new
 * PdfStorage and throws if the result is null. No instance is retained, so each get() returns a
 * fresh PdfStorage.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import app.prefs.SecurePreferences;

import app.documents.PdfStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideOriginalFileHelperFactory implements Factory<PdfStorage> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  /**
   * Carries SecurePreferences rather than plain SharedPreferences, as provideOriginalFileHelper
   * requires.
   */
  private final Provider<SecurePreferences> sharedPrefProvider;

  public CacheModule_ProvideOriginalFileHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public PdfStorage get() {
    return provideInstance(module, contextProvider, sharedPrefProvider);
  }

  public static PdfStorage provideInstance(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    return proxyProvideOriginalFileHelper(module, contextProvider.get(), sharedPrefProvider.get());
  }

  public static CacheModule_ProvideOriginalFileHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SecurePreferences> sharedPrefProvider) {
    // create() stores the providers without resolving them.
    return new CacheModule_ProvideOriginalFileHelperFactory(module, contextProvider, sharedPrefProvider);
  }

  public static PdfStorage proxyProvideOriginalFileHelper(CacheModule instance,
      Context context, SecurePreferences sharedPref) {
    return Preconditions.checkNotNull(instance.provideOriginalFileHelper(context, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
