package com.zalvetra.zenvirel.edit_rs.edit;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

/**
 * Assigns the factory and the preferences straight into the fragment's fields; each argument,
 * including null, is stored unchanged.
 */
public final class EditPendingSignersFragment_MembersInjector {
  public static void injectViewModelFactory(EditPendingSignersFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPref(EditPendingSignersFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
