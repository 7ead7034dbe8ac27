/*
 * Static setter that stores a PdfStorage in a BoxFilesActivity's field named originalFileHelper.
 */
package com.zalvetra.zenvirel.view.integrations.box;

import com.zalvetra.zenvirel.box.BoxFilesActivity;

import app.documents.PdfStorage;

public final class BoxFilesActivity_MembersInjector {
  public static void injectOriginalFileHelper(BoxFilesActivity instance,
      PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
