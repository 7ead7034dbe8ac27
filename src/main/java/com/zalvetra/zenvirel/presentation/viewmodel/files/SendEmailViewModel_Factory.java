package com.zalvetra.zenvirel.presentation.viewmodel.files;

import app.document.viewmodel.EmailViewModel;
import app.attachment.DocumentFilesUseCase;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for EmailViewModel. The providers stay unresolved until get().
 */
public final class SendEmailViewModel_Factory implements Factory<EmailViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DocumentFilesUseCase> fileUseCaseProvider;

  public SendEmailViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<DocumentFilesUseCase> fileUseCaseProvider) {
    this.gsonProvider = gsonProvider;
    this.fileUseCaseProvider = fileUseCaseProvider;
  }

  /**
   * Returns a fresh EmailViewModel on every call.
   */
  @Override
  public EmailViewModel get() {
    return provideInstance(gsonProvider, fileUseCaseProvider);
  }

  /**
   * Argument order must match the EmailViewModel constructor: Gson first, then DocumentFilesUseCase.
   */
  public static EmailViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<DocumentFilesUseCase> fileUseCaseProvider) {
    return new EmailViewModel(gsonProvider.get(), fileUseCaseProvider.get());
  }

  public static SendEmailViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<DocumentFilesUseCase> fileUseCaseProvider) {
    return new SendEmailViewModel_Factory(gsonProvider, fileUseCaseProvider);
  }
}
