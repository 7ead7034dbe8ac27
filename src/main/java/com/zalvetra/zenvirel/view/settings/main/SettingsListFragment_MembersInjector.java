/*
 * Stores shared preferences into the list fragment's field, which is named sharedPreferences
 * rather than sharedPref.
 */
package com.zalvetra.zenvirel.view.settings.main;

import android.content.SharedPreferences;

public final class SettingsListFragment_MembersInjector {
  public static void injectSharedPref(SettingsListFragment instance, SharedPreferences sharedPref) {
    instance.sharedPreferences = sharedPref;
  }
}
