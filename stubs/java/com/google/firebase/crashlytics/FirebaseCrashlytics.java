// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). The
// served 20.x needs okio 3 and firebase-common 22, which clash with this build's okhttp 3 /
// okio 1 and firebase-iid 21. This one keeps the recorded exceptions, log lines, user id and
// custom keys in memory and sends nothing.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    /** Older entries are dropped once this many exceptions or log lines are held. */
    private static final int MAX_ENTRIES = 64;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final List<String> logLines = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        synchronized (this) {
            if (recordedExceptions.size() == MAX_ENTRIES) {
                recordedExceptions.remove(0);
            }
            recordedExceptions.add(throwable);
        }
    }

    public void log(String message) {
        synchronized (this) {
            if (logLines.size() == MAX_ENTRIES) {
                logLines.remove(0);
            }
            logLines.add(System.currentTimeMillis() + " " + message);
        }
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
    }

    public synchronized void setCustomKey(String key, String value) {
        if (key == null) {
            Log.w(TAG, "Custom attribute key must not be null.");
            return;
        }
        customKeys.put(key, value);
    }

    @Override
    public synchronized String toString() {
        return "FirebaseCrashlytics{userId=" + userId + ", customKeys=" + customKeys
                + ", recordedExceptions=" + recordedExceptions.size() + ", logLines=" + logLines.size() + "}";
    }
}
