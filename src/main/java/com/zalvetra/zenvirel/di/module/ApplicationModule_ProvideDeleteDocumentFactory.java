package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DeleteDocumentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a DeleteDocument on the delete-document view model. Nothing is cached here: every get() asks the
 * module again.
 */
public final class ApplicationModule_ProvideDeleteDocumentFactory implements Factory<DeleteDocument> {
  private final ApplicationModule module;

  private final Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider;

  public ApplicationModule_ProvideDeleteDocumentFactory(ApplicationModule module, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    this.module = module;
    this.deleteDocumentViewModelProvider = deleteDocumentViewModelProvider;
  }

  @Override
  public DeleteDocument get() {
    return provideInstance(module, deleteDocumentViewModelProvider);
  }

  public static DeleteDocument provideInstance(ApplicationModule module, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    return proxyProvideDeleteDocument(module, deleteDocumentViewModelProvider.get());
  }

  public static ApplicationModule_ProvideDeleteDocumentFactory create(ApplicationModule module, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    return new ApplicationModule_ProvideDeleteDocumentFactory(module, deleteDocumentViewModelProvider);
  }

  public static DeleteDocument proxyProvideDeleteDocument(ApplicationModule instance, DeleteDocumentViewModel deleteDocumentViewModel) {
    return Preconditions.checkNotNull(instance.provideDeleteDocument(deleteDocumentViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
