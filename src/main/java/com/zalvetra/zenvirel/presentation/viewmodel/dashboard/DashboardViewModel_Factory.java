package com.zalvetra.zenvirel.presentation.viewmodel.dashboard;

import com.zalvetra.zenvirel.domain.usecases.files.DocumentCountUseCase;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new DashboardViewModel on every get(). It keeps providers rather
 * than instances, so the dependencies are resolved at each call.
 */
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DocumentCountUseCase> documentCountUseCaseProvider;

  public DashboardViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DocumentCountUseCase> documentCountUseCaseProvider) {
    this.gsonProvider = gsonProvider;
    this.documentCountUseCaseProvider = documentCountUseCaseProvider;
  }

  @Override
  public DashboardViewModel get() {
    return provideInstance(gsonProvider, documentCountUseCaseProvider);
  }

  public static DashboardViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<DocumentCountUseCase> documentCountUseCaseProvider) {
    // Gson comes first and the use case second, following the constructor's parameter order.
    return new DashboardViewModel(gsonProvider.get(), documentCountUseCaseProvider.get());
  }

  /**
   * Only stores the providers and calls none of them.
   */
  public static DashboardViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DocumentCountUseCase> documentCountUseCaseProvider) {
    return new DashboardViewModel_Factory(gsonProvider, documentCountUseCaseProvider);
  }
}
