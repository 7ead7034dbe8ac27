/*
 * Supplies PendingFileSync instances by adapting ApplicationModule.providesPendingDocumentService
 * to Dagger's Provider interface. The factory holds the module plus three providers. Each get()
 * passes through provideInstance, which resolves the DocumentFilePresenter, Context and Gson in
 * that order, and then on to the static proxy, which calls the module and throws if it returns
 * null. No value is cached, so every get() asks the module again.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import app.pending.PendingFileSync;
import app.document.viewmodel.DocumentFilePresenter;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPendingDocumentServiceFactory implements Factory<PendingFileSync> {
  private Provider<DocumentFilePresenter> pendingDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  /**
   * Gson is passed straight through to the module method; the factory itself does not use it.
   */
  private Provider<Gson> gsonProvider;

  public ApplicationModule_ProvidesPendingDocumentServiceFactory(ApplicationModule module, Provider<DocumentFilePresenter> pendingDocumentsViewModelProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.pendingDocumentsViewModelProvider = pendingDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ApplicationModule_ProvidesPendingDocumentServiceFactory create(ApplicationModule module, Provider<DocumentFilePresenter> pendingDocumentsViewModelProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvidesPendingDocumentServiceFactory(module, pendingDocumentsViewModelProvider, contextProvider, gsonProvider);
  }

  @Override
  public PendingFileSync get() {
    return provideInstance(module, pendingDocumentsViewModelProvider, contextProvider, gsonProvider);
  }

  public static PendingFileSync provideInstance(ApplicationModule module, Provider<DocumentFilePresenter> pendingDocumentsViewModelProvider, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // Arguments are evaluated left to right, so the presenter, context and Gson are resolved in
    // that order before the module runs.
    return proxyProvidesPendingDocumentService(module, pendingDocumentsViewModelProvider.get(), contextProvider.get(), gsonProvider.get());
  }

  public static PendingFileSync proxyProvidesPendingDocumentService(ApplicationModule instance, DocumentFilePresenter pendingDocumentsViewModel, Context context, Gson gson) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesPendingDocumentService(pendingDocumentsViewModel, context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
