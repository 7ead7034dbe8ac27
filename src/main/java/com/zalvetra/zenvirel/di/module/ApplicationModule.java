/*
 * Each of the six methods wraps one constructor, and the class holds no fields, so a single
 * instance can serve every factory. The generated factory classes call these methods through
 * static proxy methods that reject a null return. Four sync tasks take a view model plus a
 * Context, the pending sync also takes Gson, and the deleter takes credentials instead of a
 * Context.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.SelfSignViewModel;
import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;
import app.ui.DocumentDeleter;
import documents.DraftDocumentSyncTask;
import documents.OriginalDocumentSyncTask;

/**
 * Builds the document services that FetchFilesService and the screens run their syncs through,
 * each on the view model of its document kind, plus the delete helper. Every call builds a new
 * object.
 */
public class ApplicationModule {

  /**
   * The signed-document sync task gets a FileDetailsViewModel, whatever the parameter name says.
   */
  public SignedDocumentSyncTask providesSignedDocumentService(FileDetailsViewModel signedDocumentsViewModel, Context context) {
    return new SignedDocumentSyncTask(signedDocumentsViewModel, context);
  }

  /**
   * Draft sync is built on a SelfSignViewModel.
   */
  public DraftDocumentSyncTask providesDraftDocumentService(SelfSignViewModel draftDocumentsViewModel, Context context) {
    return new DraftDocumentSyncTask(draftDocumentsViewModel, context);
  }

  /**
   * Original-document sync is built on a DocumentViewModel.
   */
  public OriginalDocumentSyncTask providesOriginalDocumentService(DocumentViewModel originalDocumentsViewModel, Context context) {
    return new OriginalDocumentSyncTask(originalDocumentsViewModel, context);
  }

  /**
   * Template sync is built on a FileOperationsViewModel.
   */
  public TemplateSyncTask providesTemplateDocumentService(FileOperationsViewModel templateDocumentsViewModel, Context context) {
    return new TemplateSyncTask(templateDocumentsViewModel, context);
  }

  /**
   * This is the only sync task here that also takes Gson, which is passed straight into
   * PendingFileSync.
   */
  public PendingFileSync providesPendingDocumentService(DocumentFilePresenter pendingDocumentsViewModel, Context context, Gson gson) {
    return new PendingFileSync(pendingDocumentsViewModel, context, gson);
  }

  /**
   * Reached from ApplicationModule_ProvideDeleteDocumentFactory through
   * proxyProvideDeleteDocument.
   */
  public DocumentDeleter provideDeleteDocument(BaseCredentialsManager credentialsManager, DeleteDocumentViewModel deleteDocumentViewModel) {
    return new DocumentDeleter(credentialsManager, deleteDocumentViewModel);
  }
}
