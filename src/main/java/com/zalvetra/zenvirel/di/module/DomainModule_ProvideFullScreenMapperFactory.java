/*
 * Supplies a BannerItemMapper built by DomainModule.provideFullScreenMapper from a Context and
 * SharedPreferences; that type is what DomainModule_ProvideFullScreenBannerUseCaseFactory takes as
 * its mapper. get() calls provideInstance, which resolves the Context provider before the
 * SharedPreferences provider, and proxyProvideFullScreenMapper then rejects a null mapper.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import bannermodel.BannerItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideFullScreenMapperFactory implements Factory<BannerItemMapper> {
  private final DomainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferenceProvider;

  public DomainModule_ProvideFullScreenMapperFactory(DomainModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferenceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  @Override
  public BannerItemMapper get() {
    return provideInstance(module, contextProvider, sharedPreferenceProvider);
  }

  public static BannerItemMapper provideInstance(DomainModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferenceProvider) {
    // Both providers are asked on every call and nothing is kept between calls, so each get()
    // returns whatever the module method builds from the current Context and SharedPreferences.
    return proxyProvideFullScreenMapper(module, contextProvider.get(), sharedPreferenceProvider.get());
  }

  public static DomainModule_ProvideFullScreenMapperFactory create(DomainModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferenceProvider) {
    return new DomainModule_ProvideFullScreenMapperFactory(module, contextProvider, sharedPreferenceProvider);
  }

  public static BannerItemMapper proxyProvideFullScreenMapper(DomainModule instance,
      Context context, SharedPreferences sharedPreferences) {
    // A null mapper makes checkNotNull throw a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideFullScreenMapper(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
