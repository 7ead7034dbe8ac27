package com.zalvetra.zenvirel.presentation.viewmodel.files;

import app.attachment.PendingFileUseCase;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PendingViewModel. It holds the providers and resolves none of them until
 * get() runs.
 */
public final class PendingViewModel_Factory implements Factory<PendingViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<PendingFileUseCase> pendingFileUseCaseProvider;

  private final Provider<DocumentViewMapper> mapperProvider;

  public PendingViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.pendingFileUseCaseProvider = pendingFileUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Every call builds a new PendingViewModel, so any sharing must come from the caller.
   */
  @Override
  public PendingViewModel get() {
    return provideInstance(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
  }

  /**
   * Resolves the providers in constructor order: Gson, then the use case, then the mapper.
   */
  public static PendingViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new PendingViewModel(gsonProvider.get(), pendingFileUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Only wraps the providers and resolves nothing.
   */
  public static PendingViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<PendingFileUseCase> pendingFileUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new PendingViewModel_Factory(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
  }
}
