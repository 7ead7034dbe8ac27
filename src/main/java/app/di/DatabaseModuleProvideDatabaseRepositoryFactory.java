/*
 * Dagger factory that yields DraftListingCache by calling ServiceModule.provideDocumentDao with
 * SecurePreferences and the database instance. get() goes through the static provideInstance,
 * which resolves both providers, to proxyProvideDatabaseRepository, which calls the module and
 * throws NullPointerException if it returns null. In AppModule the DraftListingCache it produces
 * is consumed by both provideDatabaseRepository and provideDocumentRepository.
 */
package app.di;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import app.api.DraftListingCache;
import app.prefs.SecurePreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseModuleProvideDatabaseRepositoryFactory implements Factory<DraftListingCache> {
  private final ServiceModule serviceModule;

  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DatabaseModuleProvideDatabaseRepositoryFactory(ServiceModule serviceModule,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.serviceModule = serviceModule;
    this.securePreferencesProvider = securePreferencesProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public DraftListingCache get() {
    return provideInstance(serviceModule, securePreferencesProvider, signEasyDatabaseProvider);
  }

  public static DraftListingCache provideInstance(ServiceModule serviceModule,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Both inputs are resolved afresh on every get(), so the factory keeps no DraftListingCache
    // between calls.
    return proxyProvideDatabaseRepository(serviceModule, securePreferencesProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DatabaseModuleProvideDatabaseRepositoryFactory create(
      ServiceModule serviceModule, Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return new DatabaseModuleProvideDatabaseRepositoryFactory(serviceModule, securePreferencesProvider, signEasyDatabaseProvider);
  }

  public static DraftListingCache proxyProvideDatabaseRepository(ServiceModule instance,
      SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
    // The proxy is public and static, so a caller holding ready inputs can bypass the providers
    // entirely.
    return Preconditions.<DraftListingCache>checkNotNull(instance.provideDocumentDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
