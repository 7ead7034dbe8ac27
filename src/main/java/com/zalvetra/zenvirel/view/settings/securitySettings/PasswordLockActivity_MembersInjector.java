/*
 * Assigns shared preferences to a password-lock activity in the same package, replacing whatever
 * the field held before.
 */
package com.zalvetra.zenvirel.view.settings.securitySettings;

import android.content.SharedPreferences;

public final class PasswordLockActivity_MembersInjector {
  public static void injectSharedPref(PasswordLockActivity instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
