/*
 * Supplies BannerRules. It takes an Android Context from contextProvider and passes it to
 * DomainModule.provideUserPlanBannerFilter. get() delegates to the static provideInstance, which
 * resolves the Context and calls the static proxy. The proxy rejects a null result from the
 * module.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import app.banner3.BannerRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideUserPlanBannerFilterFactory implements Factory<BannerRules> {
  private final DomainModule module;

  private final Provider<Context> contextProvider;

  public DomainModule_ProvideUserPlanBannerFilterFactory(DomainModule module,
                                                         Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerRules get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * A Context is requested on every call, so the instance the rules receive is whatever the
   * Context binding yields at that moment.
   */
  public static BannerRules provideInstance(DomainModule module, Provider<Context> contextProvider) {
    return proxyProvideUserPlanBannerFilter(module, contextProvider.get());
  }

  public static DomainModule_ProvideUserPlanBannerFilterFactory create(DomainModule module,
                                                                       Provider<Context> contextProvider) 
  {
    return new DomainModule_ProvideUserPlanBannerFilterFactory(module, contextProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module hands
   * back null.
   */
  public static BannerRules proxyProvideUserPlanBannerFilter(DomainModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideUserPlanBannerFilter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
