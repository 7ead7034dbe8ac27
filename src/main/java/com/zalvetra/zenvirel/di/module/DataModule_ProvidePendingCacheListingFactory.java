/*
 * Produces a PendingDocumentsSource by fetching a SecurePreferences and a SignEasyDatabase from
 * their providers and passing them to DataModule.providePendingCacheListing. get() delegates to
 * the static provideInstance, which resolves the providers and then calls the static proxy. The
 * proxy invokes the module method and fails fast on a null result. The static proxy can also be
 * called directly with values that are already resolved, which skips the providers entirely.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import api.PendingDocumentsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePendingCacheListingFactory implements Factory<PendingDocumentsSource> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvidePendingCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public PendingDocumentsSource get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static PendingDocumentsSource provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Both dependencies are pulled on every get(): two provider lookups per call, in argument
    // order. Nothing is stored between calls.
    return proxyProvidePendingCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvidePendingCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvidePendingCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static PendingDocumentsSource proxyProvidePendingCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // checkNotNull turns a null from the module into a NullPointerException with this message,
    // because the provides method is not marked nullable.
    return Preconditions.checkNotNull(instance.providePendingCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
