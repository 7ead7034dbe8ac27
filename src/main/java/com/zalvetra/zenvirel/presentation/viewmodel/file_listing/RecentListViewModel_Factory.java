/*
 * Builds RecentListViewModel instances from providers of Gson, RecentListLoader and
 * DocumentEntityMapper. The factory holds only the providers. get goes through the static
 * provideInstance, which resolves all three and calls the constructor, so every get returns a new
 * view model.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.RecentListViewModel;
import app.lists.RecentListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentListViewModel_Factory implements Factory<RecentListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<RecentListLoader> recentListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public RecentListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<RecentListLoader> recentListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.recentListUseCaseProvider = recentListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RecentListViewModel get() {
    return provideInstance(gsonProvider, recentListUseCaseProvider, mapperProvider);
  }

  public static RecentListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<RecentListLoader> recentListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // Provider lookups happen in argument order: Gson, then the loader, then the mapper.
    return new RecentListViewModel(gsonProvider.get(), recentListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Static factory method. It stores the providers and returns a factory without resolving
   * anything yet.
   */
  public static RecentListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<RecentListLoader> recentListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new RecentListViewModel_Factory(gsonProvider, recentListUseCaseProvider, mapperProvider);
  }
}
