/*
 * Supplies DraftListViewModel instances for Dagger, each built from a Gson, a DraftListLoader and
 * a DocumentEntityMapper. The three providers are stored at construction and read only when get is
 * called, which forwards to the static provideInstance.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.DraftListViewModel;
import app.lists.DraftListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftListViewModel_Factory implements Factory<DraftListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DraftListLoader> draftListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public DraftListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DraftListLoader> draftListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.draftListUseCaseProvider = draftListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DraftListViewModel get() {
    return provideInstance(gsonProvider, draftListUseCaseProvider, mapperProvider);
  }

  public static DraftListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<DraftListLoader> draftListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // Each call asks every provider once, in the order Gson, loader, mapper, and hands the results
    // to the constructor, so no view model is cached here.
    return new DraftListViewModel(gsonProvider.get(), draftListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Static way to make a factory, equivalent to calling the public constructor with the same three
   * providers.
   */
  public static DraftListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DraftListLoader> draftListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new DraftListViewModel_Factory(gsonProvider, draftListUseCaseProvider, mapperProvider);
  }
}
