/*
 * Adapts ApplicationModule.providesAllDocumentService to the Factory interface. The constructor
 * and create only store the module and the two providers. get() hands them to provideInstance,
 * which resolves the view-model and Context providers. proxyProvidesAllDocumentService then calls
 * the module and rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import com.zalvetra.zenvirel.file_service.AllDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.AllDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an AllDocumentService from the all-documents view model and the Context. Nothing is cached here: every get() asks the
 * module again.
 */
public final class ApplicationModule_ProvidesAllDocumentServiceFactory implements Factory<AllDocumentService> {
  /**
   * The module whose providesAllDocumentService builds the service; it is kept so that each get()
   * can call it again.
   */
  private final ApplicationModule module;

  private final Provider<AllDocumentsViewModel> allDocumentsViewModelProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesAllDocumentServiceFactory(ApplicationModule module, Provider<AllDocumentsViewModel> allDocumentsViewModelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.allDocumentsViewModelProvider = allDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AllDocumentService get() {
    return provideInstance(module, allDocumentsViewModelProvider, contextProvider);
  }

  public static AllDocumentService provideInstance(ApplicationModule module, Provider<AllDocumentsViewModel> allDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // The view model is resolved before the Context, in argument order. If its provider throws,
    // the Context provider is never asked and no service is built.
    return proxyProvidesAllDocumentService(module, allDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvidesAllDocumentServiceFactory create(ApplicationModule module, Provider<AllDocumentsViewModel> allDocumentsViewModelProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesAllDocumentServiceFactory(module, allDocumentsViewModelProvider, contextProvider);
  }

  public static AllDocumentService proxyProvidesAllDocumentService(ApplicationModule instance, AllDocumentsViewModel allDocumentsViewModel, Context context) {
    // A null from the module throws NullPointerException with this message, so a caller of get()
    // never receives null.
    return Preconditions.checkNotNull(instance.providesAllDocumentService(allDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
