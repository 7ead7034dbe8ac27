/*
 * Four static setters each assign one dependency of a PersonalDetailsFragment: preferences, the
 * user and authentication view models, and a custom-details helper. None of them checks its
 * argument, and each writes its own field, so call order has no effect on the result.
 */
package com.zalvetra.zenvirel.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class PersonalDetailsFragment_MembersInjector {
  public static void injectSharedPref(PersonalDetailsFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(PersonalDetailsFragment instance,
      UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectAuthenticationViewModel(PersonalDetailsFragment instance,
      AuthenticationViewModel authenticationViewModel) {
    instance.authenticationViewModel = authenticationViewModel;
  }

  /**
   * CustomDetailsHelper needs no import because it is in this same package.
   */
  public static void injectCustomDetailsHelper(PersonalDetailsFragment instance,
      CustomDetailsHelper customDetailsHelper) {
    instance.customDetailsHelper = customDetailsHelper;
  }
}
