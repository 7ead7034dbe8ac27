/*
 * Writes shared preferences into a security-settings fragment from another package, so its
 * sharedPref field has to be public for this to compile.
 */
package com.zalvetra.zenvirel.view.settings.securitySettings;

import android.content.SharedPreferences;

import app.settings.security.SecuritySettingsFragment;

public final class SecuritySettingsFragment_MembersInjector {
  public static void injectSharedPref(
      SecuritySettingsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
