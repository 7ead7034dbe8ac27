/*
 * Supplies TemplateSyncTask instances by adapting
 * ApplicationModule.providesTemplateDocumentService to Dagger's Provider interface. The static
 * create() wraps a module and two providers in a new factory. get() then resolves the
 * FileOperationsViewModel and Context providers and calls the module through the static proxy,
 * which refuses a null result. Nothing is held between calls, so each get() yields whatever the
 * module returns for freshly resolved inputs.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import app.pending.TemplateSyncTask;
import app.document.viewmodel.FileOperationsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a TemplateSyncTask. get() delegates through provideInstance, so the static path
 * and the instance path run the same code.
 */
public final class ApplicationModule_ProvidesTemplateDocumentServiceFactory implements Factory<TemplateSyncTask> {
  private Provider<FileOperationsViewModel> templateDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  public ApplicationModule_ProvidesTemplateDocumentServiceFactory(ApplicationModule module, Provider<FileOperationsViewModel> templateDocumentsViewModelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.templateDocumentsViewModelProvider = templateDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new factory on each call without resolving either provider, so no view model or
   * context is obtained until get().
   */
  public static ApplicationModule_ProvidesTemplateDocumentServiceFactory create(ApplicationModule module, Provider<FileOperationsViewModel> templateDocumentsViewModelProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesTemplateDocumentServiceFactory(module, templateDocumentsViewModelProvider, contextProvider);
  }

  @Override
  public TemplateSyncTask get() {
    return provideInstance(module, templateDocumentsViewModelProvider, contextProvider);
  }

  public static TemplateSyncTask provideInstance(ApplicationModule module, Provider<FileOperationsViewModel> templateDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // The view model is resolved before the context, following Java's left-to-right argument
    // order.
    return proxyProvidesTemplateDocumentService(module, templateDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static TemplateSyncTask proxyProvidesTemplateDocumentService(ApplicationModule instance, FileOperationsViewModel templateDocumentsViewModel, Context context) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesTemplateDocumentService(templateDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
