package com.zalvetra.zenvirel.view.settings.formattingSettings;

import android.content.SharedPreferences;

import dateformat.FormattingSettingsFragment;

/**
 * The setter overwrites the field; null is stored as given.
 */
public final class FormattingSettingsFragment_MembersInjector {
  public static void injectSharedPref(
      FormattingSettingsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

}
