/*
 * Static setters, each of which puts one dependency into an EditPendingSignersFragment. The secure
 * preference store and the view model factory are written straight into fields, while shared
 * preferences go through the fragment's setSharedPreferences method.
 */
package app.editsigners;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;

public abstract class EditPendingSignersFragmentMembersInjector {

  public static void injectEncryptedSharedPreferenceManager(
      EditPendingSignersFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
    instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
  }

  /**
   * Goes through the fragment's setter rather than a field, unlike the other two methods here.
   */
  public static void injectSharedPreferences(
      EditPendingSignersFragment instance, SharedPreferences sharedPreferences) {
    instance.setSharedPreferences(sharedPreferences);
  }

  public static void injectViewModelFactory(
      EditPendingSignersFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
