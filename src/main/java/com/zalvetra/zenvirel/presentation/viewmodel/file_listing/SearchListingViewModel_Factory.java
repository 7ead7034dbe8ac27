package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import com.zalvetra.zenvirel.domain.usecases.file_listing.SearchListUseCase;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SearchListingViewModel on every get(). It keeps providers
 * rather than instances, so each dependency is looked up again at every call.
 */
public final class SearchListingViewModel_Factory implements Factory<SearchListingViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SearchListUseCase> searchListUseCaseProvider;

  private final Provider<DocumentViewMapper> mapperProvider;

  public SearchListingViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<SearchListUseCase> searchListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.searchListUseCaseProvider = searchListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SearchListingViewModel get() {
    return provideInstance(gsonProvider, searchListUseCaseProvider, mapperProvider);
  }

  public static SearchListingViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<SearchListUseCase> searchListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    // The argument order is Gson, use case, mapper, matching the constructor. Whether each
    // provider returns a shared or fresh object depends on its binding.
    return new SearchListingViewModel(gsonProvider.get(), searchListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the three providers and calls none of them.
   */
  public static SearchListingViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<SearchListUseCase> searchListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new SearchListingViewModel_Factory(gsonProvider, searchListUseCaseProvider, mapperProvider);
  }
}
