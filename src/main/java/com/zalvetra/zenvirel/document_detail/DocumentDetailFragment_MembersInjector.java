/*
 * Fills the dependency fields of a DocumentDetailFragment, one static method per field: each takes
 * the fragment and a value and stores the value straight into the matching field. The methods
 * share no state and do not depend on each other, so any order works, and calling one again simply
 * overwrites the field. No argument is checked, so a null value is stored as given, while a null
 * fragment throws a NullPointerException on the assignment. The fields must be visible to this
 * package for the assignments to compile.
 */
package com.zalvetra.zenvirel.document_detail;

import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.base.ViewModelFactory;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.RenameReimportViewModel;
import app.document.viewmodel.FileOperationsViewModel;

public final class DocumentDetailFragment_MembersInjector {
  /**
   * The value passed as pendingViewModel is stored in the documentFilePresenter field.
   */
  public static void injectDocumentFilePresenter(DocumentDetailFragment instance,
      DocumentFilePresenter pendingViewModel) {
    instance.documentFilePresenter = pendingViewModel;
  }

  public static void injectDeleteDocumentViewModel(DocumentDetailFragment instance,
      DeleteDocumentViewModel deleteDocumentViewModel) {
    instance.deleteDocumentViewModel = deleteDocumentViewModel;
  }

  public static void injectRenameReimportViewModel(DocumentDetailFragment instance,
      RenameReimportViewModel renameReimportViewModel) {
    instance.renameReimportViewModel = renameReimportViewModel;
  }

  /**
   * The templateDocumentsViewModel argument ends up in the fileOperationsViewModel field.
   */
  public static void injectFileOperationsViewModel(DocumentDetailFragment instance,
      FileOperationsViewModel templateDocumentsViewModel) {
    instance.fileOperationsViewModel = templateDocumentsViewModel;
  }

  public static void injectViewModelFactory(DocumentDetailFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDocumentFileManager(DocumentDetailFragment instance, DocumentFileManager fileHelper) {
    instance.documentFileManager = fileHelper;
  }

  public static void injectSecurePreferences(DocumentDetailFragment instance,
      SecurePreferences securePreferences) {
    instance.securePreferences = securePreferences;
  }

  public static void injectCredentialsManager(DocumentDetailFragment instance,
      BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectDatabase(DocumentDetailFragment instance, SignEasyDatabase database) {
    instance.database = database;
  }
}
