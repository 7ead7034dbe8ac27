/*
 * Wires a SearchListLoader, a Gson and a DocumentEntityMapper into a SearchViewModel for Dagger.
 * The constructor and create store the three providers, and get forwards them to the static
 * provideInstance. That method pulls the dependencies and constructs the view model.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.SearchViewModel;
import app.lists.SearchListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SearchViewModel on every get(). It keeps providers
 * rather than instances, so each dependency is looked up again at every call.
 */
public final class SearchListingViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SearchListLoader> searchListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public SearchListingViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<SearchListLoader> searchListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.searchListUseCaseProvider = searchListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SearchViewModel get() {
    return provideInstance(gsonProvider, searchListUseCaseProvider, mapperProvider);
  }

  public static SearchViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<SearchListLoader> searchListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // Arguments go to the SearchViewModel constructor by position: Gson first, loader second,
    // mapper third. Reordering the constructor's parameters would require changing this line.
    return new SearchViewModel(gsonProvider.get(), searchListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Gives the same result as calling the public constructor.
   */
  public static SearchListingViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<SearchListLoader> searchListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new SearchListingViewModel_Factory(gsonProvider, searchListUseCaseProvider, mapperProvider);
  }
}
