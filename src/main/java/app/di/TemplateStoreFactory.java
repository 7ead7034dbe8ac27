/*
 * Turns a DatabaseMigrator into a Migrations value through PreferencesModule.createMigration.
 * get() passes the module and provider to provideInstance, which reads one DatabaseMigrator and
 * calls proxyProvideTemplateStore. DatabaseFactory2 consumes a Migrations value when opening the
 * database.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import database.migration.DatabaseMigrator;
import database.migration.Migrations;
import javax.inject.Provider;

public final class TemplateStoreFactory implements Factory<Migrations> {
  private final PreferencesModule module;

  private final Provider databaseProvider;

  public TemplateStoreFactory(PreferencesModule module, Provider databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TemplateStoreFactory create(PreferencesModule module,
      Provider databaseProvider) {
    return new TemplateStoreFactory(module, databaseProvider);
  }

  public static Migrations provideInstance(PreferencesModule module,
      Provider databaseProvider) {
    return proxyProvideTemplateStore(module, (DatabaseMigrator) databaseProvider.get());
  }

  public static Migrations proxyProvideTemplateStore(PreferencesModule instance,
      DatabaseMigrator migrator) {
    // A null Migrations from the module raises NullPointerException with this message; each get()
    // calls createMigration afresh.
    return (Migrations) Preconditions.checkNotNull(instance.createMigration(migrator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Migrations get() {
    return provideInstance(module, databaseProvider);
  }
}
