/*
 * Sets the pending-documents presenter on RequestSignatureWithoutFieldSignFragment by assigning
 * its field directly.
 */
package com.zalvetra.zenvirel.signdoc;

import app.document.viewmodel.DocumentFilePresenter;

public final class RequestSignatureWithoutFieldSignFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(
          RequestSignatureWithoutFieldSignFragment instance,
          DocumentFilePresenter pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
