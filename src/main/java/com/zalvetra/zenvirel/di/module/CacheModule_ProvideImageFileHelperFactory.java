/*
 * Supplies ImageFileHelper instances by adapting CacheModule.provideImageFileHelper to Dagger's
 * Provider interface. get() forwards to the static provideInstance, which resolves Context and
 * then SharedPreferences and passes both to the static proxy. The proxy has the module build a new
 * ImageFileHelper and throws if it gets null back. Because no result is stored, each get()
 * produces a separate helper.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideImageFileHelperFactory implements Factory<ImageFileHelper> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public CacheModule_ProvideImageFileHelperFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public ImageFileHelper get() {
    return provideInstance(module, contextProvider, sharedPrefProvider);
  }

  public static ImageFileHelper provideInstance(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    return proxyProvideImageFileHelper(module, contextProvider.get(), sharedPrefProvider.get());
  }

  public static CacheModule_ProvideImageFileHelperFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider) {
    // create() keeps the providers unresolved, so no context or preferences are fetched until
    // get().
    return new CacheModule_ProvideImageFileHelperFactory(module, contextProvider, sharedPrefProvider);
  }

  public static ImageFileHelper proxyProvideImageFileHelper(CacheModule instance, Context context,
      SharedPreferences sharedPref) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideImageFileHelper(context, sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
