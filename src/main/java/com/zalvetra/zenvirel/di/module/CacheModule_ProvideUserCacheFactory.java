package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.data.repository.files.FilesCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds FilesCache, even though the module method it calls is named provideUserCache. Search by
 * either name when tracing this binding.
 */
public final class CacheModule_ProvideUserCacheFactory implements Factory<FilesCache> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FileHelper> fileHelperProvider;

  public CacheModule_ProvideUserCacheFactory(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.gsonProvider = gsonProvider;
    this.fileHelperProvider = fileHelperProvider;
  }

  /**
   * Every call resolves all four providers and asks the module for a new FilesCache. Nothing is
   * cached here.
   */
  @Override
  public FilesCache get() {
    return provideInstance(
        module, contextProvider, sharedPrefProvider, gsonProvider, fileHelperProvider);
  }

  public static FilesCache provideInstance(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider) {
    // Java evaluates arguments left to right, so Context, SharedPreferences, Gson and FileHelper
    // are requested in that order. If one provider throws, the ones after it are never asked.
    return proxyProvideUserCache(
        module,
        contextProvider.get(),
        sharedPrefProvider.get(),
        gsonProvider.get(),
        fileHelperProvider.get());
  }

  public static CacheModule_ProvideUserCacheFactory create(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider) {
    return new CacheModule_ProvideUserCacheFactory(
        module, contextProvider, sharedPrefProvider, gsonProvider, fileHelperProvider);
  }

  public static FilesCache proxyProvideUserCache(
      CacheModule instance,
      Context context,
      SharedPreferences sharedPref,
      Gson gson,
      FileHelper fileHelper) {
    // A null from provideUserCache becomes a NullPointerException with this message rather than an
    // injected null.
    return Preconditions.checkNotNull(
        instance.provideUserCache(context, sharedPref, gson, fileHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
