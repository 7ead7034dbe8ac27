/*
 * Supplies FileHelper instances by adapting CacheModule.provideFileHelper to Dagger's Provider
 * interface. Each get() calls the static provideInstance, which resolves the Context provider and
 * then the SharedPreferences provider. The static proxy then asks the module for a new FileHelper
 * and rejects a null result. Nothing is cached, so repeated get() calls return distinct helpers.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideFileHelperFactory implements Factory<FileHelper> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  /**
   * Plain SharedPreferences, unlike the SecurePreferences used by the PDF and form storage
   * factories.
   */
  private final Provider<SharedPreferences> sharedPrefProvider;

  public CacheModule_ProvideFileHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public FileHelper get() {
    return provideInstance(module, contextProvider, sharedPrefProvider);
  }

  public static FileHelper provideInstance(CacheModule module, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefProvider) {
    return proxyProvideFileHelper(module, contextProvider.get(), sharedPrefProvider.get());
  }

  public static CacheModule_ProvideFileHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    return new CacheModule_ProvideFileHelperFactory(module, contextProvider, sharedPrefProvider);
  }

  public static FileHelper proxyProvideFileHelper(CacheModule instance, Context context,
      SharedPreferences sharedPref) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFileHelper(context, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
