/*
 * Supplies OriginalDocumentSyncTask instances by adapting
 * ApplicationModule.providesOriginalDocumentService to Dagger's Provider interface. Each get()
 * resolves the DocumentViewModel and Context providers, calls the module method through the static
 * proxy and checks the result for null; no result is kept, so each call reaches the module again.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import documents.OriginalDocumentSyncTask;
import app.document.viewmodel.DocumentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesOriginalDocumentServiceFactory implements Factory<OriginalDocumentSyncTask> {
  private Provider<DocumentViewModel> originalDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  public ApplicationModule_ProvidesOriginalDocumentServiceFactory(ApplicationModule module, Provider<DocumentViewModel> originalDocumentsViewModelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.originalDocumentsViewModelProvider = originalDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OriginalDocumentSyncTask get() {
    return provideInstance(module, originalDocumentsViewModelProvider, contextProvider);
  }

  public static OriginalDocumentSyncTask provideInstance(ApplicationModule module, Provider<DocumentViewModel> originalDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // The view model is fetched before the context because Java evaluates arguments left to right.
    return proxyProvidesOriginalDocumentService(module, originalDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static OriginalDocumentSyncTask proxyProvidesOriginalDocumentService(ApplicationModule instance, DocumentViewModel originalDocumentsViewModel, Context context) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // task.
    return Preconditions.checkNotNull(instance.providesOriginalDocumentService(originalDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
