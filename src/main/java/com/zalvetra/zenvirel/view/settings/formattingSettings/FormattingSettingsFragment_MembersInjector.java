package com.zalvetra.zenvirel.view.settings.formattingSettings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

/**
 * Each setter overwrites its own field and leaves the other untouched.
 */
public final class FormattingSettingsFragment_MembersInjector {
  public static void injectSharedPref(
      FormattingSettingsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(FormattingSettingsFragment instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }
}
