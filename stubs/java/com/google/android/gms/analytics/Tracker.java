// Stand-in for Google Analytics for Android (com.google.android.gms.analytics.Tracker): keeps the
// hits it is sent in memory, tagged with its tracking id. Nothing is dispatched.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Older hits are dropped once this many are held. */
    private static final int MAX_HITS = 100;

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        synchronized (hits) {
            if (hits.size() == MAX_HITS) {
                hits.remove(0);
            }
            hits.add(hit);
        }
    }

    @Override
    public String toString() {
        synchronized (hits) {
            return "Tracker{trackingId=" + trackingId + ", hits=" + hits.size() + "}";
        }
    }
}
