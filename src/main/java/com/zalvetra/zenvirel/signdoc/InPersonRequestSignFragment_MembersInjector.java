package com.zalvetra.zenvirel.signdoc;

import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;

/**
 * Assigns the field directly, so the fragment's field must stay non-private in this package.
 */
public final class InPersonRequestSignFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(InPersonRequestSignFragment instance,
          PendingDocumentsViewModel pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
