// Stand-in for the UXCam SDK (com.uxcam.UXCam): keeps the session state the app sets (key, user
// identity, whether a session runs, views to hide) in memory. It records and uploads nothing.
package com.uxcam;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UXCam {

    private static String appKey;
    private static boolean multiSessionRecord = true;
    private static String userIdentity;
    private static boolean sessionRunning;
    private static int sessionsStarted;
    private static final List<WeakReference<View>> occludedViews = new ArrayList<>();

    private UXCam() {
    }

    public static synchronized void startWithKey(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("UXCam needs an app key");
        }
        appKey = key;
        startSession();
    }

    public static synchronized void setMultiSessionRecord(boolean record) {
        multiSessionRecord = record;
    }

    public static synchronized void setUserIdentity(String identity) {
        userIdentity = identity;
    }

    /** Ends the running session, if any, and starts another with the key given before. */
    public static synchronized void startNewSession() {
        if (appKey == null) {
            return;
        }
        sessionRunning = false;
        startSession();
    }

    /** Ends the running session. Nothing is uploaded. */
    public static synchronized void stopSessionAndUploadData() {
        sessionRunning = false;
    }

    /** Marks the view as one whose content a recording must hide. */
    public static synchronized void occludeSensitiveView(View view) {
        if (view == null) {
            return;
        }
        for (Iterator<WeakReference<View>> it = occludedViews.iterator(); it.hasNext(); ) {
            View held = it.next().get();
            if (held == null) {
                it.remove();
            } else if (held == view) {
                return;
            }
        }
        occludedViews.add(new WeakReference<>(view));
    }

    private static void startSession() {
        if (!sessionRunning) {
            sessionRunning = true;
            sessionsStarted++;
        }
    }
}
