/*
 * Supplies a DeleteDocumentViewModel. create() or the constructor first stores the module and both
 * providers. Then each get() resolves a DocumentFilesUseCase and a Gson and passes them to
 * PresentationModule.provideDeleteDocumentViewModel. That method uses new, so each get() returns a
 * separate view model, while the providers decide whether the use case and Gson are shared.
 */
package com.zalvetra.zenvirel.di.module;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.DeleteDocumentViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DeleteDocumentViewModel from the same DocumentFilesUseCase type the document listing view
 * models use.
 */
public final class PresentationModule_ProvideDeleteDocumentViewModelFactory implements Factory<DeleteDocumentViewModel> {
  private PresentationModule module;

  private Provider<DocumentFilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Stores references only; no provider is queried until get(), so a binding that is not yet ready
   * is not touched at construction.
   */
  public PresentationModule_ProvideDeleteDocumentViewModelFactory(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.filesUseCaseProvider = filesUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Wraps the constructor so wiring code can build the factory from the module and the two
   * providers in one call.
   */
  public static PresentationModule_ProvideDeleteDocumentViewModelFactory create(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return new PresentationModule_ProvideDeleteDocumentViewModelFactory(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * Builds a fresh view model on each call by delegating to the static provideInstance.
   */
  @Override
  public DeleteDocumentViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * The use case is resolved before the Gson, and both are resolved anew each time.
   */
  public static DeleteDocumentViewModel provideInstance(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideDeleteDocumentViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Callers holding a resolved use case and Gson can call this directly. A null return from the
   * module raises a NullPointerException with this message.
   */
  public static DeleteDocumentViewModel proxyProvideDeleteDocumentViewModel(PresentationModule instance, DocumentFilesUseCase fuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideDeleteDocumentViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
