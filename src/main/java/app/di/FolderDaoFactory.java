/*
 * Hands a SecurePreferences and a SignEasyDatabase to DataModule.provideDeviceDao to obtain a
 * DeviceDao. The constructor stores the module and both providers, and get() forwards them to
 * provideInstance. That method resolves the two inputs and calls proxyProvideFolderDao. No result
 * is kept between calls.
 */
package app.di;

import app.api.DeviceDao;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FolderDaoFactory implements Factory<DeviceDao> {
  private final DataModule module;

  private final Provider sessionProvider;

  private final Provider databaseProvider;

  public FolderDaoFactory(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
  }

  public static FolderDaoFactory create(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    return new FolderDaoFactory(module, sessionProvider, databaseProvider);
  }

  public static DeviceDao provideInstance(DataModule module,
      Provider sessionProvider, Provider databaseProvider) {
    // Arguments resolve left to right, so the session provider is asked first; each raw result is
    // cast, and a mismatched type raises ClassCastException.
    return proxyProvideFolderDao(module, (SecurePreferences) sessionProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static DeviceDao proxyProvideFolderDao(DataModule instance,
      SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
    return (DeviceDao) Preconditions.checkNotNull(instance.provideDeviceDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceDao get() {
    return provideInstance(module, sessionProvider, databaseProvider);
  }
}
