// Stand-in for the Intercom Android SDK (io.intercom.android.sdk.Intercom). The served SDK needs
// okhttp 4, which clashes with the okhttp 3.14.9 this code needs. This one keeps the registered
// user and the logged events in memory after Intercom.initialize and reaches no Intercom server;
// it has no messenger UI.
package io.intercom.android.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Intercom {

    /** Older events are dropped once this many are held. */
    private static final int MAX_EVENTS = 100;

    private static Intercom client;

    private final Application application;
    private final String apiKey;
    private final String appId;
    private final List<String> loggedEvents = new ArrayList<>();
    private boolean unidentifiedUserRegistered;
    private int pushMessagesHandled;

    private Intercom(Application application, String apiKey, String appId) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    /** Sets up the client. Later calls keep the first client. */
    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (application == null) {
            throw new IllegalArgumentException("Intercom.initialize needs an Application");
        }
        if (client == null) {
            client = new Intercom(application, apiKey, appId);
        }
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public synchronized void registerUnidentifiedUser() {
        unidentifiedUserRegistered = true;
    }

    public synchronized void logEvent(String eventName, Map<String, ?> metaData) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return;
        }
        if (loggedEvents.size() == MAX_EVENTS) {
            loggedEvents.remove(0);
        }
        Map<String, Object> copy = metaData != null
                ? new LinkedHashMap<String, Object>(metaData) : new LinkedHashMap<String, Object>();
        loggedEvents.add(eventName + " " + copy);
    }

    /** Forgets the user and the events logged for them. */
    public synchronized void logout() {
        unidentifiedUserRegistered = false;
        loggedEvents.clear();
    }

    /** The older name of logout. */
    public void reset() {
        logout();
    }

    /** Counts the request to open the conversation of a tapped Intercom push. */
    public synchronized void handlePushMessage() {
        pushMessagesHandled++;
    }

    @Override
    public synchronized String toString() {
        return "Intercom{package=" + application.getPackageName() + ", appId=" + appId
                + ", apiKeySet=" + (apiKey != null) + ", unidentifiedUser=" + unidentifiedUserRegistered
                + ", events=" + loggedEvents.size() + ", pushMessagesHandled=" + pushMessagesHandled + "}";
    }
}
