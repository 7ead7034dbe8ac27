// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.FreshchatNotificationConfig): how
// chat notifications look and where they lead.
package com.freshchat.consumer.sdk;

/**
 * Each setter stores its value and returns this for chaining; toString reports all four.
 */
public class FreshchatNotificationConfig {

    private boolean notificationSoundEnabled;
    private int smallIcon;
    private String activityToLaunchOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        this.notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int drawableId) {
        this.smallIcon = drawableId;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        this.activityToLaunchOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public String toString() {
        return "FreshchatNotificationConfig{sound=" + notificationSoundEnabled + ", smallIcon=" + smallIcon
                + ", launchOnFinish=" + activityToLaunchOnFinish + ", priority=" + priority + "}";
    }
}
