/*
 * Supplies a DocumentSyncApi by calling DomainModule.provideSearchListRepository with a
 * SearchCacheListing resolved from its provider. get() forwards to provideInstance, which obtains
 * the listing and hands it to proxyProvideSearchListRepository. That proxy performs the module
 * call and refuses null.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.SearchCacheListing;
import app.purchase.data.DocumentSyncApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSearchListRepositoryFactory implements Factory<DocumentSyncApi> {
  private final DomainModule module;

  /**
   * Stored as a provider so the listing is created or looked up only when get() runs, once per
   * call.
   */
  private final Provider<SearchCacheListing> searchCacheListingProvider;

  public DomainModule_ProvideSearchListRepositoryFactory(DomainModule module,
      Provider<SearchCacheListing> searchCacheListingProvider) {
    this.module = module;
    this.searchCacheListingProvider = searchCacheListingProvider;
  }

  @Override
  public DocumentSyncApi get() {
    return provideInstance(module, searchCacheListingProvider);
  }

  public static DocumentSyncApi provideInstance(DomainModule module,
      Provider<SearchCacheListing> searchCacheListingProvider) {
    // The static path needs no factory instance: pass the module and a provider to get the same
    // result as get().
    return proxyProvideSearchListRepository(module, searchCacheListingProvider.get());
  }

  public static DomainModule_ProvideSearchListRepositoryFactory create(DomainModule module,
      Provider<SearchCacheListing> searchCacheListingProvider) {
    return new DomainModule_ProvideSearchListRepositoryFactory(module, searchCacheListingProvider);
  }

  public static DocumentSyncApi proxyProvideSearchListRepository(DomainModule instance,
      SearchCacheListing searchCacheListing) {
    // checkNotNull converts a null return from provideSearchListRepository into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSearchListRepository(searchCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
