/*
 * Static setter that assigns shared preferences to the sharedPref field of a
 * DropboxAuthentication.
 */
package com.zalvetra.zenvirel.view.integrations.dropbox;

import android.content.SharedPreferences;

public final class DropboxAuthentication_MembersInjector {
  public static void injectSharedPref(DropboxAuthentication instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
