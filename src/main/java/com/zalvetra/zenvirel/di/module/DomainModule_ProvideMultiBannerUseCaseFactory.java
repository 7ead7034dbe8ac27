/*
 * Supplies a MultiBannerUseCase by passing a BannerApi to DomainModule.provideMultiBannerUseCase.
 * get() goes through provideInstance, which resolves the BannerApi provider, and
 * proxyProvideMultiBannerUseCase, which throws a NullPointerException with a fixed message if the
 * module returns null.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.BannerApi;
import usecase.MultiBannerUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideMultiBannerUseCaseFactory implements Factory<MultiBannerUseCase> {
  private final DomainModule module;

  /**
   * Takes a Provider of the same BannerApi that
   * DomainModule_ProvideMultiBannerRepositoryRepositoryFactory produces; the full-screen banner
   * factory draws on that type too.
   */
  private final Provider<BannerApi> multiBannerRepositoryProvider;

  public DomainModule_ProvideMultiBannerUseCaseFactory(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider) {
    this.module = module;
    this.multiBannerRepositoryProvider = multiBannerRepositoryProvider;
  }

  @Override
  public MultiBannerUseCase get() {
    return provideInstance(module, multiBannerRepositoryProvider);
  }

  public static MultiBannerUseCase provideInstance(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider) {
    // No instance is cached, so each get() builds a use case around whatever BannerApi the
    // provider returns at that moment.
    return proxyProvideMultiBannerUseCase(module, multiBannerRepositoryProvider.get());
  }

  public static DomainModule_ProvideMultiBannerUseCaseFactory create(DomainModule module,
      Provider<BannerApi> multiBannerRepositoryProvider) {
    return new DomainModule_ProvideMultiBannerUseCaseFactory(module, multiBannerRepositoryProvider);
  }

  public static MultiBannerUseCase proxyProvideMultiBannerUseCase(DomainModule instance,
      BannerApi multiBannerRepository) {
    return Preconditions.checkNotNull(instance.provideMultiBannerUseCase(multiBannerRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
