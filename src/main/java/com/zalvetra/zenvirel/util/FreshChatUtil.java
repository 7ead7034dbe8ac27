package com.zalvetra.zenvirel.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.HashMap;
import java.util.Map;

import app.util.FreshchatHelper;

/**
 * Support chat calls of the help screens: FAQs, the signed-in user's details and plan, and the
 * conversation screen.
 */
public abstract class FreshChatUtil {

    public static void showFaqs(Context context) {
        FreshchatHelper.showFaqs(context);
    }

    /**
     * The signed-in user's email (default preferences, "SessionUser") with the stored first and
     * last names.
     */
    public static void setUser(Context context) {
        String email = PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
        FreshchatHelper.setUserDetails(context, email);
    }

    /**
     * Sends the plan as the user property "user_type": the account type in lower case, with a
     * "_trial" suffix for trial users. Before Freshchat is set up this is only printed.
     */
    public static void setUserType(Context context) {
        String userType = CreditsManager.getUserAccountType(context).toLowerCase();
        if (CreditsManager.isProTrial(context) || CreditsManager.isBusinessTrial(context)) {
            userType = userType + "_trial";
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("user_type", userType);
        try {
            Freshchat.getInstance(context).setUserProperties(properties);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    public static void showConversation(Context context) {
        Freshchat.showConversations(context);
    }
}
