/*
 * Sends category-and-action analytics events through the application's app tracker, which is taken
 * from the activity's application context.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper {

    /**
     * Returns null for a null activity. The application context must be an ZenviRelApplication, or
     * the cast throws.
     */
    private static Tracker getTracker(Activity activity) {
        Tracker t = null;
        if (activity != null) {
            ZenviRelApplication application = (ZenviRelApplication) activity.getApplicationContext();
            t = application.getTracker(ZenviRelApplication.TrackerName.APP_TRACKER);
        }
        return t;
    }

    /**
     * Builds an event hit with only category and action set. Nothing is sent when getTracker
     * returns no tracker, for example when the activity is null.
     */
    public static void sendEvent(Activity activity, String category, String action) {
        Tracker t = getTracker(activity);
        if (t != null) {
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        }
    }
}
