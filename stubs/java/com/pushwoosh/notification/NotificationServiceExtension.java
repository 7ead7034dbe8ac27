// Stand-in for the Pushwoosh SDK (com.pushwoosh.notification.NotificationServiceExtension): the
// app's hook for each received push. handleMessage hands it the push; onMessageReceived returns
// true when the app has handled (or dropped) the push itself, false to let the SDK show it.
package com.pushwoosh.notification;

import android.content.Context;
import android.os.Bundle;

public class NotificationServiceExtension {

    private Context applicationContext;

    public final boolean handleMessage(Context context, Bundle data) {
        applicationContext = context != null ? context.getApplicationContext() : null;
        return onMessageReceived(new PushMessage(data));
    }

    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected final Context getApplicationContext() {
        return applicationContext;
    }
}
