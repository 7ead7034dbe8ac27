/*
 * Yields a SignedCacheListing by passing a SecurePreferences and a SignEasyDatabase, each from its
 * provider, to DataModule.provideSignedCacheListing. get() delegates to the static
 * provideInstance, which resolves both providers and calls the static proxy. The proxy invokes the
 * module method and refuses a null result. create builds the factory, and the constructor stores
 * the module and providers in final fields. Nothing is cached between calls.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.SignedCacheListing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSignedCacheListingFactory implements Factory<SignedCacheListing> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideSignedCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public SignedCacheListing get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static SignedCacheListing provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Both providers are resolved anew on every call, in argument order: preferences, then the
    // database.
    return proxyProvideSignedCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideSignedCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideSignedCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static SignedCacheListing proxyProvideSignedCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never yields null.
    return Preconditions.checkNotNull(instance.provideSignedCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
