/*
 * Posts one Android notification from values gathered in the nested Builder. Callers chain setters
 * and call build(context), which creates a throwaway NotificationUtil and hands it the Builder.
 * showNotification first makes sure the channel exists. It then copies the title, message, icon
 * and auto-cancel flag, plus an optional tap intent and an optional expanded text style, into a
 * NotificationCompat builder and posts the result under the chosen ID.
 */
package com.zalvetra.zenvirel.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtil {

    /**
     * These per-instance constants mean every notification posted here shares this single channel.
     */
    private final String CHANNEL_NAME = "SignEasy";
    private final String CHANNEL_ID = "com.zalvetra.zenvirelSignEasy";

    /**
     * Fields left unset keep Java defaults: no auto-cancel, no big style, null title and message,
     * icon 0 and notification ID 0.
     */
    public static class Builder{
        boolean isAutoCancel;
        boolean isBigStyle;
        String title;
        String message;
        int notificationIcon;
        Intent intent;
        int notificationId;

        public Builder setAutoCancel(boolean autoCancel) {
            isAutoCancel = autoCancel;
            return this;
        }

        public Builder setBigStyle(boolean bigStyle) {
            isBigStyle = bigStyle;
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }
        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public void build(Context context){
            new NotificationUtil().showNotification(context, this);
        }

    }

    private void showNotification(Context context, Builder builder){
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later a notification is not shown unless its channel exists. Creating
        // a channel again with the same ID does not add a duplicate.
        createNotificationChannel(notificationManager);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, CHANNEL_ID);
        //set auto cancel flag
        notificationCompat.setAutoCancel(builder.isAutoCancel);

        //set title
        notificationCompat.setContentTitle(builder.title);
        //set small icon
        notificationCompat.setSmallIcon(builder.notificationIcon);
        //set message
        notificationCompat.setContentText(builder.message);
        //set click action
        if(null != builder.intent) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later call with a matching intent
            // reuse this PendingIntent and replace its extras. An earlier notification's tap then
            // carries the newest extras.
            notificationCompat.setContentIntent(PendingIntent
                    .getActivity(context, 0, builder.intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
         // The expanded style repeats the message, so long text can be read when the notification
         // is expanded.
         if(builder.isBigStyle){
             notificationCompat.setStyle(new NotificationCompat.BigTextStyle()
                     .bigText(builder.message));
         }

        if (null != notificationManager) {
            // Posting again with the same ID replaces the notification already shown under that
            // ID.
            notificationManager.notify(builder.notificationId, notificationCompat.build());
        }
    }

    private void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
