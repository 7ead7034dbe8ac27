/*
 * Hands a SharedPreferences instance to the list fragment by assigning its field directly.
 */
package settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;

public abstract  class SettingsListFragmentInjector {
    public static void injectPreferences(SettingsListFragment arg, SharedPreferences preferences) {
        arg.sharedPreferences = preferences;
    }
}
