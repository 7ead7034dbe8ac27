/*
 * Supplies a ShareApi by passing an OriginalCacheListing to
 * DomainModule.provideOriginalRepository. get() runs provideInstance, which resolves the listing
 * provider, then proxyProvideOriginalRepository, which rejects a null ShareApi with a
 * NullPointerException carrying a fixed message.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.OriginalCacheListing;
import app.purchase.data.ShareApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideOriginalRepositoryFactory implements Factory<ShareApi> {
  private final DomainModule module;

  /**
   * The single dependency; the module method receives exactly one OriginalCacheListing per get()
   * call.
   */
  private final Provider<OriginalCacheListing> originalCacheListingProvider;

  public DomainModule_ProvideOriginalRepositoryFactory(DomainModule module,
      Provider<OriginalCacheListing> originalCacheListingProvider) {
    this.module = module;
    this.originalCacheListingProvider = originalCacheListingProvider;
  }

  @Override
  public ShareApi get() {
    return provideInstance(module, originalCacheListingProvider);
  }

  public static ShareApi provideInstance(DomainModule module,
      Provider<OriginalCacheListing> originalCacheListingProvider) {
    return proxyProvideOriginalRepository(module, originalCacheListingProvider.get());
  }

  public static DomainModule_ProvideOriginalRepositoryFactory create(DomainModule module,
      Provider<OriginalCacheListing> originalCacheListingProvider) {
    // Equivalent to calling the constructor; create offers a static entry point taking the same
    // module and provider.
    return new DomainModule_ProvideOriginalRepositoryFactory(module, originalCacheListingProvider);
  }

  public static ShareApi proxyProvideOriginalRepository(DomainModule instance,
      OriginalCacheListing originalCacheListing) {
    return Preconditions.checkNotNull(instance.provideOriginalRepository(originalCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
