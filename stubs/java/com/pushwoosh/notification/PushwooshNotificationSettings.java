// Stand-in for the Pushwoosh SDK (com.pushwoosh.notification.PushwooshNotificationSettings):
// process-wide notification settings.
package com.pushwoosh.notification;

public class PushwooshNotificationSettings {

    private static volatile boolean multiNotificationMode;

    private PushwooshNotificationSettings() {
    }

    /** True keeps one notification per push; false lets each push replace the previous one. */
    public static void setMultiNotificationMode(boolean on) {
        multiNotificationMode = on;
    }
}
