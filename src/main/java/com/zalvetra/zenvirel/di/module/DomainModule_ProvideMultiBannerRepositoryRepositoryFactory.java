/*
 * Supplies a BannerApi from DomainModule.provideMultiBannerRepositoryRepository, which receives a
 * BannerSections, a BannerRules and a DismissedBannerCache. get() passes the stored module and
 * providers to provideInstance, which resolves the three providers left to right, then to
 * proxyProvideMultiBannerRepositoryRepository, which throws a NullPointerException if the module
 * returns null. The BannerApi produced here is the type consumed by both the multi-banner and the
 * full-screen banner use-case factories in this package.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import app.banner3.BannerSections;
import app.banner3.BannerRules;
import app.purchase.data.BannerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideMultiBannerRepositoryRepositoryFactory implements Factory<BannerApi> {
  private final DomainModule module;

  /**
   * The names multiBannerRemote and userPlanBannerFilter differ from their types BannerSections
   * and BannerRules; the proxy passes them to the module in this same order.
   */
  private final Provider<BannerSections> multiBannerRemoteProvider;

  private final Provider<BannerRules> userPlanBannerFilterProvider;

  private final Provider<DismissedBannerCache> dismissedBannerCacheProvider;

  public DomainModule_ProvideMultiBannerRepositoryRepositoryFactory(DomainModule module,
      Provider<BannerSections> multiBannerRemoteProvider,
      Provider<BannerRules> userPlanBannerFilterProvider,
      Provider<DismissedBannerCache> dismissedBannerCacheProvider) {
    this.module = module;
    this.multiBannerRemoteProvider = multiBannerRemoteProvider;
    this.userPlanBannerFilterProvider = userPlanBannerFilterProvider;
    this.dismissedBannerCacheProvider = dismissedBannerCacheProvider;
  }

  @Override
  public BannerApi get() {
    return provideInstance(module, multiBannerRemoteProvider, userPlanBannerFilterProvider, dismissedBannerCacheProvider);
  }

  public static BannerApi provideInstance(DomainModule module,
      Provider<BannerSections> multiBannerRemoteProvider,
      Provider<BannerRules> userPlanBannerFilterProvider,
      Provider<DismissedBannerCache> dismissedBannerCacheProvider) {
    // Every get() queries all three providers again, so any sharing of the DismissedBannerCache
    // across BannerApi instances comes from that provider's own scope.
    return proxyProvideMultiBannerRepositoryRepository(module, multiBannerRemoteProvider.get(), userPlanBannerFilterProvider.get(), dismissedBannerCacheProvider.get());
  }

  public static DomainModule_ProvideMultiBannerRepositoryRepositoryFactory create(
      DomainModule module, Provider<BannerSections> multiBannerRemoteProvider,
      Provider<BannerRules> userPlanBannerFilterProvider,
      Provider<DismissedBannerCache> dismissedBannerCacheProvider) {
    return new DomainModule_ProvideMultiBannerRepositoryRepositoryFactory(module, multiBannerRemoteProvider, userPlanBannerFilterProvider, dismissedBannerCacheProvider);
  }

  public static BannerApi proxyProvideMultiBannerRepositoryRepository(
      DomainModule instance, BannerSections multiBannerRemote,
      BannerRules userPlanBannerFilter,
      DismissedBannerCache dismissedBannerCache) {
    return Preconditions.checkNotNull(instance.provideMultiBannerRepositoryRepository(multiBannerRemote, userPlanBannerFilter, dismissedBannerCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
