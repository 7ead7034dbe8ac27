/*
 * Dagger factory for ReportApi, produced by DomainModule.provideDraftListRepository from a
 * DraftDocumentsCache. Each get() resolves the cache, wraps it through the module, and refuses a
 * null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.DraftDocumentsCache;
import app.purchase.data.ReportApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideDraftListRepositoryFactory implements Factory<ReportApi> {
  private final DomainModule module;

  /**
   * Source of the DraftDocumentsCache; it is resolved again on every get().
   */
  private final Provider<DraftDocumentsCache> draftCacheListingProvider;

  public DomainModule_ProvideDraftListRepositoryFactory(
      DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider) {  
    this.module = module;  
    this.draftCacheListingProvider = draftCacheListingProvider;
  }

  /**
   * Hands off to the static path so the static and instance routes produce the same result.
   */
  @Override
  public ReportApi get() {  
    return provideInstance(module, draftCacheListingProvider);
  }

  public static ReportApi provideInstance(
      DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider) {  
    return proxyProvideDraftListRepository(module, draftCacheListingProvider.get());
  }

  /**
   * Static builder; it forwards to the constructor and resolves no dependency.
   */
  public static DomainModule_ProvideDraftListRepositoryFactory create(
      DomainModule module,
      Provider<DraftDocumentsCache> draftCacheListingProvider) {  
    return new DomainModule_ProvideDraftListRepositoryFactory(module, draftCacheListingProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, so a null ReportApi throws
   * NullPointerException.
   */
  public static ReportApi proxyProvideDraftListRepository(
      DomainModule instance,
      DraftDocumentsCache draftCacheListing) {  
    return Preconditions.checkNotNull(instance.provideDraftListRepository(draftCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
