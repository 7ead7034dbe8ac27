/*
 * Sets the pending-documents presenter on RequestSignatureWithFieldSignFragment, writing the field
 * directly.
 */
package com.zalvetra.zenvirel.signdoc;

import app.document.viewmodel.DocumentFilePresenter;

public final class RequestSignatureWithFieldSignFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(RequestSignatureWithFieldSignFragment instance,
          DocumentFilePresenter pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
