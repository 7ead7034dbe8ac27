package com.zalvetra.zenvirel.dialogs;

import app.dialog.SigningUrlDialog;
import app.document.viewmodel.DocumentFilePresenter;

/**
 * Sets the presenter that SigningUrlDialog (the envelope progress dialog) loads the signing
 * details through.
 */
public final class EnvelopeProgressDialog_MembersInjector {
  public static void injectPendingDocumentsViewModel(SigningUrlDialog instance,
      DocumentFilePresenter pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
