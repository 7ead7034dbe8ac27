package com.zalvetra.zenvirel.view.settings.personalDetails;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;
import com.zalvetra.zenvirel.view.settings.CustomDetailsHelper;

/**
 * Sets the fragment's four fields one at a time. Nothing here depends on call order.
 */
public final class PersonalDetailsFragment_MembersInjector {
  public static void injectSharedPref(
      PersonalDetailsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(
      PersonalDetailsFragment instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectAuthenticationViewModel(
      PersonalDetailsFragment instance, AuthenticationViewModel authenticationViewModel) {
    instance.authenticationViewModel = authenticationViewModel;
  }

  /**
   * The helper is passed in, not built here, so the fragment uses whatever instance the caller
   * supplies.
   */
  public static void injectCustomDetailsHelper(
      PersonalDetailsFragment instance, CustomDetailsHelper customDetailsHelper) {
    instance.customDetailsHelper = customDetailsHelper;
  }
}
