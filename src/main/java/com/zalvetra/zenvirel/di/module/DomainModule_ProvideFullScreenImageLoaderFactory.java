/*
 * Supplies a BannerPreloader by passing an Android Context to
 * DomainModule.provideFullScreenImageLoader; its output type matches the imageLoaderProvider that
 * DomainModule_ProvideFullScreenBannerUseCaseFactory consumes. get() resolves the Context through
 * provideInstance, and the module result then passes a null check in
 * proxyProvideFullScreenImageLoader.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import bannermodel.BannerPreloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideFullScreenImageLoaderFactory implements Factory<BannerPreloader> {
  private final DomainModule module;

  private final Provider<Context> contextProvider;

  public DomainModule_ProvideFullScreenImageLoaderFactory(DomainModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerPreloader get() {
    return provideInstance(module, contextProvider);
  }

  public static BannerPreloader provideInstance(DomainModule module,
      Provider<Context> contextProvider) {
    return proxyProvideFullScreenImageLoader(module, contextProvider.get());
  }

  public static DomainModule_ProvideFullScreenImageLoaderFactory create(DomainModule module,
      Provider<Context> contextProvider) {
    return new DomainModule_ProvideFullScreenImageLoaderFactory(module, contextProvider);
  }

  public static BannerPreloader proxyProvideFullScreenImageLoader(DomainModule instance,
      Context context) {
    // When provideFullScreenImageLoader returns null, checkNotNull throws a NullPointerException
    // with this message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideFullScreenImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
