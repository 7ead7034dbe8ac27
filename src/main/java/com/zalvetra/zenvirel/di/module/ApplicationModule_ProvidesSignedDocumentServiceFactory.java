package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.zalvetra.zenvirel.file_service.SignedDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a SignedDocumentService from the view model and context providers. Each get() calls the
 * module method again rather than reusing an earlier result.
 */
public final class ApplicationModule_ProvidesSignedDocumentServiceFactory implements Factory<SignedDocumentService> {
  private Provider<SignedDocumentsViewModel> signedDocumentsViewModelProvider;

  private Provider<Context> contextProvider;

  @Override
  public SignedDocumentService get() {
    return provideInstance(module, signedDocumentsViewModelProvider, contextProvider);
  }

  public static SignedDocumentService provideInstance(ApplicationModule module, Provider<SignedDocumentsViewModel> signedDocumentsViewModelProvider, Provider<Context> contextProvider) {
    return proxyProvidesSignedDocumentService(module, signedDocumentsViewModelProvider.get(), contextProvider.get());
  }

  public static SignedDocumentService proxyProvidesSignedDocumentService(ApplicationModule instance, SignedDocumentsViewModel signedDocumentsViewModel, Context context) {
    // Enforces the non-@Nullable contract: a null return from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSignedDocumentService(signedDocumentsViewModel, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationModule module;
}
