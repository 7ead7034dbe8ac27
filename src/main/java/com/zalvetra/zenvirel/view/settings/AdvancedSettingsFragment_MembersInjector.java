/*
 * Static setters store a shared-preferences object and an image store into an advanced-settings
 * fragment's fields. Neither setter reads the other field, and the fragment's package differs, so
 * both fields must be public.
 */
package com.zalvetra.zenvirel.view.settings;

import android.content.SharedPreferences;

import advancedsettings.AdvancedSettingsFragment;
import app.documents.ImageStorage;

public final class AdvancedSettingsFragment_MembersInjector {
  public static void injectSharedPref(AdvancedSettingsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  /**
   * Overwrites any earlier value, and a null argument is stored as is.
   */
  public static void injectImageFileHelper(
      AdvancedSettingsFragment instance, ImageStorage imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }
}
