/*
 * Wraps the Freshchat support SDK. initFreshchat builds the config and initialises the shared
 * Freshchat instance. The other methods use that same instance to configure notifications, push
 * the signed-in user's details, clear the user and open the FAQ screen.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.R;

public abstract class FreshchatHelper {

    public static void initFreshchat(Context context) {
        final String freshChatAppKey = "<FRESHCHAT_APP_KEY>";
        final String freshChatAppID = "<FRESHCHAT_APP_ID>";
        FreshchatConfig freshchatConfig = new FreshchatConfig(freshChatAppKey, freshChatAppID);

        Freshchat.getInstance(context).init(freshchatConfig);
    }

    public static void resetFreshchatUser(Context context) {
        Freshchat.resetUser(context);
    }

    public static void configureNotifications(Context context) {
        // Notifications play a sound, use the app's notification icon at default priority, and
        // open LaunchActivity when the chat screen finishes.
        FreshchatNotificationConfig freshchatNotificationConfig =
                new FreshchatNotificationConfig()
                        .setNotificationSoundEnabled(true)
                        .setSmallIcon(R.drawable.pw_notification)
                        .launchActivityOnFinish(LaunchActivity.class.getName())
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Freshchat.getInstance(context).setNotificationConfig(freshchatNotificationConfig);
    }

    public static void setUserDetails(Context context, String message) {
        FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
        SharedPreferences defSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing names and a null or empty message all end up as empty strings, so the user
        // object never receives null for these three fields.
        String firstName = defSharedPref.getString("SessionUserName", "");
        String lastName = defSharedPref.getString("SessionUserLastName", "");
        String forEmail = !TextUtils.isEmpty(message) ? message : "";

        freshchatUser.setFirstName(TextUtils.isEmpty(firstName) ? "" : firstName);
        freshchatUser.setLastName(TextUtils.isEmpty(lastName) ? "" : lastName);
        freshchatUser.setEmail(TextUtils.isEmpty(forEmail) ? "" : forEmail);
        try {
            Freshchat.getInstance(context).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    public static void showFaqs(Context context) {
        // FAQ categories show as a list, with Contact Us only in the app bar and not on FAQ
        // screens or after a not-helpful rating.
        FaqOptions faqs = new FaqOptions().showFaqCategoriesAsGrid(false).showContactUsOnAppBar(true).showContactUsOnFaqScreens(false).showContactUsOnFaqNotHelpful(false);
        Freshchat.showFAQs(context, faqs);
    }
}
