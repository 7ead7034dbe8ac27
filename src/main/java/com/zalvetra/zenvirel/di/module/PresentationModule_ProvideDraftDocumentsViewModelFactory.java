package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DraftDocumentsViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DraftDocumentsViewModel from PresentationModule, passing it a FilesUseCase and a Gson.
 */
public final class PresentationModule_ProvideDraftDocumentsViewModelFactory implements Factory<DraftDocumentsViewModel> {
  private PresentationModule module;

  private Provider<FilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Nothing is cached here, so each call asks the module again.
   */
  @Override
  public DraftDocumentsViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * Both providers are resolved on every call, the use case first and then Gson.
   */
  public static DraftDocumentsViewModel provideInstance(PresentationModule module, Provider<FilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideDraftDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static DraftDocumentsViewModel proxyProvideDraftDocumentsViewModel(
      PresentationModule instance, FilesUseCase fuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideDraftDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
