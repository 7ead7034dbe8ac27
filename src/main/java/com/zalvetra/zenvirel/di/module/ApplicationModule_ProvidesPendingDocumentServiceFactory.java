package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.file_service.PendingDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Works like the other document service factories, with a Gson dependency added as the third
 * argument.
 */
public final class ApplicationModule_ProvidesPendingDocumentServiceFactory implements Factory<PendingDocumentService> {
  private Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public PendingDocumentService get() {
    return provideInstance(module, pendingDocumentsViewModelProvider, contextProvider, gsonProvider);
  }

  public static PendingDocumentService provideInstance(ApplicationModule module, Provider<PendingDocumentsViewModel> pendingDocumentsViewModelProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // All three providers are resolved on each call, in the order the module method takes them:
    // view model, context, Gson.
    return proxyProvidesPendingDocumentService(module, pendingDocumentsViewModelProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static PendingDocumentService proxyProvidesPendingDocumentService(ApplicationModule instance, PendingDocumentsViewModel pendingDocumentsViewModel, Context context, Gson gson) {
    // A null from providesPendingDocumentService throws NullPointerException here, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesPendingDocumentService(pendingDocumentsViewModel, context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
