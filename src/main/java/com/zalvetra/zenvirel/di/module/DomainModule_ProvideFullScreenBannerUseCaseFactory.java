/*
 * Supplies a FullscreenBannerUseCase from DomainModule.provideFullScreenBannerUseCase, feeding it
 * a BannerApi, a BannerItemMapper and a BannerPreloader. get() goes through provideInstance, which
 * resolves the three providers left to right, and then proxyProvideFullScreenBannerUseCase, which
 * throws a NullPointerException if the module returns null.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.BannerApi;
import bannermodel.BannerItemMapper;
import bannermodel.BannerPreloader;
import usecase.FullscreenBannerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideFullScreenBannerUseCaseFactory implements Factory<FullscreenBannerUseCase> {
  private final DomainModule module;

  private final Provider<BannerApi> multiBannerRepositoryProvider;

  private final Provider<BannerItemMapper> mapperProvider;

  /**
   * BannerPreloader and BannerItemMapper are the types produced by
   * DomainModule_ProvideFullScreenImageLoaderFactory and
   * DomainModule_ProvideFullScreenMapperFactory in this package; in the proxy method they arrive
   * as fullScreenImageLoader and fullScreenBannerMapper.
   */
  private final Provider<BannerPreloader> imageLoaderProvider;

  public DomainModule_ProvideFullScreenBannerUseCaseFactory(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider,
      Provider<BannerItemMapper> mapperProvider,
      Provider<BannerPreloader> imageLoaderProvider) {
    this.module = module;
    this.multiBannerRepositoryProvider = multiBannerRepositoryProvider;
    this.mapperProvider = mapperProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public FullscreenBannerUseCase get() {
    return provideInstance(module, multiBannerRepositoryProvider, mapperProvider, imageLoaderProvider);
  }

  public static FullscreenBannerUseCase provideInstance(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider,
      Provider<BannerItemMapper> mapperProvider,
      Provider<BannerPreloader> imageLoaderProvider) {
    // Each call asks all three providers again, so a mapper or preloader is shared between use
    // cases only if its provider is scoped.
    return proxyProvideFullScreenBannerUseCase(module, multiBannerRepositoryProvider.get(), mapperProvider.get(), imageLoaderProvider.get());
  }

  public static DomainModule_ProvideFullScreenBannerUseCaseFactory create(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider,
      Provider<BannerItemMapper> mapperProvider,
      Provider<BannerPreloader> imageLoaderProvider) {
    return new DomainModule_ProvideFullScreenBannerUseCaseFactory(module, multiBannerRepositoryProvider, mapperProvider, imageLoaderProvider);
  }

  public static FullscreenBannerUseCase proxyProvideFullScreenBannerUseCase(DomainModule instance,
      BannerApi multiBannerRepository, BannerItemMapper fullScreenBannerMapper,
      BannerPreloader fullScreenImageLoader) {
    // Rejects a null use case with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFullScreenBannerUseCase(multiBannerRepository, fullScreenBannerMapper, fullScreenImageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
