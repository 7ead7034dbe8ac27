/*
 * Writes the given SharedPreferences into CancelReasonExpensiveFragment's sharedPreferences field,
 * replacing any value already there.
 */
package app.cancel;

import android.content.SharedPreferences;

public abstract class SharedPrefsInjector {
    public static void injectSharedPrefs(CancelReasonExpensiveFragment cancelReasonExpensiveFragment, SharedPreferences sharedPreferences) {
        cancelReasonExpensiveFragment.sharedPreferences = sharedPreferences;
    }
}
