package com.zalvetra.zenvirel;

import app.document.viewmodel.DocumentFilePresenter;

/**
 * Sets DeclineReasonFragment's presenter, which posts the decline of the pending document.
 */
public final class DeclineReasonFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(DeclineReasonFragment instance,
      DocumentFilePresenter pendingDocumentsViewModel) {
    instance.presenter = pendingDocumentsViewModel;
  }
}
