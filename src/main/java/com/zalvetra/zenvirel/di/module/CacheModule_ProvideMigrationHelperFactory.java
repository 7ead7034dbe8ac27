/*
 * Supplies MigrationHelper instances by adapting CacheModule.provideMigrationHelper to Dagger's
 * Provider interface. get() forwards to the static provideInstance, which resolves the
 * SharedPreferences provider and passes the result to the static proxy, where the module builds a
 * new MigrationHelper and a null result is rejected.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.MigrationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideMigrationHelperFactory implements Factory<MigrationHelper> {
  private final CacheModule module;

  private final Provider<SharedPreferences> sharedPrefProvider;

  public CacheModule_ProvideMigrationHelperFactory(CacheModule module,
      Provider<SharedPreferences> sharedPrefProvider) {
    this.module = module;
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public MigrationHelper get() {
    return provideInstance(module, sharedPrefProvider);
  }

  public static MigrationHelper provideInstance(CacheModule module,
      Provider<SharedPreferences> sharedPrefProvider) {
    // This helper starts the database chain: provideMigrations consumes it, and the migrations it
    // yields go into the Room builder.
    return proxyProvideMigrationHelper(module, sharedPrefProvider.get());
  }

  public static CacheModule_ProvideMigrationHelperFactory create(CacheModule module,
      Provider<SharedPreferences> sharedPrefProvider) {
    return new CacheModule_ProvideMigrationHelperFactory(module, sharedPrefProvider);
  }

  public static MigrationHelper proxyProvideMigrationHelper(CacheModule instance,
      SharedPreferences sharedPref) {
    return Preconditions.checkNotNull(instance.provideMigrationHelper(sharedPref), "Cannot return null from a non-@Nullable @Provides method");
  }
}
