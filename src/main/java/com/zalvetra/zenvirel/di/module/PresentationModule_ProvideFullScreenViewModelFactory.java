/*
 * Supplies a FullScreenBannerViewModel built by the module's provideFullScreenViewModel from a
 * single FullscreenBannerUseCase. get() passes the final module and provider fields to
 * provideInstance, which resolves the use case and forwards it through
 * proxyProvideFullScreenViewModel; create() offers a static way to build the factory. Each get()
 * calls the provider and the module again.
 */
package com.zalvetra.zenvirel.di.module;

import usecase.FullscreenBannerUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.FullScreenBannerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideFullScreenViewModelFactory implements Factory<FullScreenBannerViewModel> {
  private final PresentationModule module;

  private final Provider<FullscreenBannerUseCase> fullscreenBannerUseCaseProvider;

  public PresentationModule_ProvideFullScreenViewModelFactory(PresentationModule module, Provider<FullscreenBannerUseCase> fullscreenBannerUseCaseProvider) {
    this.module = module;
    this.fullscreenBannerUseCaseProvider = fullscreenBannerUseCaseProvider;
  }

  @Override
  public FullScreenBannerViewModel get() {
    return provideInstance(module, fullscreenBannerUseCaseProvider);
  }

  public static FullScreenBannerViewModel provideInstance(PresentationModule module, Provider<FullscreenBannerUseCase> fullscreenBannerUseCaseProvider) {
    // The provider is called anew on each get(), so whether the use case is shared depends on its
    // own binding.
    return proxyProvideFullScreenViewModel(module, fullscreenBannerUseCaseProvider.get());
  }

  public static PresentationModule_ProvideFullScreenViewModelFactory create(PresentationModule module, Provider<FullscreenBannerUseCase> fullscreenBannerUseCaseProvider) {
    return new PresentationModule_ProvideFullScreenViewModelFactory(module, fullscreenBannerUseCaseProvider);
  }

  public static FullScreenBannerViewModel proxyProvideFullScreenViewModel(PresentationModule instance, FullscreenBannerUseCase fbuc) {
    // A null from the module surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFullScreenViewModel(fbuc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
