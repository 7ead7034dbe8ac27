// Stand-in for the legacy Pushwoosh GCM SDK (com.arellomobile.android.push.PushGCMIntentService):
// the service that receives a push intent. Each intent goes to onMessage; the default onMessage
// posts one notification with the push's "header" (else the app's label) as title and its
// "title" as text, opening the app's launch activity. A push without "title" shows nothing.
package com.arellomobile.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushGCMIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 1;

    public PushGCMIntentService() {
        super("PushGCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected void onMessage(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.get("title") == null) {
            return;
        }
        Object header = extras.get("header");
        CharSequence title = header != null ? header.toString()
                : context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(extras.get("title").toString())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
