package com.zalvetra.zenvirel.settings.main;

import android.content.SharedPreferences;

/**
 * The field must be visible within this package for this direct assignment.
 */
public final class SettingsListFragment_MembersInjector {
  public static void injectSharedPref(SettingsListFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
