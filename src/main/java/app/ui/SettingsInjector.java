/*
 * Static setters that assign a Context and SharedPreferences into a SubscriptionHelper's fields,
 * one per call.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SettingsInjector {


    public static void setContext(SubscriptionHelper settings, Context context) {
        settings.context = context;
    }

    public static void setPreferences(SubscriptionHelper settings, SharedPreferences sharedPref){
        settings.sharedPref = sharedPref;
    }


}
