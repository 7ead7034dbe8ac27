package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.file_listing.DraftCacheListing;
import com.zalvetra.zenvirel.domain.repository.DraftListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DraftListRepository. It has no caching, so every get() constructs a new
 * DraftListDataRepository.
 */
public final class DomainModule_ProvideDraftListRepositoryFactory implements Factory<DraftListRepository> {
  private final DomainModule module;

  private final Provider<DraftCacheListing> draftCacheListingProvider;

  public DomainModule_ProvideDraftListRepositoryFactory(
      DomainModule module,
      Provider<DraftCacheListing> draftCacheListingProvider) {  
    this.module = module;  
    this.draftCacheListingProvider = draftCacheListingProvider;
  }

  @Override
  public DraftListRepository get() {  
    return provideInstance(module, draftCacheListingProvider);
  }

  public static DraftListRepository provideInstance(
      DomainModule module,
      Provider<DraftCacheListing> draftCacheListingProvider) {  
    // The DraftCacheListing is obtained on each call. DraftSyncRepository asks for the same type.
    return proxyProvideDraftListRepository(module, draftCacheListingProvider.get());
  }

  public static DomainModule_ProvideDraftListRepositoryFactory create(
      DomainModule module,
      Provider<DraftCacheListing> draftCacheListingProvider) {  
    return new DomainModule_ProvideDraftListRepositoryFactory(module, draftCacheListingProvider);
  }

  public static DraftListRepository proxyProvideDraftListRepository(
      DomainModule instance,
      DraftCacheListing draftCacheListing) {  
    // NullPointerException is thrown here if provideDraftListRepository yields null.
    return Preconditions.checkNotNull(instance.provideDraftListRepository(draftCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
