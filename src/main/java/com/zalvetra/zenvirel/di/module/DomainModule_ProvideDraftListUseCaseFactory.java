/*
 * Dagger factory for DraftListLoader, built by DomainModule.provideDraftListUseCase from the
 * ReportApi binding. Every get() resolves that binding and the loader again and rejects null.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.ReportApi;
import app.lists.DraftListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideDraftListUseCaseFactory implements Factory<DraftListLoader> {
  private final DomainModule module;

  /**
   * Provides the ReportApi handed to the module; it is queried on every get() rather than once.
   */
  private final Provider<ReportApi> draftListRepositoryProvider;

  public DomainModule_ProvideDraftListUseCaseFactory(
      DomainModule module,
      Provider<ReportApi> draftListRepositoryProvider) {  
    this.module = module;  
    this.draftListRepositoryProvider = draftListRepositoryProvider;
  }

  /**
   * Delegates to provideInstance, so resolving the provider and null-checking happen in one place.
   */
  @Override
  public DraftListLoader get() {  
    return provideInstance(module, draftListRepositoryProvider);
  }

  public static DraftListLoader provideInstance(
      DomainModule module,
      Provider<ReportApi> draftListRepositoryProvider) {  
    return proxyProvideDraftListUseCase(module, draftListRepositoryProvider.get());
  }

  /**
   * Static builder that only forwards to the constructor.
   */
  public static DomainModule_ProvideDraftListUseCaseFactory create(
      DomainModule module,
      Provider<ReportApi> draftListRepositoryProvider) {  
    return new DomainModule_ProvideDraftListUseCaseFactory(module, draftListRepositoryProvider);
  }

  public static DraftListLoader proxyProvideDraftListUseCase(
      DomainModule instance,
      ReportApi draftListRepository) {  
    return Preconditions.checkNotNull(instance.provideDraftListUseCase(draftListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
