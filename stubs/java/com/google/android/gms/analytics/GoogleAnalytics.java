// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.GoogleAnalytics):
// one instance per process that hands out trackers. The served play-services-analytics 16/17 are
// empty shells and 8.4.0 clashes with Play services 18, hence this stand-in.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        if (trackingId == null || trackingId.isEmpty()) {
            throw new IllegalArgumentException("trackingId must not be empty");
        }
        return new Tracker(trackingId);
    }

    @Override
    public String toString() {
        return "GoogleAnalytics{package=" + context.getPackageName() + "}";
    }
}
