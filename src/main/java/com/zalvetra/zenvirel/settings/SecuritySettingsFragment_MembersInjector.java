/*
 * Writes the given SharedPreferences into the sharedPref field of the SecuritySettingsFragment
 * imported from app.settings.security.
 */
package com.zalvetra.zenvirel.settings;

import android.content.SharedPreferences;

import app.settings.security.SecuritySettingsFragment;

public final class SecuritySettingsFragment_MembersInjector {
  public static void injectSharedPref(SecuritySettingsFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
