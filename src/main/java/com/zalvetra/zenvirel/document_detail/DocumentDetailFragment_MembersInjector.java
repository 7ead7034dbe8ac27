package com.zalvetra.zenvirel.document_detail;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DeleteDocumentViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.RenameReimportViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;

/**
 * Sets the fragment's dependencies one field at a time. Each method assigns its argument directly,
 * so the target fields cannot be private. A null argument is stored as is, and calling a method
 * again overwrites the earlier value.
 */
public final class DocumentDetailFragment_MembersInjector {
  public static void injectPendingViewModel(DocumentDetailFragment instance,
      PendingDocumentsViewModel pendingViewModel) {
    instance.pendingViewModel = pendingViewModel;
  }

  public static void injectDeleteDocumentViewModel(DocumentDetailFragment instance,
      DeleteDocumentViewModel deleteDocumentViewModel) {
    instance.deleteDocumentViewModel = deleteDocumentViewModel;
  }

  public static void injectRenameReimportViewModel(DocumentDetailFragment instance,
      RenameReimportViewModel renameReimportViewModel) {
    instance.renameReimportViewModel = renameReimportViewModel;
  }

  public static void injectTemplateDocumentsViewModel(DocumentDetailFragment instance,
      TemplateDocumentsViewModel templateDocumentsViewModel) {
    instance.templateDocumentsViewModel = templateDocumentsViewModel;
  }

  public static void injectViewModelFactory(DocumentDetailFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFileHelper(DocumentDetailFragment instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }
}
