/*
 * Two static setters write Signature's shared preferences and image file helper straight into its
 * fields; call them before Signature reads either field.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;

public final class Signature_MembersInjector {
  public static void injectSharedPref(Signature instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectImageFileHelper(Signature instance, ImageFileHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }
}
