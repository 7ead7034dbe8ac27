/*
 * Supplies the SignEasyDatabase by handing a Context and a Migrations object to
 * CacheModule.provideSignEasyDatabase. A get() call goes through provideInstance, which resolves
 * both providers, and then through proxyProvideSignEasyDatabase, which calls the module and
 * rejects a null result. The constructor and create only store the module and the providers;
 * nothing is resolved until get() runs.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.cache.database.Migrations;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideSignEasyDatabaseFactory implements Factory<SignEasyDatabase> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Migrations> migrationsProvider;

  public CacheModule_ProvideSignEasyDatabaseFactory(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<Migrations> migrationsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.migrationsProvider = migrationsProvider;
  }

  @Override
  public SignEasyDatabase get() {
    // Nothing is cached here: every get() resolves the providers and asks the module again, so
    // whether callers share one database is decided by CacheModule and by the providers passed in.
    return provideInstance(module, contextProvider, migrationsProvider);
  }

  public static SignEasyDatabase provideInstance(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<Migrations> migrationsProvider) {
    return proxyProvideSignEasyDatabase(module, contextProvider.get(), migrationsProvider.get());
  }

  public static CacheModule_ProvideSignEasyDatabaseFactory create(
      CacheModule module,
      Provider<Context> contextProvider,
      Provider<Migrations> migrationsProvider) {
    return new CacheModule_ProvideSignEasyDatabaseFactory(
        module, contextProvider, migrationsProvider);
  }

  public static SignEasyDatabase proxyProvideSignEasyDatabase(
      CacheModule instance, Context context, Migrations migrations) {
    // A null from the module raises a NullPointerException with this message rather than passing
    // null on to whatever asked for the database.
    return Preconditions.checkNotNull(
        instance.provideSignEasyDatabase(context, migrations),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
