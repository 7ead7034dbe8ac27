package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.file_service.OriginalDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves the view model and context on every get() and hands them to
 * providesOriginalDocumentService. No result is kept between calls.
 */
public final class ApplicationModule_ProvidesOriginalDocumentServiceFactory implements Factory<OriginalDocumentService> {
  private Provider<OriginalDocumentsViewModel> originalDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  @Override
  public OriginalDocumentService get() {
    return provideInstance(module, originalDocumentsViewModelProvider, contextProvider);
  }

  public static OriginalDocumentService provideInstance(ApplicationModule module, Provider<OriginalDocumentsViewModel> originalDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // Providers are called in parameter order, view model before context, each time this runs.
    return proxyProvidesOriginalDocumentService(module, originalDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static OriginalDocumentService proxyProvidesOriginalDocumentService(ApplicationModule instance, OriginalDocumentsViewModel originalDocumentsViewModel, Context context) {
    // A null result from the module fails here with NullPointerException instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.providesOriginalDocumentService(originalDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
