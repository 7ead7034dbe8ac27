/*
 * Writes the SharedPreferences dependency straight into a PendingSubTabFragment field, with no
 * checks; it must run before the fragment uses sharedPref.
 */
package listing.tabs;

import android.content.SharedPreferences;

abstract public class AdapterPrefsInjector {

    public static void injectPreferences(PendingSubTabFragment fragment, SharedPreferences sharedPref) {
        fragment.sharedPref = sharedPref;
    }

}
