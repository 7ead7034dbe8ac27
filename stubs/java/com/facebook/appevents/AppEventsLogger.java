// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsLogger): app activations and
// logged events are kept in a process-wide in-memory queue; nothing is flushed to a server.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

    /** Older events are dropped once this many are queued. */
    private static final int MAX_EVENTS = 100;

    private static final List<String> queuedEvents = new ArrayList<>();
    private static int activations;
    private static long lastActivationMillis;

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context != null ? context.getPackageName() : null;
    }

    /** Counts an activation. A null context (an activity already detached) is ignored. */
    public static void activateApp(Context context) {
        if (context == null) {
            return;
        }
        synchronized (AppEventsLogger.class) {
            activations++;
            lastActivationMillis = System.currentTimeMillis();
        }
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        if (eventName == null || eventName.isEmpty()) {
            return;
        }
        StringBuilder entry = new StringBuilder(eventName);
        if (parameters != null) {
            entry.append(' ').append('{');
            boolean first = true;
            for (String key : parameters.keySet()) {
                if (!first) {
                    entry.append(", ");
                }
                entry.append(key).append('=').append(parameters.get(key));
                first = false;
            }
            entry.append('}');
        }
        synchronized (AppEventsLogger.class) {
            if (queuedEvents.size() == MAX_EVENTS) {
                queuedEvents.remove(0);
            }
            queuedEvents.add(entry.toString());
        }
    }

    @Override
    public String toString() {
        synchronized (AppEventsLogger.class) {
            return "AppEventsLogger{package=" + packageName + ", activations=" + activations
                    + ", lastActivation=" + lastActivationMillis + ", queued=" + queuedEvents.size() + "}";
        }
    }
}
