/*
 * Supplies the PendingDocumentsCountSource by resolving preferences, the database and a
 * PendingDocumentsSource, then calling DataModule.provideDocumentsCountCache, which builds a
 * PendingDocumentsCountRepository from them. get() forwards the stored module and three providers
 * to provideInstance, which resolves them and calls proxyProvideDocumentsCountCache; that call
 * rejects a null result. The factory holds only the module and the providers, so nothing is
 * resolved until get() runs.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import api.PendingDocumentsSource;
import app.network.PendingDocumentsCountSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDocumentsCountCacheFactory implements Factory<PendingDocumentsCountSource> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  /**
   * Supplies the pending listing that the count repository is built on. Each get() asks this
   * provider again, so the listing is new or shared according to that provider.
   */
  private final Provider<PendingDocumentsSource> pendingCacheListingProvider;

  public DataModule_ProvideDocumentsCountCacheFactory(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
    this.pendingCacheListingProvider = pendingCacheListingProvider;
  }

  @Override
  public PendingDocumentsCountSource get() {
    return provideInstance(
        module, sharedPrefProvider, signEasyDatabaseProvider, pendingCacheListingProvider);
  }

  public static PendingDocumentsCountSource provideInstance(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    // Providers are resolved in the order preferences, database, then the pending listing. An
    // exception from an earlier one stops the rest, and the module is not called.
    return proxyProvideDocumentsCountCache(
        module,
        sharedPrefProvider.get(),
        signEasyDatabaseProvider.get(),
        pendingCacheListingProvider.get());
  }

  public static DataModule_ProvideDocumentsCountCacheFactory create(
      DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingDocumentsSource> pendingCacheListingProvider) {
    return new DataModule_ProvideDocumentsCountCacheFactory(
          module,
          sharedPrefProvider,
          signEasyDatabaseProvider,
          pendingCacheListingProvider);
  }

  public static PendingDocumentsCountSource proxyProvideDocumentsCountCache(
      DataModule instance,
      SecurePreferences sharedPreferences,
      SignEasyDatabase signEasyDatabase,
      PendingDocumentsSource pendingCacheListing) {
    // A null from the module is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDocumentsCountCache(sharedPreferences, signEasyDatabase, pendingCacheListing),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
