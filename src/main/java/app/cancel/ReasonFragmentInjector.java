/*
 * Stores supplied dependencies in CancelRedirectionFragment's fields: one method sets
 * encryptedPrefManager from a SecurePreferences and the other sets sharedPreferences. Each writes
 * one field and does nothing else.
 */
package app.cancel;

import android.content.SharedPreferences;

import app.prefs.SecurePreferences;

public abstract class ReasonFragmentInjector {
    public static void injectEncryptedPrefs(CancelRedirectionFragment cancelRedirectionFragment, SecurePreferences securePreferences) {
        cancelRedirectionFragment.encryptedPrefManager = securePreferences;
    }

    public static void injectSharedPrefs(CancelRedirectionFragment cancelRedirectionFragment, SharedPreferences sharedPreferences) {
        cancelRedirectionFragment.sharedPreferences = sharedPreferences;
    }
}
