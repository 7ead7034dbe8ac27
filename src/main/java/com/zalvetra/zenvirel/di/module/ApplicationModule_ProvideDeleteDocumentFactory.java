/*
 * Supplies DocumentDeleter instances to the graph. create() captures the module and two providers,
 * and each get() resolves the credentials manager and the view model, passes them to
 * provideDeleteDocument, and throws if the result is null.
 */
package com.zalvetra.zenvirel.di.module;

import app.ui.DocumentDeleter;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import app.document.viewmodel.DeleteDocumentViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a DocumentDeleter on the credentials manager and the delete-document view model. Nothing is cached here: every get() asks the
 * module again.
 */
public final class ApplicationModule_ProvideDeleteDocumentFactory implements Factory<DocumentDeleter> {
  /**
   * The construction itself happens in this module's provideDeleteDocument.
   */
  private final ApplicationModule module;

  /**
   * Resolved in get(), not in the constructor, so this lookup happens once per call.
   */
  private final Provider<BaseCredentialsManager> credentialsManagerProvider;

  /**
   * Resolved in get(), just after the credentials manager.
   */
  private final Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider;

  /**
   * Only stores the references; no dependency is resolved yet.
   */
  public ApplicationModule_ProvideDeleteDocumentFactory(ApplicationModule module, Provider<BaseCredentialsManager> credentialsManagerProvider, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    this.module = module;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.deleteDocumentViewModelProvider = deleteDocumentViewModelProvider;
  }

  @Override
  public DocumentDeleter get() {
    // Goes through the static path so the component can build the same object without a factory
    // instance.
    return provideInstance(module, credentialsManagerProvider, deleteDocumentViewModelProvider);
  }

  public static DocumentDeleter provideInstance(ApplicationModule module, Provider<BaseCredentialsManager> credentialsManagerProvider, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    // Java evaluates arguments left to right, so the credentials manager is fetched before the
    // view model.
    return proxyProvideDeleteDocument(module, credentialsManagerProvider.get(), deleteDocumentViewModelProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ApplicationModule_ProvideDeleteDocumentFactory create(ApplicationModule module, Provider<BaseCredentialsManager> credentialsManagerProvider, Provider<DeleteDocumentViewModel> deleteDocumentViewModelProvider) {
    return new ApplicationModule_ProvideDeleteDocumentFactory(module, credentialsManagerProvider, deleteDocumentViewModelProvider);
  }

  public static DocumentDeleter proxyProvideDeleteDocument(ApplicationModule instance, BaseCredentialsManager credentialsManager, DeleteDocumentViewModel deleteDocumentViewModel) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideDeleteDocument(credentialsManager, deleteDocumentViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
