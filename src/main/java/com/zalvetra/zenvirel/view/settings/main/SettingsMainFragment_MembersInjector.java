package com.zalvetra.zenvirel.view.settings.main;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

/**
 * The four setters are independent. None reads or checks another field, so they can run in any
 * order.
 */
public final class SettingsMainFragment_MembersInjector {
  public static void injectSharedPref(SettingsMainFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(SettingsMainFragment instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  /**
   * The token and user view models arrive separately, and a null argument is stored unchanged.
   */
  public static void injectExpireTokenViewModel(
      SettingsMainFragment instance, ExpireTokenViewModel expireTokenViewModel) {
    instance.expireTokenViewModel = expireTokenViewModel;
  }

  public static void injectViewModelFactory(
      SettingsMainFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
