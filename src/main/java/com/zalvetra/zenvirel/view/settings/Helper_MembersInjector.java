/*
 * Two independent setters fill a Helper's view-model and shared-preferences fields; call order
 * does not matter, since neither reads or touches the other field.
 */
package com.zalvetra.zenvirel.view.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class Helper_MembersInjector {
  public static void injectUserViewModel(Helper instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectSharedPref(Helper instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
