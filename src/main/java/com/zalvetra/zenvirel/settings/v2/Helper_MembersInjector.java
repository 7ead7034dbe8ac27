/*
 * Sets the userViewModel field of a Helper from this package to the given UserViewModel.
 */
package com.zalvetra.zenvirel.settings.v2;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

public final class Helper_MembersInjector {
  public static void injectUserViewModel(Helper instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }
}
