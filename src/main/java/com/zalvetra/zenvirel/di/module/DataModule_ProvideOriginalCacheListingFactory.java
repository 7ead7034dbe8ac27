/*
 * Builds an OriginalCacheListing for the dependency graph by taking a SecurePreferences and a
 * SignEasyDatabase from their providers and passing both to
 * DataModule.provideOriginalCacheListing. The instance get() forwards to the static
 * provideInstance, which resolves the providers and passes the values to the static proxy method.
 * The proxy calls the module and rejects a null result. create is the static way to build the
 * factory, and the constructor stores the module and both providers once in final fields.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.OriginalCacheListing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideOriginalCacheListingFactory implements Factory<OriginalCacheListing> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideOriginalCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public OriginalCacheListing get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static OriginalCacheListing provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Both providers are resolved on every call, preferences before database because Java
    // evaluates arguments left to right. The factory keeps no instance of its own between calls.
    return proxyProvideOriginalCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideOriginalCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideOriginalCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static OriginalCacheListing proxyProvideOriginalCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to the caller.
    return Preconditions.checkNotNull(instance.provideOriginalCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
