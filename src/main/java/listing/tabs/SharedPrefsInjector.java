/*
 * Writes the SharedPreferences dependency straight into a PendingFragment field, with no checks;
 * it must be called before the fragment reads sharedPref.
 */
package listing.tabs;

import android.content.SharedPreferences;

abstract public class SharedPrefsInjector {

    public static void injectPreferences(PendingFragment fragment, SharedPreferences sharedPref) {
        fragment.sharedPref = sharedPref;
    }

}
