/*
 * Supplies DismissedBannerCache instances by adapting CacheModule.provideDismissedBannerCache to
 * Dagger's Provider interface. get() forwards to the static provideInstance, which resolves the
 * SignEasyDatabase provider and hands the database to the static proxy. The proxy calls the
 * module, which wraps the database in a new DismissedBannerCacheImpl, and throws if the result is
 * null.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideDismissedBannerCacheFactory implements Factory<DismissedBannerCache> {
  private final CacheModule module;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public CacheModule_ProvideDismissedBannerCacheFactory(CacheModule module,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public DismissedBannerCache get() {
    return provideInstance(module, signEasyDatabaseProvider);
  }

  public static DismissedBannerCache provideInstance(CacheModule module,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    return proxyProvideDismissedBannerCache(module, signEasyDatabaseProvider.get());
  }

  public static CacheModule_ProvideDismissedBannerCacheFactory create(CacheModule module,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // create() stores the provider without resolving it, so no database is requested until get().
    return new CacheModule_ProvideDismissedBannerCacheFactory(module, signEasyDatabaseProvider);
  }

  public static DismissedBannerCache proxyProvideDismissedBannerCache(CacheModule instance,
      SignEasyDatabase signEasyDatabase) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDismissedBannerCache(signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
