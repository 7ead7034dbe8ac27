/*
 * Dagger factory that yields PendingDocumentsCountSource by calling
 * ServiceModule.provideDatabaseRepo with SecurePreferences, the database instance and
 * PendingListingCache. get() forwards the three providers to provideInstance, which resolves each
 * and hands them to proxyProvideCryptoRepository; that proxy runs the module method under
 * checkNotNull. In AppModule, provideCryptoRepository wraps this source as FeatureFlagApi for
 * DocumentsCountUseCase.
 */
package app.di;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import app.api.PendingListingCache;
import app.network.PendingDocumentsCountSource;
import app.prefs.SecurePreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModuleProvideCryptoRepositoryFactory implements Factory<PendingDocumentsCountSource> {
  private final ServiceModule serviceModule;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  /**
   * PendingListingCache is the same type AppModule.provideFileRepository wraps as TransactionApi,
   * so the pending listing feeds both this count source and the pending list loader.
   */
  private final Provider<PendingListingCache> pendingListingCacheProvider;

  public DatabaseModuleProvideCryptoRepositoryFactory(ServiceModule serviceModule,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingListingCache> pendingListingCacheProvider) {
    this.serviceModule = serviceModule;
    this.securePreferencesProvider = securePreferencesProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
    this.pendingListingCacheProvider = pendingListingCacheProvider;
  }

  @Override
  public PendingDocumentsCountSource get() {
    return provideInstance(serviceModule, securePreferencesProvider, signEasyDatabaseProvider, pendingListingCacheProvider);
  }

  public static PendingDocumentsCountSource provideInstance(ServiceModule serviceModule,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingListingCache> pendingListingCacheProvider) {
    // Providers are queried left to right, preferences, database, then cache, once each per get();
    // if one throws, the module method is not reached.
    return proxyProvideCryptoRepository(serviceModule, securePreferencesProvider.get(), signEasyDatabaseProvider.get(), pendingListingCacheProvider.get());
  }

  public static DatabaseModuleProvideCryptoRepositoryFactory create(
      ServiceModule serviceModule, Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider,
      Provider<PendingListingCache> pendingListingCacheProvider) {
    return new DatabaseModuleProvideCryptoRepositoryFactory(serviceModule, securePreferencesProvider, signEasyDatabaseProvider, pendingListingCacheProvider);
  }

  public static PendingDocumentsCountSource proxyProvideCryptoRepository(
      ServiceModule instance, SecurePreferences securePreferences,
      SignEasyDatabase signEasyDatabase, PendingListingCache pendingListingCache) {
    return Preconditions.<PendingDocumentsCountSource>checkNotNull(instance.provideDatabaseRepo(securePreferences, signEasyDatabase, pendingListingCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
