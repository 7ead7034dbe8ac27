/*
 * Builds a DocumentFilePresenter through the module's providePendingDocumentsViewModel whenever
 * get() is called. get() reads the module and three provider fields and passes them to
 * provideInstance, whose resolved values reach the module via
 * proxyProvidePendingDocumentsViewModel. It is the only factory in this set with three injected
 * inputs, the extra one being a DocumentEntityMapper.
 */
package com.zalvetra.zenvirel.di.module;

import app.attachment.DocumentFilesUseCase;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentFilePresenter from PresentationModule, passing it a DocumentFilesUseCase, a
 * DocumentEntityMapper and a Gson.
 */
public final class PresentationModule_ProvidePendingDocumentsViewModelFactory implements Factory<DocumentFilePresenter> {
  /**
   * get() reads these fields on every call and passes them unchanged to provideInstance.
   */
  private PresentationModule module;

  private Provider<DocumentFilesUseCase> filesUseCaseProvider;

  private Provider<DocumentEntityMapper> mapperProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public DocumentFilePresenter get() {
    return provideInstance(module, filesUseCaseProvider, mapperProvider, gsonProvider);
  }

  /**
   * All providers are resolved on every call, the use case first, then the mapper, then Gson.
   */
  public static DocumentFilePresenter provideInstance(PresentationModule module, Provider<DocumentFilesUseCase> filesUseCaseProvider, Provider<DocumentEntityMapper> mapperProvider, Provider<Gson> gsonProvider) {
    return proxyProvidePendingDocumentsViewModel(module, filesUseCaseProvider.get(), mapperProvider.get(), gsonProvider.get());
  }

  public static DocumentFilePresenter proxyProvidePendingDocumentsViewModel(
      PresentationModule instance, DocumentFilesUseCase fuc, DocumentEntityMapper mapper, Gson gson) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePendingDocumentsViewModel(fuc, mapper, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
