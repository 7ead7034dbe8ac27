package com.zalvetra.zenvirel.view.settings.personalDetails;

import android.content.SharedPreferences;

import advancedsettings.CustomDetailsStore;
import personaldetails.PersonalDetailsFragment;

/**
 * Sets the fragment's two fields one at a time. Nothing here depends on call order.
 */
public final class PersonalDetailsFragment_MembersInjector {
  public static void injectSharedPref(
      PersonalDetailsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  /**
   * The helper is passed in, not built here, so the fragment uses whatever instance the caller
   * supplies.
   */
  public static void injectCustomDetailsHelper(
      PersonalDetailsFragment instance, CustomDetailsStore customDetailsHelper) {
    instance.customDetailsHelper = customDetailsHelper;
  }
}
