package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.file_service.TemplateDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a TemplateDocumentService. get() delegates through provideInstance, so the static path
 * and the instance path run the same code.
 */
public final class ApplicationModule_ProvidesTemplateDocumentServiceFactory implements Factory<TemplateDocumentService> {
  private Provider<TemplateDocumentsViewModel> templateDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  @Override
  public TemplateDocumentService get() {
    return provideInstance(module, templateDocumentsViewModelProvider, contextProvider);
  }

  public static TemplateDocumentService provideInstance(ApplicationModule module, Provider<TemplateDocumentsViewModel> templateDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // Both providers are queried on every call, so each service built gets its own view model
    // lookup.
    return proxyProvidesTemplateDocumentService(module, templateDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static TemplateDocumentService proxyProvidesTemplateDocumentService(ApplicationModule instance, TemplateDocumentsViewModel templateDocumentsViewModel, Context context) {
    // A null from providesTemplateDocumentService throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providesTemplateDocumentService(templateDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
