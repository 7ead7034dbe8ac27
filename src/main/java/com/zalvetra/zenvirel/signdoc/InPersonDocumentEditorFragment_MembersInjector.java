/*
 * Writes InPersonDocumentEditorFragment's document presenter and entity mapper straight into the
 * fragment instance, with one static method per field. Each call overwrites whatever the field
 * held, so the fields cannot be private for these assignments to compile.
 */
package com.zalvetra.zenvirel.signdoc;

import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;

/**
 * Sets InPersonDocumentEditorFragment's own fields; its viewer fields come through
 * PdfUiFragment_MembersInjector (BaseSignDocFragment).
 */
public final class InPersonDocumentEditorFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(InPersonDocumentEditorFragment instance,
          DocumentFilePresenter pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }

  public static void injectMapper(InPersonDocumentEditorFragment instance, DocumentEntityMapper mapper) {
    instance.mapper = mapper;
  }
}
