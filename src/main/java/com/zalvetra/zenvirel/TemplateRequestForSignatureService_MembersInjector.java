package com.zalvetra.zenvirel;

import app.document.viewmodel.DocumentFilePresenter;

/**
 * Sets the presenter through which TemplateRequestForSignatureService sends the template request.
 */
public final class TemplateRequestForSignatureService_MembersInjector {
  public static void injectDocumentFilePresenter(TemplateRequestForSignatureService instance,
      DocumentFilePresenter pendingDocumentsViewModel) {
    instance.documentFilePresenter = pendingDocumentsViewModel;
  }
}
