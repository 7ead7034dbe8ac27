/*
 * Static setters that assign the injected fields of any BaseFragment: encrypted and plain
 * preferences, the email verification view model and the view model factory. They must run before
 * getViewModel, getViewModelFactory or the lazy config view model are used, since those throw on a
 * missing field.
 */
package app.auth.ui;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.viewmodel.EmailVerificationViewModel;

public abstract class BaseFragmentInjector {
    public static void setEncryptedPreferenceManager(BaseFragment fragment, SecurePreferences encryptedPreferenceManager) {
        fragment.encryptedPreferenceManager = encryptedPreferenceManager;
    }

    public static void setPreferences(BaseFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }

    public static void setViewModel(BaseFragment fragment, EmailVerificationViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void setViewModelFactory(BaseFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
