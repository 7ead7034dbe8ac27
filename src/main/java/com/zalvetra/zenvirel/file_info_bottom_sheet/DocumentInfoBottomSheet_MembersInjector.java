/*
 * Fills the nine dependency fields of a DocumentInfoBottomSheet, each static method writing its
 * argument directly into one field. The methods keep no state of their own and may be called in
 * any order; calling one twice keeps the last value, and a null argument is stored unchanged.
 * Several field names differ from the method and parameter names, so the notes below give the
 * field each of those methods writes.
 */
package com.zalvetra.zenvirel.file_info_bottom_sheet;

import android.content.SharedPreferences;

import app.ui.DocumentDeleter;
import app.prefs.SecurePreferences;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.RenameReimportViewModel;
import app.document.viewmodel.FileOperationsViewModel;

public final class DocumentInfoBottomSheet_MembersInjector {
  /**
   * Writes the preferences field.
   */
  public static void injectSharedPref(DocumentInfoBottomSheet instance,
      SharedPreferences sharedPref) {
    instance.preferences = sharedPref;
  }

  public static void injectPendingViewModel(DocumentInfoBottomSheet instance,
      DocumentFilePresenter pendingViewModel) {
    instance.documentFilePresenter = pendingViewModel;
  }

  public static void injectViewModelFactory(DocumentInfoBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRenameReimportViewModel(DocumentInfoBottomSheet instance,
      RenameReimportViewModel renameReimportViewModel) {
    instance.renameReimportViewModel = renameReimportViewModel;
  }

  /**
   * Writes the documentDeleter field.
   */
  public static void injectDeleteDocument(DocumentInfoBottomSheet instance,
      DocumentDeleter deleteDocument) {
    instance.documentDeleter = deleteDocument;
  }

  /**
   * A FileOperationsViewModel goes into the generic viewModel field.
   */
  public static void injectTemplateDocumentsViewModel(DocumentInfoBottomSheet instance,
      FileOperationsViewModel templateDocumentsViewModel) {
    instance.viewModel = templateDocumentsViewModel;
  }

  /**
   * The SecurePreferences instance is kept in the field named storage.
   */
  public static void injectStorage(DocumentInfoBottomSheet instance, SecurePreferences storage) {
    instance.storage = storage;
  }

  public static void injectCredentialsManager(DocumentInfoBottomSheet instance,
      BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectDatabase(DocumentInfoBottomSheet instance, SignEasyDatabase database) {
    instance.database = database;
  }
}
