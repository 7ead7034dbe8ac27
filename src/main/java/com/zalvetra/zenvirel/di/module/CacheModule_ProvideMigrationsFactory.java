/*
 * Supplies Migrations instances by adapting CacheModule.provideMigrations to Dagger's Provider
 * interface. get() forwards to the static provideInstance, which resolves the MigrationHelper
 * provider and passes the helper to the static proxy, where the module wraps it in a new
 * Migrations and a null result is rejected.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.cache.database.MigrationHelper;
import com.zalvetra.zenvirel.cache.database.Migrations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideMigrationsFactory implements Factory<Migrations> {
  private final CacheModule module;

  private final Provider<MigrationHelper> migrationHelperProvider;

  public CacheModule_ProvideMigrationsFactory(CacheModule module,
      Provider<MigrationHelper> migrationHelperProvider) {
    this.module = module;
    this.migrationHelperProvider = migrationHelperProvider;
  }

  @Override
  public Migrations get() {
    return provideInstance(module, migrationHelperProvider);
  }

  public static Migrations provideInstance(CacheModule module,
      Provider<MigrationHelper> migrationHelperProvider) {
    return proxyProvideMigrations(module, migrationHelperProvider.get());
  }

  public static CacheModule_ProvideMigrationsFactory create(CacheModule module,
      Provider<MigrationHelper> migrationHelperProvider) {
    return new CacheModule_ProvideMigrationsFactory(module, migrationHelperProvider);
  }

  public static Migrations proxyProvideMigrations(CacheModule instance,
      MigrationHelper migrationHelper) {
    // The returned Migrations is what provideSignEasyDatabase reads through getMigrations(); if
    // the module returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMigrations(migrationHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
