/*
 * Builds DocumentCountViewModel objects for Dagger from a Gson provider and a
 * DocumentsCountUseCase provider. create wraps the two providers in a factory. get forwards them
 * to the static provideInstance, which asks each provider for a value and passes the results to
 * the view model constructor.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.dashboard;

import viewmodel.count.DocumentCountViewModel;
import app.attachment.DocumentsCountUseCase;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new DocumentCountViewModel on every get(). It keeps providers rather
 * than instances, so the dependencies are resolved at each call.
 */
public final class DashboardViewModel_Factory implements Factory<DocumentCountViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DocumentsCountUseCase> documentCountUseCaseProvider;

  public DashboardViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DocumentsCountUseCase> documentCountUseCaseProvider) {
    this.gsonProvider = gsonProvider;
    this.documentCountUseCaseProvider = documentCountUseCaseProvider;
  }

  @Override
  public DocumentCountViewModel get() {
    return provideInstance(gsonProvider, documentCountUseCaseProvider);
  }

  public static DocumentCountViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<DocumentsCountUseCase> documentCountUseCaseProvider) {
    // Gson is resolved before the use case, and both go to the constructor in that order. The
    // scope of each provider decides whether these are shared objects or new ones.
    return new DocumentCountViewModel(gsonProvider.get(), documentCountUseCaseProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DocumentsCountUseCase> documentCountUseCaseProvider) {
    return new DashboardViewModel_Factory(gsonProvider, documentCountUseCaseProvider);
  }
}
