/*
 * Each get() resolves a DocumentFilesUseCase and a Gson, then calls provideAllDocumentsViewModel.
 * That method builds the view model with new, so two calls never return the same object, even when
 * the providers hand back shared arguments.
 */
package com.zalvetra.zenvirel.di.module;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DocumentViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentViewModel from a DocumentFilesUseCase and a Gson through PresentationModule.
 */
public final class PresentationModule_ProvideAllDocumentsViewModelFactory implements Factory<DocumentViewModel> {
  private PresentationModule module;

  private Provider<DocumentFilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public DocumentViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * The use case is fetched before the Gson, and both are fetched again on every call.
   */
  public static DocumentViewModel provideInstance(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideAllDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Static, so a DocumentViewModel can be built from resolved arguments without the providers. A
   * null result throws a NullPointerException.
   */
  public static DocumentViewModel proxyProvideAllDocumentsViewModel(PresentationModule instance, DocumentFilesUseCase fuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAllDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
