/*
 * Supplies the main settings fragment with its dependencies, one static method per field, each a
 * plain assignment to a field of the given fragment. The methods share no state and touch separate
 * fields, so they can run in any order. Each must run before the fragment reads the field it sets,
 * and no value is checked for null.
 */
package settings;

import android.content.SharedPreferences;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.viewmodel.UserSettingsViewModel;
import push.token.PushTokenViewModel;

public abstract  class SettingsMainFragmentInjector {

    public static void injectAuth0(SettingsMainFragment arg,Auth0 auth0) {
        arg.auth0 = auth0;
    }

    /**
     * Takes the base credentials manager type, so any subclass of it can be supplied.
     */
    public static void injectCredentialsManager(SettingsMainFragment arg,BaseCredentialsManager baseCredentialsManager) {
        arg.credentialsManager = baseCredentialsManager;
    }


    public static void injectSecurePreferences(SettingsMainFragment arg, SecurePreferences securePreferences) {
        arg.securePreferences = securePreferences;
    }

    public static void injectPushTokenViewModel(SettingsMainFragment arg, PushTokenViewModel pushTokenViewModel) {
        arg.pushTokenViewModel = pushTokenViewModel;
    }

    public static void injectSharedPreferences(SettingsMainFragment arg,SharedPreferences sharedPreferences) {
        arg.sharedPreferences = sharedPreferences;
    }

    public static void injectUserSettingsViewModel(SettingsMainFragment arg,UserSettingsViewModel userSettingsViewModel) {
        arg.userSettingsViewModel = userSettingsViewModel;
    }

    public static void injectViewModelFactory(SettingsMainFragment arg,ViewModelFactory viewModelFactory) {
        arg.viewModelFactory = viewModelFactory;
    }

}
