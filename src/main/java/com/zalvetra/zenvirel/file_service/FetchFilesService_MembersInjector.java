package com.zalvetra.zenvirel.file_service;

/**
 * Writes each document service straight into its FetchFilesService field. Each method sets only
 * its own field and checks nothing, so passing null leaves that field null. Calling one again
 * overwrites the previous value.
 */
public final class FetchFilesService_MembersInjector {
  public static void injectAllDocumentService(FetchFilesService instance,
      AllDocumentService allDocumentService) {
    instance.allDocumentService = allDocumentService;
  }

  public static void injectSignedDocumentService(FetchFilesService instance,
      SignedDocumentService signedDocumentService) {
    instance.signedDocumentService = signedDocumentService;
  }

  public static void injectDraftDocumentService(FetchFilesService instance,
      DraftDocumentService draftDocumentService) {
    instance.draftDocumentService = draftDocumentService;
  }

  public static void injectOriginalDocumentService(FetchFilesService instance,
      OriginalDocumentService originalDocumentService) {
    instance.originalDocumentService = originalDocumentService;
  }

  public static void injectTemplateDocumentService(FetchFilesService instance,
      TemplateDocumentService templateDocumentService) {
    instance.templateDocumentService = templateDocumentService;
  }

  public static void injectPendingDocumentService(FetchFilesService instance,
      PendingDocumentService pendingDocumentService) {
    instance.pendingDocumentService = pendingDocumentService;
  }
}
