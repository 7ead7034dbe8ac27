/*
 * Creates TemplateListViewModel instances for Dagger from a Gson, a TemplateListLoader and a
 * DocumentEntityMapper, each reached through a stored provider. get hands the providers to the
 * static provideInstance, which resolves them and calls the constructor, so no instance is reused
 * between calls.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.TemplateListViewModel;
import app.lists.TemplateListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TemplateListLoader> templateListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public TemplateListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<TemplateListLoader> templateListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.templateListUseCaseProvider = templateListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public TemplateListViewModel get() {
    return provideInstance(gsonProvider, templateListUseCaseProvider, mapperProvider);
  }

  public static TemplateListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<TemplateListLoader> templateListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // The three resolved values are passed in the same order as the provider parameters: Gson,
    // loader, mapper.
    return new TemplateListViewModel(gsonProvider.get(), templateListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Static alternative to the constructor that only stores the providers.
   */
  public static TemplateListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<TemplateListLoader> templateListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new TemplateListViewModel_Factory(gsonProvider, templateListUseCaseProvider, mapperProvider);
  }
}
