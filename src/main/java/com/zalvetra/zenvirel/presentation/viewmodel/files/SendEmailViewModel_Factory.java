package com.zalvetra.zenvirel.presentation.viewmodel.files;

import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SendEmailViewModel. The providers stay unresolved until get().
 */
public final class SendEmailViewModel_Factory implements Factory<SendEmailViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FilesUseCase> fileUseCaseProvider;

  public SendEmailViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<FilesUseCase> fileUseCaseProvider) {
    this.gsonProvider = gsonProvider;
    this.fileUseCaseProvider = fileUseCaseProvider;
  }

  /**
   * Returns a fresh SendEmailViewModel on every call.
   */
  @Override
  public SendEmailViewModel get() {
    return provideInstance(gsonProvider, fileUseCaseProvider);
  }

  /**
   * Argument order must match the SendEmailViewModel constructor: Gson first, then FilesUseCase.
   */
  public static SendEmailViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<FilesUseCase> fileUseCaseProvider) {
    return new SendEmailViewModel(gsonProvider.get(), fileUseCaseProvider.get());
  }

  public static SendEmailViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<FilesUseCase> fileUseCaseProvider) {
    return new SendEmailViewModel_Factory(gsonProvider, fileUseCaseProvider);
  }
}
