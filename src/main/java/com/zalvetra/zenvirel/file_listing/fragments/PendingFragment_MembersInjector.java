/*
 * Writes the ViewModelFactory and SharedPreferences of the PendingFragment imported from
 * listing.tabs into its fields, one independent unchecked assignment per method.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import listing.tabs.PendingFragment;

public final class PendingFragment_MembersInjector {
  public static void injectViewModelFactory(PendingFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPref(PendingFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
