/*
 * Produces a PendingListViewModel for Dagger whenever get is called, combining a Gson, a
 * PendingListLoader and a DocumentEntityMapper taken from stored providers. Nothing is built at
 * construction time. The view model and its dependencies are obtained at call time in
 * provideInstance.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.PendingListViewModel;
import app.lists.PendingListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingListViewModel_Factory implements Factory<PendingListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<PendingListLoader> pendingListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public PendingListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<PendingListLoader> pendingListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.pendingListUseCaseProvider = pendingListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PendingListViewModel get() {
    return provideInstance(gsonProvider, pendingListUseCaseProvider, mapperProvider);
  }

  /**
   * Static, so it can be called with providers directly and needs no factory instance. It calls
   * get once on each provider and returns a new view model.
   */
  public static PendingListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<PendingListLoader> pendingListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new PendingListViewModel(gsonProvider.get(), pendingListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static PendingListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<PendingListLoader> pendingListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new PendingListViewModel_Factory(gsonProvider, pendingListUseCaseProvider, mapperProvider);
  }
}
