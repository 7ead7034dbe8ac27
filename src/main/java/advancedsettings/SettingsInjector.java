package advancedsettings;

import android.content.SharedPreferences;

import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import app.viewmodel.UserSettingsViewModel;

/**
 * Writes each dependency straight into an AdvancedSettingsFragment field. For example,
 * injectAnalytics fills encryptedSharedPreferenceManager and injectFeatures fills userViewModel.
 */
public abstract class SettingsInjector {

    public static void injectDependencies(AdvancedSettingsFragment instance, ImageStorage imageFileHelper) {
        instance.imageFileHelper = imageFileHelper;
    }

    public static void injectAnalytics(AdvancedSettingsFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
        instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
    }

    public static void injectFeatures(AdvancedSettingsFragment instance, UserSettingsViewModel userViewModel) {
        instance.userViewModel = userViewModel;
    }

    public static void injectPreferences(AdvancedSettingsFragment instance, SharedPreferences sharedPref) {
        instance.sharedPref = sharedPref;
    }
}
