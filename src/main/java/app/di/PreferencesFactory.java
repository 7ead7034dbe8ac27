/*
 * Builds a DatabaseMigrator by handing SharedPreferences, SecurePreferences and a
 * DocumentFileManager to PreferencesModule.createPreferenceStore. The constructor and create hold
 * one module and three providers. get() passes them to provideInstance, which resolves each
 * provider once and calls proxyProvidePreferences. TemplateStoreFactory takes a DatabaseMigrator
 * to build Migrations, and DatabaseFactory2 takes Migrations to open the database.
 */
package app.di;

import android.content.SharedPreferences;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import database.migration.DatabaseMigrator;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<DatabaseMigrator> {
  private final PreferencesModule module;

  private final Provider preferencesProvider;

  private final Provider serializerProvider;

  private final Provider configProvider;

  public PreferencesFactory(PreferencesModule module, Provider preferencesProvider,
      Provider serializerProvider, Provider configProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.serializerProvider = serializerProvider;
    this.configProvider = configProvider;
  }

  public static PreferencesFactory create(PreferencesModule module,
      Provider preferencesProvider, Provider serializerProvider,
      Provider configProvider) {
    return new PreferencesFactory(module, preferencesProvider, serializerProvider, configProvider);
  }

  public static DatabaseMigrator provideInstance(PreferencesModule module,
      Provider preferencesProvider, Provider serializerProvider,
      Provider configProvider) {
    // Providers are read in the order preferences, serializer, config; a wrong type from any of
    // them throws ClassCastException before the module is called.
    return proxyProvidePreferences(module, (SharedPreferences) preferencesProvider.get(), (SecurePreferences) serializerProvider.get(), (DocumentFileManager) configProvider.get());
  }

  public static DatabaseMigrator proxyProvidePreferences(PreferencesModule instance,
      SharedPreferences preferences, SecurePreferences serializer,
      DocumentFileManager configLoader) {
    return (DatabaseMigrator) Preconditions.checkNotNull(instance.createPreferenceStore(preferences, serializer, configLoader), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DatabaseMigrator get() {
    return provideInstance(module, preferencesProvider, serializerProvider, configProvider);
  }
}
