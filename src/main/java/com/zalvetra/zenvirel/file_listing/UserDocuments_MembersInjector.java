package com.zalvetra.zenvirel.file_listing;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.DeleteDocument;

/**
 * Assigns the delete helper and the preferences directly; a null argument is stored without
 * complaint.
 */
public final class UserDocuments_MembersInjector {
  public static void injectDeleteDocument(UserDocuments instance, DeleteDocument deleteDocument) {
    instance.deleteDocument = deleteDocument;
  }

  public static void injectSharedPref(UserDocuments instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
