package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OriginalDocumentsViewModel from PresentationModule, passing it a FilesUseCase and a
 * Gson.
 */
public final class PresentationModule_ProvideOriginalDocumentsViewModelFactory implements Factory<OriginalDocumentsViewModel> {
  private PresentationModule module;

  private Provider<FilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Nothing is cached here, so each call asks the module again.
   */
  @Override
  public OriginalDocumentsViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * Both providers are resolved on every call, the use case first and then Gson.
   */
  public static OriginalDocumentsViewModel provideInstance(PresentationModule module, Provider<FilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideOriginalDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static OriginalDocumentsViewModel proxyProvideOriginalDocumentsViewModel(
      PresentationModule instance, FilesUseCase fuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideOriginalDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
