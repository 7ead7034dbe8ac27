package com.zalvetra.zenvirel.signdoc;

import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;

/**
 * Writes the field directly; it must stay visible within this package.
 */
public final class OriginalSignFragment_MembersInjector {
  public static void injectSignedDocumentsViewModel(OriginalSignFragment instance,
          SignedDocumentsViewModel signedDocumentsViewModel) {
    instance.signedDocumentsViewModel = signedDocumentsViewModel;
  }
}
