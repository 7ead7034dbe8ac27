/*
 * Writes the view model factory and shared preferences into an EmailExportFragment, one field per
 * method, storing whatever is passed, including null.
 */
package com.zalvetra.zenvirel.email_export;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import app.emailexport.EmailExportFragment;

public final class EmailExportFragment_MembersInjector {
  public static void injectViewModelFactory(EmailExportFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The argument is stored in the sharedPreferences field.
   */
  public static void injectSharedPref(EmailExportFragment instance, SharedPreferences sharedPref) {
    instance.sharedPreferences = sharedPref;
  }
}
