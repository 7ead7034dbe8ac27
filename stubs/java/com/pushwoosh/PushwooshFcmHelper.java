// Stand-in for the Pushwoosh SDK (com.pushwoosh.PushwooshFcmHelper), token part only: a new FCM
// token is kept by the Pushwoosh stand-in. The message calls (isPushwooshMessage,
// onMessageReceived) take firebase-messaging's RemoteMessage, which this build does not have,
// so they are not here.
package com.pushwoosh;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pushwoosh.notification.NotificationServiceExtension;

import java.util.Map;

public class PushwooshFcmHelper {

    private PushwooshFcmHelper() {
    }

    public static void onTokenRefresh(Context context, String token) {
        Pushwoosh.getInstance().setPushToken(token);
    }

    // The message calls, once firebase-messaging's RemoteMessage is on the classpath: a push is
    // Pushwoosh's when its data carries "pw_msg"; it then goes to the app's extension, if one is set.
    private static NotificationServiceExtension extension;

    public static void setNotificationServiceExtension(NotificationServiceExtension serviceExtension) {
        extension = serviceExtension;
    }

    public static boolean isPushwooshMessage(RemoteMessage remoteMessage) {
        return remoteMessage != null && remoteMessage.getData().containsKey("pw_msg");
    }

    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        if (!isPushwooshMessage(remoteMessage)) {
            return false;
        }
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        NotificationServiceExtension handler = extension;
        if (handler != null) {
            handler.handleMessage(context, data);
        }
        return true;
    }
}
