/*
 * Supplies a FolderApi by calling DomainModule.provideSignedListRepository with a
 * SignedCacheListing resolved from its provider. get() forwards to provideInstance, which fetches
 * the listing and calls proxyProvideSignedListRepository. That proxy performs the module call and
 * rejects null.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.SignedCacheListing;
import app.purchase.data.FolderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSignedListRepositoryFactory implements Factory<FolderApi> {
  private final DomainModule module;

  /**
   * Held as a provider so the listing is obtained only when get() runs, and again on each call.
   */
  private final Provider<SignedCacheListing> signedCacheListingProvider;

  public DomainModule_ProvideSignedListRepositoryFactory(DomainModule module,
      Provider<SignedCacheListing> signedCacheListingProvider) {
    this.module = module;
    this.signedCacheListingProvider = signedCacheListingProvider;
  }

  @Override
  public FolderApi get() {
    return provideInstance(module, signedCacheListingProvider);
  }

  public static FolderApi provideInstance(DomainModule module,
      Provider<SignedCacheListing> signedCacheListingProvider) {
    // The static route takes the module and provider directly, giving the same result as get()
    // without a factory instance.
    return proxyProvideSignedListRepository(module, signedCacheListingProvider.get());
  }

  public static DomainModule_ProvideSignedListRepositoryFactory create(DomainModule module,
      Provider<SignedCacheListing> signedCacheListingProvider) {
    return new DomainModule_ProvideSignedListRepositoryFactory(module, signedCacheListingProvider);
  }

  public static FolderApi proxyProvideSignedListRepository(DomainModule instance,
      SignedCacheListing signedCacheListing) {
    // A null FolderApi from the module becomes a NullPointerException with this message rather
    // than being returned.
    return Preconditions.checkNotNull(instance.provideSignedListRepository(signedCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
