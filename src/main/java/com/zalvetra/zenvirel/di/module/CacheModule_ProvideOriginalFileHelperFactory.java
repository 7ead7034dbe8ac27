package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for OriginalFileHelper from context and shared preferences. create() only stores
 * providers, and each get() asks the module for a new helper.
 */
public final class CacheModule_ProvideOriginalFileHelperFactory implements Factory<OriginalFileHelper> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public CacheModule_ProvideOriginalFileHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public OriginalFileHelper get() {
    return provideInstance(module, contextProvider, sharedPrefProvider);
  }

  public static OriginalFileHelper provideInstance(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    // Context is resolved before shared preferences, matching the module method's parameter order.
    return proxyProvideOriginalFileHelper(module, contextProvider.get(), sharedPrefProvider.get());
  }

  public static CacheModule_ProvideOriginalFileHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    return new CacheModule_ProvideOriginalFileHelperFactory(module, contextProvider, sharedPrefProvider);
  }

  public static OriginalFileHelper proxyProvideOriginalFileHelper(CacheModule instance,
      Context context, SharedPreferences sharedPref) {
    // A null from provideOriginalFileHelper throws NullPointerException here rather than reaching
    // an injection site.
    return Preconditions.checkNotNull(instance.provideOriginalFileHelper(context, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
