/*
 * Calls handleMessage directly with a Bundle made by push, then checks the boolean it returns and
 * the shadow notification manager's count. A true result means the extension took the message, and
 * false means it left it to the SDK. Each case varies which of "header", "title" and "l" are
 * present.
 */
package com.zalvetra.zenvirel.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Routing of a received push by its data: a push without text is taken and dropped, one with a
 * link ("l") raises the app's own notification, any other is left to the push SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPushServiceExtensionTest {

    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * A fresh application and notification shadow for each test, so counts start at zero.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * A null argument leaves its key out entirely, so a missing value is an absent key, not an
     * empty string.
     */
    private static Bundle push(String header, String title, String link) {
        Bundle data = new Bundle();
        if (header != null) data.putString("header", header);
        if (title != null) data.putString("title", title);
        if (link != null) data.putString("l", link);
        return data;
    }

    @Test
    public void pushWithoutTextIsTakenAndShowsNothing() {
        // There is a header and a link but no "title", which holds the text. The message is
        // handled and nothing is shown.
        boolean handled = new CustomPushServiceExtension().handleMessage(app, push("Header", null, "https://example.com"));
        assertTrue(handled);
        assertEquals(0, notifications.size());
    }

    @Test
    public void pushWithLinkShowsTheAppsNotification() {
        boolean handled = new CustomPushServiceExtension().handleMessage(app, push("Header", "Body", "https://example.com"));
        assertTrue(handled);
        assertEquals(1, notifications.size());
        // The "header" value becomes the notification's title, and "title" becomes its text.
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Header", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pushWithoutLinkIsLeftToTheSdk() {
        // There is text but no header and no link.
        boolean handled = new CustomPushServiceExtension().handleMessage(app, push(null, "Body", null));
        assertFalse(handled);
        assertEquals(0, notifications.size());
    }
}
