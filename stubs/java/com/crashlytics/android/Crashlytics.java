// Stand-in for the Crashlytics kit of the Fabric SDK (com.crashlytics.android.Crashlytics): the
// static calls go to the kit registered with Fabric, which keeps the reported exceptions and the
// user's email and identifier in memory. Without a running Fabric the calls are dropped, as the
// real kit does. Nothing is uploaded.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    /** Older reports are dropped once this many are held. */
    private static final int MAX_REPORTS = 64;

    private final List<Throwable> loggedExceptions = new ArrayList<>();
    private String userEmail;
    private String userIdentifier;

    public Crashlytics() {
    }

    @Override
    public String getIdentifier() {
        return Crashlytics.class.getName();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = runningKit("logException");
        if (kit == null) {
            return;
        }
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        synchronized (kit) {
            if (kit.loggedExceptions.size() == MAX_REPORTS) {
                kit.loggedExceptions.remove(0);
            }
            kit.loggedExceptions.add(throwable);
        }
    }

    public static void setUserEmail(String email) {
        Crashlytics kit = runningKit("setUserEmail");
        if (kit != null) {
            synchronized (kit) {
                kit.userEmail = email;
            }
        }
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics kit = runningKit("setUserIdentifier");
        if (kit != null) {
            synchronized (kit) {
                kit.userIdentifier = identifier;
            }
        }
    }

    private static Crashlytics runningKit(String call) {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit == null) {
            Log.w(TAG, "Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics." + call);
        }
        return kit;
    }

    @Override
    public synchronized String toString() {
        return "Crashlytics{userIdentifier=" + userIdentifier + ", userEmail=" + userEmail
                + ", loggedExceptions=" + loggedExceptions.size() + "}";
    }
}
