/*
 * Sets the preferences of the SettingsListFragment from the view package.
 */
package com.zalvetra.zenvirel.settings.main;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;

public final class SettingsListFragment_MembersInjector {
  public static void injectSharedPref(SettingsListFragment instance, SharedPreferences sharedPref) {
    // The target field is named sharedPreferences, not sharedPref like the parameter.
    instance.sharedPreferences = sharedPref;
  }
}
