package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import com.zalvetra.zenvirel.domain.usecases.file_listing.DraftListUseCase;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new DraftListViewModel on every get(). It keeps providers rather
 * than instances, so each dependency is looked up again at every call.
 */
public final class DraftListViewModel_Factory implements Factory<DraftListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DraftListUseCase> draftListUseCaseProvider;

  private final Provider<DocumentViewMapper> mapperProvider;

  public DraftListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DraftListUseCase> draftListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.draftListUseCaseProvider = draftListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DraftListViewModel get() {
    return provideInstance(gsonProvider, draftListUseCaseProvider, mapperProvider);
  }

  public static DraftListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<DraftListUseCase> draftListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    // The argument order is Gson, use case, mapper, matching the constructor. Reordering providers
    // of distinct types would fail to compile.
    return new DraftListViewModel(gsonProvider.get(), draftListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the three providers and calls none of them.
   */
  public static DraftListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DraftListUseCase> draftListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new DraftListViewModel_Factory(gsonProvider, draftListUseCaseProvider, mapperProvider);
  }
}
