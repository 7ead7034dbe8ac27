/*
 * Creates an OrganizationDao from a SecurePreferences and a SignEasyDatabase via
 * DataModule.provideOrganizationDao, in the same shape as the TeamDao and DeviceDao factories
 * here. get() hands the stored module and providers to provideInstance, which resolves both inputs
 * and calls proxyProvideSignatureDao. Results are not cached.
 */
package app.di;

import app.api.OrganizationDao;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignatureDaoFactory implements Factory<OrganizationDao> {
  private final DataModule module;

  private final Provider sessionProvider;

  private final Provider databaseProvider;

  public SignatureDaoFactory(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
  }

  public static SignatureDaoFactory create(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    return new SignatureDaoFactory(module, sessionProvider, databaseProvider);
  }

  public static OrganizationDao provideInstance(DataModule module,
      Provider sessionProvider, Provider databaseProvider) {
    // The session provider is read before the database provider because Java evaluates arguments
    // left to right; a value of another type fails its cast with ClassCastException.
    return proxyProvideSignatureDao(module, (SecurePreferences) sessionProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static OrganizationDao proxyProvideSignatureDao(DataModule instance,
      SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
    return (OrganizationDao) Preconditions.checkNotNull(instance.provideOrganizationDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OrganizationDao get() {
    return provideInstance(module, sessionProvider, databaseProvider);
  }
}
