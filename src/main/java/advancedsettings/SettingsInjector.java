/*
 * Static setters that place four dependencies into AdvancedSettingsFragment. Each call overwrites
 * its field and checks nothing, so a null argument leaves the field null.
 */
package advancedsettings;

import android.content.SharedPreferences;

import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import app.viewmodel.UserSettingsViewModel;

/**
 * Writes each dependency straight into an AdvancedSettingsFragment field.
 */
public abstract class SettingsInjector {

    /**
     * The fragment shares this package, so its fields need not be public for these writes.
     */
    public static void injectImageFileHelper(AdvancedSettingsFragment instance, ImageStorage imageFileHelper) {
        instance.imageFileHelper = imageFileHelper;
    }

    public static void injectEncryptedSharedPreferenceManager(AdvancedSettingsFragment instance, SecurePreferences encryptedSharedPreferenceManager) {
        instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
    }

    public static void injectUserViewModel(AdvancedSettingsFragment instance, UserSettingsViewModel userViewModel) {
        instance.userViewModel = userViewModel;
    }

    public static void injectPreferences(AdvancedSettingsFragment instance, SharedPreferences sharedPref) {
        instance.sharedPref = sharedPref;
    }
}
