/*
 * Creates OriginalListViewModel objects on demand from three providers: Gson, OriginalListLoader
 * and DocumentEntityMapper. create and the constructor only store the providers. The dependencies
 * are resolved later, inside provideInstance, each time get runs.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.OriginalListViewModel;
import app.lists.OriginalListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OriginalListViewModel_Factory implements Factory<OriginalListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OriginalListLoader> originalListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public OriginalListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<OriginalListLoader> originalListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.originalListUseCaseProvider = originalListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Delegates to the static builder, so the instance path and direct static callers share one
   * construction routine.
   */
  @Override
  public OriginalListViewModel get() {
    return provideInstance(gsonProvider, originalListUseCaseProvider, mapperProvider);
  }

  public static OriginalListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<OriginalListLoader> originalListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // Makes three provider lookups per call and passes them by position. The argument order must
    // match the parameter order of the view model constructor.
    return new OriginalListViewModel(gsonProvider.get(), originalListUseCaseProvider.get(), mapperProvider.get());
  }

  public static OriginalListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<OriginalListLoader> originalListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new OriginalListViewModel_Factory(gsonProvider, originalListUseCaseProvider, mapperProvider);
  }
}
