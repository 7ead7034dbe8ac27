// Stand-in for the Pushwoosh SDK (com.pushwoosh.Pushwoosh): keeps the device's tags, its push
// token and whether registration was asked for, all in memory. Nothing reaches the Pushwoosh
// servers.
package com.pushwoosh;

import com.pushwoosh.tags.TagsBundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private final Map<String, Object> tags = new LinkedHashMap<>();
    private boolean registrationRequested;
    private String pushToken;

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public synchronized void registerForPushNotifications() {
        registrationRequested = true;
    }

    /** Later values replace earlier ones under the same tag name. */
    public synchronized void sendTags(TagsBundle tagsBundle) {
        if (tagsBundle != null) {
            tags.putAll(tagsBundle.getMap());
        }
    }

    synchronized void setPushToken(String token) {
        this.pushToken = token;
    }

    @Override
    public synchronized String toString() {
        return "Pushwoosh{registrationRequested=" + registrationRequested + ", pushToken=" + (pushToken != null)
                + ", tags=" + tags + "}";
    }
}
