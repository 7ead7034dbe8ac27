package com.zalvetra.zenvirel.view.integrations.dropbox;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

/**
 * Assigns both fields directly, so they must stay non-private.
 */
public final class DropboxImport_MembersInjector {
  public static void injectSharedPref(DropboxImport instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectOriginalFileHelper(DropboxImport instance,
      OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
