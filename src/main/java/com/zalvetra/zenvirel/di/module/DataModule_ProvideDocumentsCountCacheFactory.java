package com.zalvetra.zenvirel.di.module;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.data.repository.file_listing.DalsaVoListing;
import com.zalvetra.zenvirel.data.repository.files.DocumentsCountCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentsCountCache, which needs SharedPreferences, the database and a
 * DalsaVoListing.
 */
public final class DataModule_ProvideDocumentsCountCacheFactory implements Factory<DocumentsCountCache> {
  private final DataModule module;

  private final Provider<SharedPreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  private final Provider<DalsaVoListing> dalsaVoListingProvider;

  public DataModule_ProvideDocumentsCountCacheFactory(
      DataModule module,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
    this.dalsaVoListingProvider = dalsaVoListingProvider;
  }

  /**
   * Every call resolves all three providers and builds a new cache. The DalsaVoListing used
   * is whatever its provider yields at that moment. It may differ from an instance injected
   * elsewhere unless that binding is scoped.
   */
  @Override
  public DocumentsCountCache get() {
    return provideInstance(
        module, sharedPrefProvider, signEasyDatabaseProvider, dalsaVoListingProvider);
  }

  public static DocumentsCountCache provideInstance(
      DataModule module,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    // Providers are asked in argument order: preferences, then database, then pending listing. A
    // failure in one stops the rest.
    return proxyProvideDocumentsCountCache(
        module,
        sharedPrefProvider.get(),
        signEasyDatabaseProvider.get(),
        dalsaVoListingProvider.get());
  }

  public static DataModule_ProvideDocumentsCountCacheFactory create(
      DataModule module,
      Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    return new DataModule_ProvideDocumentsCountCacheFactory(
          module,
          sharedPrefProvider,
          signEasyDatabaseProvider,
          dalsaVoListingProvider);
  }

  public static DocumentsCountCache proxyProvideDocumentsCountCache(
      DataModule instance,
      SharedPreferences sharedPreferences,
      SignEasyDatabase signEasyDatabase,
      DalsaVoListing dalsaVoListing) {
    // A null result throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideDocumentsCountCache(sharedPreferences, signEasyDatabase, dalsaVoListing),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
