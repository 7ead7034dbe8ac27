/*
 * Supplies a MultiBannerViewModel built by the module's provideMultiBannerViewModel from one
 * MultiBannerUseCase. get() hands the final fields to provideInstance, which resolves the use case
 * and passes it on through proxyProvideMultiBannerViewModel; create() is the static constructor
 * route. Each get() calls the provider and the module again.
 */
package com.zalvetra.zenvirel.di.module;

import usecase.MultiBannerUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.MultiBannerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideMultiBannerViewModelFactory implements Factory<MultiBannerViewModel> {
  private final PresentationModule module;

  private final Provider<MultiBannerUseCase> multiBannerUseCaseProvider;

  public PresentationModule_ProvideMultiBannerViewModelFactory(PresentationModule module, Provider<MultiBannerUseCase> multiBannerUseCaseProvider) {
    this.module = module;
    this.multiBannerUseCaseProvider = multiBannerUseCaseProvider;
  }

  @Override
  public MultiBannerViewModel get() {
    return provideInstance(module, multiBannerUseCaseProvider);
  }

  public static MultiBannerViewModel provideInstance(PresentationModule module, Provider<MultiBannerUseCase> multiBannerUseCaseProvider) {
    // Called per get(); whether the same use case comes back each time depends on the provider.
    return proxyProvideMultiBannerViewModel(module, multiBannerUseCaseProvider.get());
  }

  public static PresentationModule_ProvideMultiBannerViewModelFactory create(PresentationModule module, Provider<MultiBannerUseCase> multiBannerUseCaseProvider) {
    return new PresentationModule_ProvideMultiBannerViewModelFactory(module, multiBannerUseCaseProvider);
  }

  public static MultiBannerViewModel proxyProvideMultiBannerViewModel(PresentationModule instance, MultiBannerUseCase mbuc) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMultiBannerViewModel(mbuc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
