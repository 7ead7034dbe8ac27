/*
 * Static setters that assign shared preferences and a PdfStorage directly to the matching fields
 * of a DropboxImport instance. Each call is independent of the other.
 */
package com.zalvetra.zenvirel.view.integrations.dropbox;

import android.content.SharedPreferences;

import app.documents.PdfStorage;

public final class DropboxImport_MembersInjector {
  public static void injectSharedPref(DropboxImport instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectOriginalFileHelper(DropboxImport instance,
      PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
