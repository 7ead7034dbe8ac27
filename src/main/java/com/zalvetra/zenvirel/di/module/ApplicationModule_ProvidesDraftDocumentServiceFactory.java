package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.file_service.DraftDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DraftDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a DraftDocumentService by resolving both providers and passing their values to the module
 * method. Nothing is cached here, so every get() returns whatever the module produces for fresh
 * lookups.
 */
public final class ApplicationModule_ProvidesDraftDocumentServiceFactory implements Factory<DraftDocumentService> {
  private Provider<DraftDocumentsViewModel> draftDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  @Override
  public DraftDocumentService get() {
    return provideInstance(module, draftDocumentsViewModelProvider, contextProvider);
  }

  public static DraftDocumentService provideInstance(ApplicationModule module, Provider<DraftDocumentsViewModel> draftDocumentsViewModelProvider, Provider<Context> contextProvider) {
    return proxyProvidesDraftDocumentService(module, draftDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static DraftDocumentService proxyProvidesDraftDocumentService(ApplicationModule instance, DraftDocumentsViewModel draftDocumentsViewModel, Context context) {
    // The binding is not @Nullable, so a null from providesDraftDocumentService throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesDraftDocumentService(draftDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
