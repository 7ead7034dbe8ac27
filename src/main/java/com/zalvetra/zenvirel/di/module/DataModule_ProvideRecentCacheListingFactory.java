/*
 * Supplies a RecentCacheListing by giving a SecurePreferences and a SignEasyDatabase to
 * DataModule.provideRecentCacheListing. get() calls the static provideInstance, which resolves
 * both providers and hands the values to the static proxy. The proxy calls the module and guards
 * against a null return. The module and providers are fixed at construction, either through create
 * or directly through the constructor. The factory keeps no result between calls.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.RecentCacheListing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRecentCacheListingFactory implements Factory<RecentCacheListing> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideRecentCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public RecentCacheListing get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static RecentCacheListing provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Preferences are resolved before the database on each call, because the arguments are
    // evaluated left to right. Two provider lookups happen per get().
    return proxyProvideRecentCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideRecentCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideRecentCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static RecentCacheListing proxyProvideRecentCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // A null from provideRecentCacheListing is not passed through: checkNotNull throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecentCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
