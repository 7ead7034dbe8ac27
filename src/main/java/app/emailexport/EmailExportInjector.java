/*
 * Writes injected dependencies straight into an EmailExportFragment: its encrypted preferences,
 * its plain SharedPreferences and its view-model factory. Each static setter assigns one field and
 * nothing else, so the setters can run in any order.
 */
package app.emailexport;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;

import app.prefs.SecurePreferences;

public abstract class EmailExportInjector {
    /**
     * Overwrites any value set earlier, and a null argument is stored as it is.
     */
    public static void setEncryptedSharedPreferenceManager(EmailExportFragment emailExportFragment, SecurePreferences securePreferences) {
        emailExportFragment.encryptedSharedPreferenceManager = securePreferences;
    }

    public static void setSharedPreferences(EmailExportFragment emailExportFragment, SharedPreferences sharedPreferences) {
        emailExportFragment.sharedPreferences = sharedPreferences;
    }

    public static void setViewModelFactory(EmailExportFragment emailExportFragment, ViewModelFactory viewModelFactory) {
        emailExportFragment.viewModelFactory = viewModelFactory;
    }
}
