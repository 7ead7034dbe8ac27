/*
 * Creates a SearchCacheListing from a SecurePreferences and a SignEasyDatabase through
 * DataModule.provideSearchCacheListing. The path runs from get() to the static provideInstance,
 * which resolves the two providers, and then to the static proxy, which invokes the module and
 * null-checks the result. The fields are final and set only in the constructor, which the static
 * create wraps. Every request goes back to the providers and the module.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.SearchCacheListing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSearchCacheListingFactory implements Factory<SearchCacheListing> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideSearchCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public SearchCacheListing get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static SearchCacheListing provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // The two providers are looked up on every call, preferences first. A failure in the
    // preferences provider stops the database lookup from happening.
    return proxyProvideSearchCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideSearchCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideSearchCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static SearchCacheListing proxyProvideSearchCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // If the module yields null, a NullPointerException with this message is thrown instead,
    // because the provides method is non-nullable.
    return Preconditions.checkNotNull(instance.provideSearchCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
