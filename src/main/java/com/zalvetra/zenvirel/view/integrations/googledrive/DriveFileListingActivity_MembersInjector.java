/*
 * Assigns the PdfStorage argument, named originalFileHelper here, to a DriveFileListingActivity's
 * pdfStorage field.
 */
package com.zalvetra.zenvirel.view.integrations.googledrive;

import app.documents.PdfStorage;

public final class DriveFileListingActivity_MembersInjector {
  public static void injectPdfStorage(DriveFileListingActivity instance,
      PdfStorage originalFileHelper) {
    instance.pdfStorage = originalFileHelper;
  }
}
