// Stand-in for the Freshdesk Mobihelp SDK (com.freshdesk.mobihelp.Mobihelp): keeps the custom data
// that will go with the next feedback in memory. It reaches no help-desk server and shows no
// screens; showFeedback only records the request.
package com.freshdesk.mobihelp;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Mobihelp {

    private static final String TAG = "Mobihelp";
    private static final Map<String, String> customData = new LinkedHashMap<>();
    private static int feedbackRequests;

    private Mobihelp() {
    }

    /** Adds (or replaces) a key/value pair sent along with the user's feedback. */
    public static synchronized void addCustomData(String key, String value) {
        if (key == null) {
            Log.e(TAG, "Mobihelp.addCustomData needs a key");
            return;
        }
        customData.put(key, value);
    }

    /** Opens the feedback form; here it only counts the request. */
    public static synchronized void showFeedback(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        feedbackRequests++;
        Log.i(TAG, "feedback requested with " + customData);
    }

    /** The custom data added so far (stand-in only, for checks). */
    public static synchronized Map<String, String> getCustomData() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customData));
    }

    /** How often showFeedback was called (stand-in only, for checks). */
    public static synchronized int getFeedbackRequests() {
        return feedbackRequests;
    }
}
