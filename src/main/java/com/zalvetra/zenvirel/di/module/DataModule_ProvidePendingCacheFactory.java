/*
 * Supplies a PendingDocumentSource by resolving a SecurePreferences and a SignEasyDatabase and
 * handing them to DataModule.providePendingCache. Control runs from get() to the static
 * provideInstance, which calls get() on each provider, and then to the static proxy, which calls
 * the module and checks the result for null. The static create method and the constructor only
 * store the module and the two providers. The factory itself caches nothing.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.network.PendingDocumentSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePendingCacheFactory implements Factory<PendingDocumentSource> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvidePendingCacheFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public PendingDocumentSource get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static PendingDocumentSource provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Each call resolves both providers afresh, preferences first and then the database. Whether
    // the same objects come back depends on how those providers are scoped.
    return proxyProvidePendingCache(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvidePendingCacheFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvidePendingCacheFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static PendingDocumentSource proxyProvidePendingCache(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // A null from providePendingCache makes checkNotNull throw a NullPointerException carrying
    // this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.providePendingCache(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
