package app.dratenor;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;

import app.prefs.SecurePreferences;

/**
 * Writes the fields directly, without null checks. They must be set before the fragment's view is
 * created, because its getters throw while a field is unset.
 */
public abstract class DrateNorInjector {
    public static void setEncryptedSharedPreferenceManager(DrateNorFragment drateNorFragment, SecurePreferences securePreferences) {
        drateNorFragment.encryptedSharedPreferenceManager = securePreferences;
    }

    public static void setSharedPreferences(DrateNorFragment drateNorFragment, SharedPreferences sharedPreferences) {
        drateNorFragment.sharedPreferences = sharedPreferences;
    }

    public static void setViewModelFactory(DrateNorFragment drateNorFragment, ViewModelFactory viewModelFactory) {
        drateNorFragment.viewModelFactory = viewModelFactory;
    }
}
