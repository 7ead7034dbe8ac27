/*
 * Static setters that fill the dependency fields of a VerifyEmailFragment from outside its class:
 * the Auth0 account, a credentials manager, encrypted and plain preferences, and the email
 * verification view model. Each one only assigns a field on the given instance, so it has to run
 * before the fragment reads that field.
 */
package app.auth.ui;

import android.content.SharedPreferences;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.prefs.SecurePreferences;
import app.viewmodel.EmailVerificationViewModel;

public abstract class AuthFieldInjector {
    /**
     * Writes the field named account, not one named after Auth0.
     */
    public static void setAuth0(VerifyEmailFragment instance, Auth0 auth0) {
        instance.account = auth0;
    }

    public static void setCredentialsManager(VerifyEmailFragment instance, BaseCredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }

    public static void setEncryptedPreferenceManager(VerifyEmailFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
        instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
    }

    public static void setPreferences(VerifyEmailFragment instance, SharedPreferences sharedPreference) {
        instance.sharedPref = sharedPreference;
    }

    /**
     * The view model lands in the field named userDetailsViewModel.
     */
    public static void setViewModel(VerifyEmailFragment instance, EmailVerificationViewModel userDetailsViewModel) {
        instance.userDetailsViewModel = userDetailsViewModel;
    }
}
