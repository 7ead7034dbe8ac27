/*
 * Sets ImageGridActivity's package-visible preferences and image helper fields, one per method,
 * without null checks; both must run before the activity reads them.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;

public final class ImageGridActivity_MembersInjector {
  public static void injectSharedPref(ImageGridActivity instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectImageFileHelper(ImageGridActivity instance,
      ImageFileHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }
}
