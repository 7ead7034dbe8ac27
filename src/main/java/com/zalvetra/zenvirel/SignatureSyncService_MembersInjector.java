package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.documents.ImageStorage;

/**
 * Sets SignatureSyncService's Gson, shared preferences and the image storage that holds the
 * signature and initials images.
 */
public final class SignatureSyncService_MembersInjector {
  public static void injectGson(SignatureSyncService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPref(SignatureSyncService instance, SharedPreferences sharedPref) {
    instance.sharedPreferences = sharedPref;
  }

  public static void injectImageStorage(SignatureSyncService instance,
      ImageStorage imageFileHelper) {
    instance.imageStorage = imageFileHelper;
  }
}
