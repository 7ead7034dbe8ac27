/*
 * Supplies DraftDocumentsCache by resolving SecurePreferences and the SignEasyDatabase and passing
 * them to DataModule.provideDraftCacheListing, which builds a DraftRepository with a new
 * DraftDocumentMapper. Calls run through get(), provideInstance and proxyProvideDraftCacheListing
 * in turn, and the last one rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.DraftDocumentsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDraftCacheListingFactory implements Factory<DraftDocumentsCache> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideDraftCacheListingFactory(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public DraftDocumentsCache get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static DraftDocumentsCache provideInstance(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Both providers are resolved on every get(), so each call yields a separate DraftRepository.
    // Whether these repositories share the preferences and database depends on those providers.
    return proxyProvideDraftCacheListing(
        module,
        sharedPrefProvider.get(),
        signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideDraftCacheListingFactory create(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideDraftCacheListingFactory(
        module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static DraftDocumentsCache proxyProvideDraftCacheListing(
      DataModule instance,
      SecurePreferences sharedPreferences,
      SignEasyDatabase signEasyDatabase) {
    // A null result becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideDraftCacheListing(sharedPreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
