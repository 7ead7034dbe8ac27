package com.zalvetra.zenvirel.view.settings.main;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;

/**
 * The two setters are independent. None reads or checks another field, so they can run in any
 * order.
 */
public final class SettingsMainFragment_MembersInjector {
  public static void injectSharedPref(SettingsMainFragment instance, SharedPreferences sharedPref) {
    instance.sharedPreferences = sharedPref;
  }

  /**
   * A null argument is stored unchanged.
   */
  public static void injectViewModelFactory(
      SettingsMainFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
