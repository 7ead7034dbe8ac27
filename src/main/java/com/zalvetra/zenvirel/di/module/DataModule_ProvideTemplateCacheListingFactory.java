/*
 * Provides a TemplateCacheListing by resolving a SecurePreferences and a SignEasyDatabase and
 * handing them to DataModule.provideTemplateCacheListing. get() calls the static provideInstance,
 * which calls get() on each provider and passes the results to the static proxy. The proxy invokes
 * the module and checks for null. The module and providers are set once in the constructor, which
 * create wraps. The factory itself holds no instance between requests.
 */
package com.zalvetra.zenvirel.di.module;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.api.TemplateCacheListing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideTemplateCacheListingFactory implements Factory<TemplateCacheListing> {
  private final DataModule module;

  private final Provider<SecurePreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DataModule_ProvideTemplateCacheListingFactory(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public TemplateCacheListing get() {
    return provideInstance(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static TemplateCacheListing provideInstance(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Two provider lookups happen per call, preferences before database, because Java evaluates
    // arguments left to right.
    return proxyProvideTemplateCacheListing(module, sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DataModule_ProvideTemplateCacheListingFactory create(DataModule module,
      Provider<SecurePreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DataModule_ProvideTemplateCacheListingFactory(module, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static TemplateCacheListing proxyProvideTemplateCacheListing(DataModule instance,
      SecurePreferences sharedPref, SignEasyDatabase mSignEasyDatabase) {
    // A null from provideTemplateCacheListing is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideTemplateCacheListing(sharedPref, mSignEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
