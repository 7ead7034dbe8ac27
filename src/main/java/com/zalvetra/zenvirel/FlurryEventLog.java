/*
 * Sends named analytics events through FlurryAgent, each with a fixed device parameter, and writes
 * the event name to the log.
 */
package com.zalvetra.zenvirel;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class FlurryEventLog {

    /**
     * Builds a new map on each call, holding only device = gp_android, which is attached to every
     * event logged here.
     */
    public static HashMap<String, String> getDeviceParam() {
        HashMap<String, String> deviceParams = new HashMap<>();
        deviceParams.put("device", "gp_android");
        return deviceParams;
    }

    public static void logFlurryEvent(final String eventName) {
        FlurryAgent.logEvent(eventName, getDeviceParam());
        Log.i("ZenviRelLog", " fired flurry event: " + eventName);
    }

}
