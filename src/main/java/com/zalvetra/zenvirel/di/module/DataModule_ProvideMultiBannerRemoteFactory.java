/*
 * Supplies BannerSections by calling DataModule.provideMultiBannerRemote, which takes no inputs,
 * so this factory holds only the module and resolves no providers.
 */
package com.zalvetra.zenvirel.di.module;

import app.banner3.BannerSections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideMultiBannerRemoteFactory implements Factory<BannerSections> {
  private final DataModule module;

  public DataModule_ProvideMultiBannerRemoteFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public BannerSections get() {
    return provideInstance(module);
  }

  public static BannerSections provideInstance(DataModule module) {
    return proxyProvideMultiBannerRemote(module);
  }

  public static DataModule_ProvideMultiBannerRemoteFactory create(DataModule module) {
    return new DataModule_ProvideMultiBannerRemoteFactory(module);
  }

  public static BannerSections proxyProvideMultiBannerRemote(DataModule instance) {
    // Each call builds a new instance through the module, and a null result is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideMultiBannerRemote(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
