/*
 * Fills a personal-details fragment from another package with its preferences, stores, view model
 * and Auth0 login objects by writing each field directly, so every one of those fields must be
 * public.
 */
package com.zalvetra.zenvirel.view.settings.personalDetails;

import android.content.SharedPreferences;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;

import advancedsettings.CustomDetailsStore;
import app.prefs.SecurePreferences;
import app.viewmodel.UserSettingsViewModel;
import personaldetails.PersonalDetailsFragment;

/**
 * Sets the fragment's fields one at a time. Nothing here depends on call order.
 */
public final class PersonalDetailsFragment_MembersInjector {
  public static void injectSharedPref(
      PersonalDetailsFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectCustomDetailsHelper(
      PersonalDetailsFragment instance, CustomDetailsStore customDetailsHelper) {
    instance.customDetailsHelper = customDetailsHelper;
  }

  public static void injectUserViewModel(
      PersonalDetailsFragment instance, UserSettingsViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  /**
   * The secure preferences go into a field separate from sharedPref; the two setters write
   * different fields, and neither replaces the other's value.
   */
  public static void injectEncryptedSharedPreferenceManager(
      PersonalDetailsFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
    instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
  }

  /**
   * Stores the Auth0 client object under the field name account exactly as given; null is not
   * rejected.
   */
  public static void injectAccount(PersonalDetailsFragment instance, Auth0 account) {
    instance.account = account;
  }

  public static void injectCredentialsManager(
      PersonalDetailsFragment instance, BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
