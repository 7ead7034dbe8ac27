/*
 * Builds a SelfSignViewModel each time get() is called: the stored providers are resolved and
 * their values passed to the module's provideDraftDocumentsViewModel, with nothing cached between
 * calls.
 */
package com.zalvetra.zenvirel.di.module;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.SelfSignViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SelfSignViewModel from PresentationModule, passing it a DocumentFilesUseCase and a Gson.
 */
public final class PresentationModule_ProvideDraftDocumentsViewModelFactory implements Factory<SelfSignViewModel> {
  private PresentationModule module;

  private Provider<DocumentFilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Stores the references only; no provider is called until get().
   */
  public PresentationModule_ProvideDraftDocumentsViewModelFactory(
      PresentationModule module,
      Provider<DocumentFilesUseCase> filesUseCaseProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.filesUseCaseProvider = filesUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SelfSignViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * The use case provider is resolved before the Gson provider, since Java evaluates arguments
   * left to right.
   */
  public static SelfSignViewModel provideInstance(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideDraftDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  public static SelfSignViewModel proxyProvideDraftDocumentsViewModel(
      PresentationModule instance, DocumentFilesUseCase fuc, Gson gson) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message rather than return null.
    return Preconditions.checkNotNull(instance.provideDraftDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
