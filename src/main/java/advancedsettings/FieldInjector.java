/*
 * Static setters, each of which stores one dependency into a field of the given UserDataCleaner,
 * with no null check and no other work. Go by the assignment, not the method name: setCache sets
 * userViewModel, setEditor sets encryptedSharedPreferenceManager, setFilter sets nudgeManager.
 */
package advancedsettings;

import android.content.SharedPreferences;

import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.viewmodel.UserSettingsViewModel;

public abstract class FieldInjector {
    public static void setCache(UserDataCleaner cleaner, UserSettingsViewModel viewModel) {
        cleaner.userViewModel = viewModel;
    }

    public static void setEditor(UserDataCleaner cleaner, SecurePreferences securePreferences) {
        cleaner.encryptedSharedPreferenceManager = securePreferences;
    }

    public static void setFilter(UserDataCleaner cleaner, NudgeStateStore nudgeStateStore) {
        cleaner.nudgeManager = nudgeStateStore;
    }

    public static void setPreferences(UserDataCleaner cleaner, SharedPreferences preferences) {
        cleaner.sharedPref = preferences;
    }
}
