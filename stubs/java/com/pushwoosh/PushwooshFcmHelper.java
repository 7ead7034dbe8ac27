// Stand-in for the Pushwoosh SDK (com.pushwoosh.PushwooshFcmHelper), token part only: a new FCM
// token is kept by the Pushwoosh stand-in. The message calls (isPushwooshMessage,
// onMessageReceived) take firebase-messaging's RemoteMessage, which this build does not have,
// so they are not here.
package com.pushwoosh;

import android.content.Context;

public class PushwooshFcmHelper {

    private PushwooshFcmHelper() {
    }

    public static void onTokenRefresh(Context context, String token) {
        Pushwoosh.getInstance().setPushToken(token);
    }
}
