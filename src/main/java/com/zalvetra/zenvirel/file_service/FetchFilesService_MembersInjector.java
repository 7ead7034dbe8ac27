/*
 * Static helpers that write each document sync collaborator into its own field of an already built
 * FetchFilesService: signed, draft, original, template and pending. Each method is a bare
 * assignment with no checks, so a null argument leaves that field null. Calling a method again
 * overwrites the earlier value. The methods touch separate fields, so their call order does not
 * matter.
 */
package com.zalvetra.zenvirel.file_service;

import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;
import documents.DraftDocumentSyncTask;
import documents.OriginalDocumentSyncTask;

public final class FetchFilesService_MembersInjector {
  public static void injectSignedDocumentService(FetchFilesService instance,
      SignedDocumentSyncTask signedDocumentService) {
    instance.signedDocumentService = signedDocumentService;
  }

  public static void injectDraftDocumentService(FetchFilesService instance,
      DraftDocumentSyncTask draftDocumentService) {
    instance.draftDocumentService = draftDocumentService;
  }

  public static void injectOriginalDocumentService(FetchFilesService instance,
      OriginalDocumentSyncTask originalDocumentService) {
    instance.originalDocumentService = originalDocumentService;
  }

  public static void injectTemplateDocumentService(FetchFilesService instance,
      TemplateSyncTask templateDocumentService) {
    instance.templateDocumentService = templateDocumentService;
  }

  public static void injectPendingDocumentService(FetchFilesService instance,
      PendingFileSync pendingDocumentService) {
    instance.pendingDocumentService = pendingDocumentService;
  }
}
