/*
 * Static setters that fill the injected fields of a LoginRegisterActivity: the Auth0 account, the
 * config view model, a credentials manager, encrypted and plain preferences, the session helper,
 * document storage and the email verification view model. Each one only assigns a field, so it has
 * to run before the activity reads that dependency.
 */
package app.auth.ui;

import android.content.SharedPreferences;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import config.viewmodel.ConfigViewModel;

import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import session.SessionHelper;
import app.viewmodel.EmailVerificationViewModel;

public abstract class LoginRegisterActivityInjector {

    public static void setAuth0(LoginRegisterActivity activity, Auth0 auth0) {
        activity.auth0 = auth0;
    }

    /**
     * Unlike BaseFragment, which builds its ConfigViewModel lazily from a factory, the activity
     * receives a ready instance here.
     */
    public static void setSharedViewModel(LoginRegisterActivity activity, ConfigViewModel sharedViewModel) {
        activity.sharedViewModel = sharedViewModel;
    }

    public static void setCredentialsManager(LoginRegisterActivity activity, BaseCredentialsManager credentialsManager) {
        activity.credentialsManager = credentialsManager;
    }

    public static void setEncryptedPreferenceManager(LoginRegisterActivity activity, SecurePreferences encryptedSharedPreferenceManager) {
        activity.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
    }

    public static void setSessionHelper(LoginRegisterActivity activity, SessionHelper sessionHelper) {
        activity.sessionHelper = sessionHelper;
    }

    public static void setDocumentHelper(LoginRegisterActivity activity, PdfStorage documentHelper) {
        activity.documentHelper = documentHelper;
    }

    /**
     * Assigns the field named sharedPref.
     */
    public static void setPreferences(LoginRegisterActivity activity, SharedPreferences sharedPref) {
        activity.sharedPref = sharedPref;
    }

    /**
     * Assigns the field named userDetailsViewModel.
     */
    public static void setViewModel(LoginRegisterActivity activity, EmailVerificationViewModel userDetailsViewModel) {
        activity.userDetailsViewModel = userDetailsViewModel;
    }
}
