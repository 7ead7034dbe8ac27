/*
 * Writes the given SharedPreferences into OtherPlanFragment's field, which its
 * getSharedPreferences getter then returns.
 */
package app.cancel;

import android.content.SharedPreferences;

public abstract class SharedPrefsInjector2 {
    public static void injectSharedPrefs(OtherPlanFragment otherPlanFragment, SharedPreferences sharedPreferences) {
        otherPlanFragment.sharedPreferences = sharedPreferences;
    }
}
