/*
 * Stores a PdfStorage into the originalFileHelper field of an EvernoteImport, replacing any
 * earlier value without checks.
 */
package com.zalvetra.zenvirel.evernote;

import app.documents.PdfStorage;

public final class EvernoteImport_MembersInjector {
  public static void injectOriginalFileHelper(EvernoteImport instance,
      PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
