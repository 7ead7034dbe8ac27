/*
 * Builds PendingFileViewModel instances for Dagger from three providers: Gson, PendingFileUseCase
 * and DocumentEntityMapper. The constructor and create only store the providers in final fields.
 * get hands them to the static provideInstance, which resolves each one and passes the results to
 * the view model's constructor. Nothing is shared between calls except the providers themselves.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.files;

import app.document.viewmodel.PendingFileViewModel;
import app.attachment.PendingFileUseCase;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PendingFileViewModel. It holds the providers and resolves none of them until
 * get() runs.
 */
public final class PendingViewModel_Factory implements Factory<PendingFileViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<PendingFileUseCase> pendingFileUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public PendingViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.pendingFileUseCaseProvider = pendingFileUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Every call builds a new PendingFileViewModel, so any sharing must come from the caller.
   */
  @Override
  public PendingFileViewModel get() {
    return provideInstance(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
  }

  /**
   * Resolves the providers left to right and passes the results by position, so this call's
   * argument order is what ties each dependency to its constructor slot. If the
   * PendingFileViewModel constructor is reordered, this call must be reordered to match.
   */
  public static PendingFileViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new PendingFileViewModel(gsonProvider.get(), pendingFileUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Does nothing beyond calling the constructor, so either route gives an equivalent factory.
   */
  public static PendingViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new PendingViewModel_Factory(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
  }
}
