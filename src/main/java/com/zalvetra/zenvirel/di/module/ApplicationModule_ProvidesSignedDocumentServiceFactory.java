/*
 * Supplies SignedDocumentSyncTask instances by adapting
 * ApplicationModule.providesSignedDocumentService to Dagger's Provider interface. get() forwards
 * to the static provideInstance, which resolves the FileDetailsViewModel provider and then the
 * Context provider and passes both to the static proxy, where the module is called and a null
 * result is rejected.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import app.pending.SignedDocumentSyncTask;
import app.document.viewmodel.FileDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a SignedDocumentSyncTask from the view model and context providers. Each get() calls the
 * module method again rather than reusing an earlier result.
 */
public final class ApplicationModule_ProvidesSignedDocumentServiceFactory implements Factory<SignedDocumentSyncTask> {
  private Provider<FileDetailsViewModel> signedDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  public ApplicationModule_ProvidesSignedDocumentServiceFactory(ApplicationModule module, Provider<FileDetailsViewModel> signedDocumentsViewModelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.signedDocumentsViewModelProvider = signedDocumentsViewModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignedDocumentSyncTask get() {
    return provideInstance(module, signedDocumentsViewModelProvider, contextProvider);
  }

  public static SignedDocumentSyncTask provideInstance(ApplicationModule module, Provider<FileDetailsViewModel> signedDocumentsViewModelProvider, Provider<Context> contextProvider) {
    // Left-to-right argument evaluation fetches the view model before the context; if either
    // provider throws, the module is never called.
    return proxyProvidesSignedDocumentService(module, signedDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static SignedDocumentSyncTask proxyProvidesSignedDocumentService(ApplicationModule instance, FileDetailsViewModel signedDocumentsViewModel, Context context) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSignedDocumentService(signedDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
