/*
 * Supplies a SyncApi by handing a RecentCacheListing, resolved from its provider, to
 * DomainModule.provideRecentListRepository. get() delegates to provideInstance, which fetches the
 * listing and calls proxyProvideRecentListRepository. The proxy makes the module call and rejects
 * a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.RecentCacheListing;
import app.purchase.data.SyncApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideRecentListRepositoryFactory implements Factory<SyncApi> {
  private final DomainModule module;

  /**
   * The listing is fetched through this provider on each get() and is never kept in a field.
   */
  private final Provider<RecentCacheListing> recentCacheListingProvider;

  public DomainModule_ProvideRecentListRepositoryFactory(DomainModule module,
      Provider<RecentCacheListing> recentCacheListingProvider) {
    this.module = module;
    this.recentCacheListingProvider = recentCacheListingProvider;
  }

  @Override
  public SyncApi get() {
    return provideInstance(module, recentCacheListingProvider);
  }

  public static SyncApi provideInstance(DomainModule module,
      Provider<RecentCacheListing> recentCacheListingProvider) {
    // Runs in two steps, provider lookup then module call; an exception from the lookup means the
    // module method is never invoked.
    return proxyProvideRecentListRepository(module, recentCacheListingProvider.get());
  }

  public static DomainModule_ProvideRecentListRepositoryFactory create(DomainModule module,
      Provider<RecentCacheListing> recentCacheListingProvider) {
    return new DomainModule_ProvideRecentListRepositoryFactory(module, recentCacheListingProvider);
  }

  public static SyncApi proxyProvideRecentListRepository(DomainModule instance,
      RecentCacheListing recentCacheListing) {
    // Throws NullPointerException with this message when provideRecentListRepository returns null.
    return Preconditions.checkNotNull(instance.provideRecentListRepository(recentCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
