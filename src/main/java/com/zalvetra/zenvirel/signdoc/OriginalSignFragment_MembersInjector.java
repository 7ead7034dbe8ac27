/*
 * Sets the FileDetailsViewModel field on OriginalSignFragment through a single static setter.
 */
package com.zalvetra.zenvirel.signdoc;

import app.document.viewmodel.FileDetailsViewModel;

public final class OriginalSignFragment_MembersInjector {
  public static void injectSignedDocumentsViewModel(OriginalSignFragment instance,
          FileDetailsViewModel signedDocumentsViewModel) {
    instance.signedDocumentsViewModel = signedDocumentsViewModel;
  }
}
