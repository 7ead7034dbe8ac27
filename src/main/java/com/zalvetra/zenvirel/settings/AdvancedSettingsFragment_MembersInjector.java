/*
 * Static setters fill the sharedPref and userViewModel fields of an AdvancedSettingsFragment. Each
 * one writes a separate field, so they can be called in either order.
 */
package com.zalvetra.zenvirel.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class AdvancedSettingsFragment_MembersInjector {
  public static void injectSharedPref(AdvancedSettingsFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(AdvancedSettingsFragment instance,
      UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }
}
