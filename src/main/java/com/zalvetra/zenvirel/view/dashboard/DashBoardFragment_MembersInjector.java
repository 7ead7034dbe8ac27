/*
 * Static setters that assign a view model factory and shared preferences directly to fields of a
 * DashBoardFragment.
 */
package com.zalvetra.zenvirel.view.dashboard;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.dashboard.DashBoardFragment;

import app.base.ViewModelFactory;

public final class DashBoardFragment_MembersInjector {
  public static void injectViewModelFactory(DashBoardFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The preferences go into the fragment's field named settings.
   */
  public static void injectSharedPref(DashBoardFragment instance, SharedPreferences sharedPref) {
    instance.settings = sharedPref;
  }
}
