package com.zalvetra.zenvirel.signdoc;

import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;

/**
 * Sets the field directly, so it must stay non-private in this package.
 */
public final class RequestSignatureWithoutFieldSignFragment_MembersInjector {
  public static void injectPendingDocumentsViewModel(
          RequestSignatureWithoutFieldSignFragment instance,
          PendingDocumentsViewModel pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
