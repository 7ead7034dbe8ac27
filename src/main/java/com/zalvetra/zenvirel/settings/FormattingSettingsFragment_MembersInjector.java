/*
 * Gives a FormattingSettingsFragment its SharedPreferences and UserViewModel through two static
 * setters. Each setter assigns one field directly, and neither depends on the other.
 */
package com.zalvetra.zenvirel.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class FormattingSettingsFragment_MembersInjector {
  public static void injectSharedPref(FormattingSettingsFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(FormattingSettingsFragment instance,
      UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }
}
