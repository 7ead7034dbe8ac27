/*
 * Builds the app.network.DocumentApi that CacheModule.provideUserCache returns, from a Context,
 * SecurePreferences, Gson, a FileHelper and the SignEasyDatabase. get() forwards the stored module
 * and five providers to provideInstance, which resolves each provider and passes the values to
 * proxyProvideUserCache. That method calls the module and refuses a null result. create is a
 * static alternative to the constructor and, like it, resolves nothing.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import app.network.DocumentApi;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideUserCacheFactory implements Factory<DocumentApi> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FileHelper> fileHelperProvider;

  /**
   * The database arrives through a provider, so it is resolved only when get() runs, not when this
   * factory is built.
   */
  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public CacheModule_ProvideUserCacheFactory(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.gsonProvider = gsonProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public DocumentApi get() {
    return provideInstance(
        module, contextProvider, sharedPrefProvider, gsonProvider, fileHelperProvider, signEasyDatabaseProvider);
  }

  public static DocumentApi provideInstance(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // The providers are resolved left to right on every call, context first and database last. If
    // one of them throws, the later ones are not reached and the module is not called.
    return proxyProvideUserCache(
        module,
        contextProvider.get(),
        sharedPrefProvider.get(),
        gsonProvider.get(),
        fileHelperProvider.get(),
        signEasyDatabaseProvider.get());
  }

  public static CacheModule_ProvideUserCacheFactory create(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new CacheModule_ProvideUserCacheFactory(
        module, contextProvider, sharedPrefProvider, gsonProvider, fileHelperProvider, signEasyDatabaseProvider);
  }

  public static DocumentApi proxyProvideUserCache(
      CacheModule instance,
      Context context,
      SecurePreferences sharedPref,
      Gson gson,
      FileHelper fileHelper,
      SignEasyDatabase signEasyDatabase) {
    // A null from provideUserCache becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideUserCache(context, sharedPref, gson, fileHelper, signEasyDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
