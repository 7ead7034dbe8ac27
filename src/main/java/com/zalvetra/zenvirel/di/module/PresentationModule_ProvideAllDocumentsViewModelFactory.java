package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.files.AllDocumentsViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AllDocumentsViewModel from a FilesUseCase and a Gson through PresentationModule.
 */
public final class PresentationModule_ProvideAllDocumentsViewModelFactory implements Factory<AllDocumentsViewModel> {
  private PresentationModule module;

  private Provider<FilesUseCase> filesUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public AllDocumentsViewModel get() {
    return provideInstance(module, filesUseCaseProvider, gsonProvider);
  }

  /**
   * Both providers are resolved on each call, use case first; PresentationModule creates a new
   * view model every time.
   */
  public static AllDocumentsViewModel provideInstance(PresentationModule module, Provider<FilesUseCase> filesUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideAllDocumentsViewModel(module, filesUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * A null from provideAllDocumentsViewModel throws NullPointerException with this message.
   */
  public static AllDocumentsViewModel proxyProvideAllDocumentsViewModel(PresentationModule instance, FilesUseCase fuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAllDocumentsViewModel(fuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
