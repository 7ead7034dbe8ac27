package com.zalvetra.zenvirel.view.integrations.oneDrive;

import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;

import app.documents.PdfStorage;

public final class OneDriveFileList_MembersInjector {
  /**
   * Writes the field directly, so it must stay public: the screen is in another package.
   */
  public static void injectPdfStorage(
      OneDriveFileList instance, PdfStorage originalFileHelper) {
    instance.pdfStorage = originalFileHelper;
  }
}
