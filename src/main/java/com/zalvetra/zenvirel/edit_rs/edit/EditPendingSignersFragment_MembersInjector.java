/*
 * Assigns the two dependencies of the EditPendingSignersFragment imported from app.editsigners,
 * each by a plain field write with no checks; order does not matter and repeated calls overwrite.
 */
package com.zalvetra.zenvirel.edit_rs.edit;

import app.base.ViewModelFactory;
import app.editsigners.EditPendingSignersFragment;
import app.prefs.SecurePreferences;

public final class EditPendingSignersFragment_MembersInjector {
  public static void injectViewModelFactory(EditPendingSignersFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEncryptedSharedPreferenceManager(EditPendingSignersFragment instance,
      SecurePreferences sharedPref) {
    instance.encryptedSharedPreferenceManager = sharedPref;
  }
}
