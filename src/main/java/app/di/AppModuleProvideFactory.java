/*
 * Dagger factory that yields BannerApi by calling AppModule.provideTaskRepository with
 * BannerSections, BannerRules and BannerProvider. get() hands the three providers to
 * provideInstance, which resolves them and passes the results to proxyProvideAuthStore; that proxy
 * runs the module method and rejects a null result through checkNotNull. No result is kept, so
 * each get() produces a new BannerRepository.
 */
package app.di;

import app.banner3.BannerProvider;
import app.banner3.BannerRules;
import app.banner3.BannerSections;
import app.purchase.data.BannerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideFactory implements Factory<BannerApi> {
  private final AppModule module;

  private final Provider<BannerSections> bannerSectionsProvider;

  private final Provider<BannerRules> bannerRulesProvider;

  private final Provider<BannerProvider> bannerProviderProvider;

  public AppModuleProvideFactory(AppModule module,
      Provider<BannerSections> bannerSectionsProvider,
      Provider<BannerRules> bannerRulesProvider,
      Provider<BannerProvider> bannerProviderProvider) {
    this.module = module;
    this.bannerSectionsProvider = bannerSectionsProvider;
    this.bannerRulesProvider = bannerRulesProvider;
    this.bannerProviderProvider = bannerProviderProvider;
  }

  @Override
  public BannerApi get() {
    return provideInstance(module, bannerSectionsProvider, bannerRulesProvider, bannerProviderProvider);
  }

  public static BannerApi provideInstance(AppModule module,
      Provider<BannerSections> bannerSectionsProvider,
      Provider<BannerRules> bannerRulesProvider,
      Provider<BannerProvider> bannerProviderProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order sections,
    // rules, provider; if one throws, the later ones are not called and the module method never
    // runs.
    return proxyProvideAuthStore(module, bannerSectionsProvider.get(), bannerRulesProvider.get(), bannerProviderProvider.get());
  }

  public static AppModuleProvideFactory create(AppModule module,
      Provider<BannerSections> bannerSectionsProvider,
      Provider<BannerRules> bannerRulesProvider,
      Provider<BannerProvider> bannerProviderProvider) {
    return new AppModuleProvideFactory(module, bannerSectionsProvider, bannerRulesProvider, bannerProviderProvider);
  }

  public static BannerApi proxyProvideAuthStore(AppModule instance,
      BannerSections bannerSections, BannerRules bannerRules, BannerProvider bannerProvider) {
    return Preconditions.<BannerApi>checkNotNull(instance.provideTaskRepository(bannerSections, bannerRules, bannerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
