/*
 * Sets three VerifyIdentityFragment fields directly: the view model factory, the secure
 * preferences and the plain SharedPreferences. Each method writes one field and checks nothing, so
 * a null argument leaves that field null. All three must run before the fragment reads these
 * fields.
 */
package app.verification;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.signdoc.two_factor_auth.VerifyIdentityFragment;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;

abstract public class TwoFactorFragmentInjector {

    public static void injectViewModelFactory(VerifyIdentityFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectEncryptedSharedPreferenceManager(VerifyIdentityFragment fragment, SecurePreferences securePreferences) {
        fragment.encryptedSharedPreferenceManager = securePreferences;
    }

    public static void injectPreferences(VerifyIdentityFragment fragment, SharedPreferences sharedPreferences) {
        fragment.preferences = sharedPreferences;
    }

}
