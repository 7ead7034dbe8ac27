/*
 * Sets three fields on a BaseDocumentListFragment: the methods take that base type rather than
 * UserDocuments, so they work on any instance of it. Each is a single unchecked assignment,
 * independent of the others.
 */
package com.zalvetra.zenvirel.file_listing;

import android.content.SharedPreferences;

import app.ui.DocumentDeleter;
import app.prefs.SecurePreferences;

public final class UserDocuments_MembersInjector {
  public static void injectDeleteDocument(BaseDocumentListFragment instance, DocumentDeleter deleteDocument) {
    instance.documentActions = deleteDocument;
  }

  public static void injectSharedPref(BaseDocumentListFragment instance, SharedPreferences sharedPref) {
    instance.prefs = sharedPref;
  }

  public static void injectSession(BaseDocumentListFragment instance, SecurePreferences session) {
    instance.session = session;
  }
}
