/*
 * Supplies DraftDocumentSyncTask instances to the dependency graph by adapting
 * ApplicationModule.providesDraftDocumentService to Dagger's Provider interface. get() forwards to
 * the static provideInstance, which resolves the SelfSignViewModel provider and then the Context
 * provider, and hands both values to the static proxy, which calls the module and rejects a null
 * result.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import documents.DraftDocumentSyncTask;
import app.document.viewmodel.SelfSignViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a DraftDocumentSyncTask by resolving both providers and passing their values to the module
 * method. Nothing is cached here, so every get() returns whatever the module produces for fresh
 * lookups.
 */
public final class ApplicationModule_ProvidesDraftDocumentServiceFactory implements Factory<DraftDocumentSyncTask> {
  private Provider<SelfSignViewModel> draftDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  public ApplicationModule_ProvidesDraftDocumentServiceFactory(ApplicationModule module, Provider<SelfSignViewModel> draftDocumentsViewModelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.draftDocumentsViewModelProvider = draftDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Only stores the module and both providers; neither provider is resolved until get() runs.
   */
  public static ApplicationModule_ProvidesDraftDocumentServiceFactory create(ApplicationModule module, Provider<SelfSignViewModel> draftDocumentsViewModelProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesDraftDocumentServiceFactory(module, draftDocumentsViewModelProvider, contextProvider);
  }

  @Override
  public DraftDocumentSyncTask get() {
    return provideInstance(module, draftDocumentsViewModelProvider, contextProvider);
  }

  public static DraftDocumentSyncTask provideInstance(ApplicationModule module, Provider<SelfSignViewModel> draftDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // Java evaluates arguments left to right, so the view model is resolved before the context; a
    // provider that throws stops the chain before the module is called.
    return proxyProvidesDraftDocumentService(module, draftDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static DraftDocumentSyncTask proxyProvidesDraftDocumentService(ApplicationModule instance, SelfSignViewModel draftDocumentsViewModel, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers never receive a null task.
    return Preconditions.checkNotNull(instance.providesDraftDocumentService(draftDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Set once by the constructor; every get() calls providesDraftDocumentService on this same
   * module instance.
   */
  private ApplicationModule module;
}
