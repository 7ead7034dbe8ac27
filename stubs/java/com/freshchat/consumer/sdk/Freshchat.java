// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.Freshchat): one instance per process
// that keeps its config, notification config, push token and user in memory. It reaches no chat
// server and shows no screens; showFAQs only records the request.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private String pushRegistrationToken;
    private FreshchatUser user;
    private FaqOptions lastFaqRequest;
    private final java.util.Map<String, String> userProperties = new java.util.LinkedHashMap<>();
    private int conversationRequests;
    private int receivedPushes;

    private Freshchat(Context context) {
        this.context = context;
    }

    public static Freshchat getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        synchronized (Freshchat.class) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new Freshchat(app != null ? app : context);
            }
            return instance;
        }
    }

    public synchronized void init(FreshchatConfig config) {
        if (config == null || isEmpty(config.getAppId()) || isEmpty(config.getAppKey())) {
            Log.e(TAG, "Freshchat.init needs an app id and app key");
            return;
        }
        this.config = config;
    }

    public synchronized void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public synchronized void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    /** The current user's details; empty until setUser stores some. */
    public synchronized FreshchatUser getUser() {
        return user != null ? user.copy() : new FreshchatUser();
    }

    /** Stores the user's details. Not allowed before init. */
    public synchronized void setUser(FreshchatUser user) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat.setUser called before Freshchat.init");
        }
        this.user = user != null ? user.copy() : null;
    }

    /** Forgets the current user's details. */
    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.user = null;
        }
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.lastFaqRequest = options;
        }
        Log.i(TAG, "FAQ screens are not available in this build: " + options);
    }

    /** Adds the properties to the current user's; a later value replaces an earlier one. Not allowed before init. */
    public synchronized void setUserProperties(java.util.Map<String, String> properties) throws MethodNotAllowedException {
        if (config == null) {
            throw new MethodNotAllowedException("Freshchat.setUserProperties called before Freshchat.init");
        }
        if (properties != null) {
            userProperties.putAll(properties);
        }
    }

    /** Records the request; there is no conversation screen in this build. */
    public static void showConversations(Context context) {
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.conversationRequests++;
        }
        Log.i(TAG, "Conversation screens are not available in this build");
    }

    /** A Freshchat push carries "source" = "freshchat_user" in its data. */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return remoteMessage != null && "freshchat_user".equals(remoteMessage.getData().get("source"));
    }

    /** Records the push; there is no chat screen to show it in this build. */
    public synchronized void handleFcmMessage(RemoteMessage remoteMessage) {
        if (isFreshchatNotification(remoteMessage)) {
            receivedPushes++;
            Log.i(TAG, "Freshchat push received: " + remoteMessage.getData());
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public synchronized String toString() {
        return "Freshchat{package=" + context.getPackageName() + ", initialized=" + (config != null)
                + ", user=" + user + ", userProperties=" + userProperties + ", conversationRequests=" + conversationRequests + ", pushToken=" + (pushRegistrationToken != null)
                + ", notificationConfig=" + notificationConfig + ", lastFaqRequest=" + lastFaqRequest + "}";
    }
}
