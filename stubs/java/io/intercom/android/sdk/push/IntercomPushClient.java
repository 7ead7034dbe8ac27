// Stand-in for the Intercom Android SDK (io.intercom.android.sdk.push.IntercomPushClient): keeps
// the device's push token, tells Intercom pushes apart by their "receiver" field and keeps the
// pushes it is handed. Nothing is shown and nothing is sent.
package io.intercom.android.sdk.push;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntercomPushClient {

    private static final String RECEIVER_KEY = "receiver";
    private static final String INTERCOM_RECEIVER = "intercom_sdk";
    /** Older pushes are dropped once this many are held. */
    private static final int MAX_PUSHES = 20;

    private static String pushToken;
    private static final List<Map<String, String>> receivedPushes = new ArrayList<>();

    public void sendTokenToIntercom(Application application, String token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        synchronized (IntercomPushClient.class) {
            pushToken = token;
        }
    }

    public boolean isIntercomPush(Map<String, String> message) {
        return message != null && INTERCOM_RECEIVER.equals(message.get(RECEIVER_KEY));
    }

    public void handlePush(Application application, Map<String, String> message) {
        if (!isIntercomPush(message)) {
            return;
        }
        synchronized (IntercomPushClient.class) {
            if (receivedPushes.size() == MAX_PUSHES) {
                receivedPushes.remove(0);
            }
            receivedPushes.add(new HashMap<>(message));
        }
    }
}
