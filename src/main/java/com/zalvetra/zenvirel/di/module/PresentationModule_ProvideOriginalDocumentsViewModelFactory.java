/*
 * Builds a DocumentViewModel through the module's provideOriginalDocumentsViewModel each time
 * get() runs. get() forwards the stored module and providers to provideInstance, which resolves
 * them and calls proxyProvideOriginalDocumentsViewModel; create() builds the factory from the same
 * three references so callers need not use the constructor. Nothing is cached.
 */
package com.zalvetra.zenvirel.di.module;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DocumentViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentViewModel from PresentationModule, passing it a DocumentFilesUseCase and a
 * Gson.
 */
public final class PresentationModule_ProvideOriginalDocumentsViewModelFactory implements Factory<DocumentViewModel> {
  private PresentationModule module;

  private Provider<DocumentFilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Keeps the references without calling either provider.
   */
  public PresentationModule_ProvideOriginalDocumentsViewModelFactory(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.filesUseCaseProvider = filesUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  public static PresentationModule_ProvideOriginalDocumentsViewModelFactory create(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return new PresentationModule_ProvideOriginalDocumentsViewModelFactory(module, filesUseCaseProvider, gsonProvider);
  }

  @Override
  public DocumentViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  public static DocumentViewModel provideInstance(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    // The files use case is resolved before Gson, following Java's left-to-right argument
    // evaluation.
    return proxyProvideOriginalDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  public static DocumentViewModel proxyProvideOriginalDocumentsViewModel(
      PresentationModule instance, DocumentFilesUseCase fuc, Gson gson) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideOriginalDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
