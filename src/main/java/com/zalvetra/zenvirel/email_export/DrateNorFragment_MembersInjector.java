package com.zalvetra.zenvirel.email_export;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import app.dratenor.DrateNorFragment;

/**
 * Writes each dependency straight into the fragment's field; calling again replaces the earlier
 * value.
 */
public final class DrateNorFragment_MembersInjector {
  public static void injectViewModelFactory(DrateNorFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPref(DrateNorFragment instance, SharedPreferences sharedPref) {
    instance.sharedPreferences = sharedPref;
  }
}
