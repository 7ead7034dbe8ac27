package com.zalvetra.zenvirel.file_info_bottom_sheet;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.RenameReimportViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;

/**
 * Sets each of the sheet's six dependencies by direct field assignment, and nothing checks for
 * null. Each setter touches a separate field, so the order of calls does not matter; repeating a
 * call overwrites the earlier value.
 */
public final class DocumentInfoBottomSheet_MembersInjector {
  public static void injectSharedPref(DocumentInfoBottomSheet instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectPendingViewModel(DocumentInfoBottomSheet instance,
      PendingDocumentsViewModel pendingViewModel) {
    instance.pendingViewModel = pendingViewModel;
  }

  public static void injectViewModelFactory(DocumentInfoBottomSheet instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRenameReimportViewModel(DocumentInfoBottomSheet instance,
      RenameReimportViewModel renameReimportViewModel) {
    instance.renameReimportViewModel = renameReimportViewModel;
  }

  public static void injectDeleteDocument(DocumentInfoBottomSheet instance,
      DeleteDocument deleteDocument) {
    instance.deleteDocument = deleteDocument;
  }

  public static void injectTemplateDocumentsViewModel(DocumentInfoBottomSheet instance,
      TemplateDocumentsViewModel templateDocumentsViewModel) {
    instance.templateDocumentsViewModel = templateDocumentsViewModel;
  }
}
