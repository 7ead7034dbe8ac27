package com.zalvetra.zenvirel.view.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;

/**
 * Each method sets one field on the fragment. The fields are assigned from this package, so none
 * of them can be private.
 */
public final class AdvancedSettingsFragment_MembersInjector {
  public static void injectSharedPref(AdvancedSettingsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectUserViewModel(AdvancedSettingsFragment instance, UserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  /**
   * There is no null check, and the argument replaces any helper already set.
   */
  public static void injectImageFileHelper(
      AdvancedSettingsFragment instance, ImageFileHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }
}
