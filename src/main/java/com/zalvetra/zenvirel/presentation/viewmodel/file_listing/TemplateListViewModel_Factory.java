package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import com.zalvetra.zenvirel.domain.usecases.file_listing.TemplateListUseCase;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new TemplateListViewModel on every get(). It keeps providers rather
 * than instances, so each dependency is looked up again at every call.
 */
public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<TemplateListUseCase> templateListUseCaseProvider;

  private final Provider<DocumentViewMapper> mapperProvider;

  public TemplateListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<TemplateListUseCase> templateListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.templateListUseCaseProvider = templateListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public TemplateListViewModel get() {
    return provideInstance(gsonProvider, templateListUseCaseProvider, mapperProvider);
  }

  public static TemplateListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<TemplateListUseCase> templateListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    // The argument order is Gson, use case, mapper, matching the constructor. Whether each
    // provider returns a shared or fresh object depends on its binding.
    return new TemplateListViewModel(gsonProvider.get(), templateListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the three providers and calls none of them.
   */
  public static TemplateListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<TemplateListUseCase> templateListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new TemplateListViewModel_Factory(gsonProvider, templateListUseCaseProvider, mapperProvider);
  }
}
