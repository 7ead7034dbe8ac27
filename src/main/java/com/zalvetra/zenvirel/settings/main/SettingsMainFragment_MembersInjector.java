/*
 * Supplies a SettingsMainFragment with preferences, the user and token-expiry view models, and a
 * ViewModelFactory. Each of the four setters writes a single distinct field, so they can run in
 * any order. A missing call leaves that field at whatever the fragment already held.
 */
package com.zalvetra.zenvirel.settings.main;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class SettingsMainFragment_MembersInjector {
  /**
   * The argument is stored as given with no null check, so passing null sets the field to null.
   */
  public static void injectSharedPref(SettingsMainFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(SettingsMainFragment instance,
      UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectExpireTokenViewModel(SettingsMainFragment instance,
      ExpireTokenViewModel expireTokenViewModel) {
    instance.expireTokenViewModel = expireTokenViewModel;
  }

  public static void injectViewModelFactory(SettingsMainFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
