package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.PendingFileStatusTask;
import com.zalvetra.zenvirel.file_service.AllDocumentService;
import com.zalvetra.zenvirel.file_service.DraftDocumentService;
import com.zalvetra.zenvirel.file_service.OriginalDocumentService;
import com.zalvetra.zenvirel.file_service.PendingDocumentService;
import com.zalvetra.zenvirel.file_service.SignedDocumentService;
import com.zalvetra.zenvirel.file_service.TemplateDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.AllDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DeleteDocumentViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DraftDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;

/**
 * Builds the document services that FetchFilesService and the screens run their syncs through,
 * each on the view model of its document kind, plus the delete helper and the pending-file status
 * task. Every call builds a new object.
 */
public class ApplicationModule {

  public AllDocumentService providesAllDocumentService(AllDocumentsViewModel allDocumentsViewModel, Context context) {
    return new AllDocumentService(allDocumentsViewModel, context);
  }

  public SignedDocumentService providesSignedDocumentService(SignedDocumentsViewModel signedDocumentsViewModel, Context context) {
    return new SignedDocumentService(signedDocumentsViewModel, context);
  }

  public DraftDocumentService providesDraftDocumentService(DraftDocumentsViewModel draftDocumentsViewModel, Context context) {
    return new DraftDocumentService(draftDocumentsViewModel, context);
  }

  public OriginalDocumentService providesOriginalDocumentService(OriginalDocumentsViewModel originalDocumentsViewModel, Context context) {
    return new OriginalDocumentService(originalDocumentsViewModel, context);
  }

  public TemplateDocumentService providesTemplateDocumentService(TemplateDocumentsViewModel templateDocumentsViewModel, Context context) {
    return new TemplateDocumentService(templateDocumentsViewModel, context);
  }

  public PendingDocumentService providesPendingDocumentService(PendingDocumentsViewModel pendingDocumentsViewModel, Context context, Gson gson) {
    return new PendingDocumentService(pendingDocumentsViewModel, context, gson);
  }

  public PendingFileStatusTask providePendingFileStatusTask(PendingDocumentsViewModel pendingDocumentsViewModel, Gson gson) {
    return new PendingFileStatusTask(pendingDocumentsViewModel, gson);
  }

  public DeleteDocument provideDeleteDocument(DeleteDocumentViewModel deleteDocumentViewModel) {
    return new DeleteDocument(deleteDocumentViewModel);
  }
}
