/*
 * Receives Firebase Cloud Messaging callbacks and fans them out to three push SDKs. onNewToken
 * gives each refreshed token to Intercom, Pushwoosh and Freshchat, then stores it in
 * SecurePreferences. onMessageReceived hands each incoming message to the first SDK whose check
 * claims it. One IntercomPushClient instance serves both callbacks.
 */
package com.zalvetra.zenvirel.gcm;

import android.preference.PreferenceManager;

import app.prefs.SecurePreferences;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.PushwooshFcmHelper;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

public class SignEasyMessageService extends FirebaseMessagingService {

    /**
     * Created with no context; the application is passed on each call instead.
     */
    final IntercomPushClient pushclient = new IntercomPushClient();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        pushclient.sendTokenToIntercom(getApplication(), token);
        PushwooshFcmHelper.onTokenRefresh(getApplicationContext(), token);
        Freshchat.getInstance(this).setPushRegistrationToken(token);
        // Kept for the home, which registers it with the server, and for log-out, which drops it.
        try {
            // This write runs after all three SDKs already have the token.
            new SecurePreferences(this, PreferenceManager.getDefaultSharedPreferences(this)).setPushToken(token);
        } catch (GeneralSecurityException | IOException e) {
            // Encryption or storage failures are recorded to Crashlytics rather than rethrown, so
            // the callback still completes normally.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Route the message to Pushwoosh, Freshchat or Intercom, whichever it belongs to.
        if(PushwooshFcmHelper.isPushwooshMessage(message)) {
            // Checks run Pushwoosh, then Freshchat, then Intercom, so a message matching more than
            // one goes only to the first.
            PushwooshFcmHelper.onMessageReceived(this, message);
        }else if(Freshchat.isFreshchatNotification(message)){
            Freshchat.getInstance(this).handleFcmMessage(message);
        }else {
            // Intercom is checked against the data payload alone; a message none of the three
            // claims is ignored.
            Map<String, String> data = message.getData();
            if (pushclient.isIntercomPush(data)) {
                pushclient.handlePush(getApplication(), data);
            }
        }
    }
}
