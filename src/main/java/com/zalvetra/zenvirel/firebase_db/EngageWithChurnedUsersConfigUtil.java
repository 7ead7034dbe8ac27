/*
 * Decides whether to broadcast the banner for paid users whose subscription is cancelled,
 * throttles it per trigger point, and picks which plan to offer them. saveEngageWithChurnedUsers
 * stores the remote enable flag and hour gap. showEngageWithChurnedUsersNudge checks those values,
 * the network and the subscription state. It then broadcasts, stamps the show time and logs an
 * analytics view with a user path derived from the trigger. planToShow maps account type and
 * billing cycle to a PlanToShow value.
 */
package com.zalvetra.zenvirel.firebase_db;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.ZenviRelUtils;

import kotlin.jvm.internal.Intrinsics;

import ui.subscription.SubscriptionPlans;

public final class EngageWithChurnedUsersConfigUtil {
    /**
     * Created in the static block, just before currentTimeMillis is set.
     */
    public static final EngageWithChurnedUsersConfigUtil INSTANCE;
    /**
     * Set once in the static initializer to the class-load instant.
     */
    private static final long currentTimeMillis;

    private EngageWithChurnedUsersConfigUtil() {
    }

    /**
     * Maps the trigger to a stored user path: "launch" and "doc_share" each have their own path,
     * and anything else gets the account path. It then reads the path back and sets it as a global
     * analytics property before the viewed event. The "NONE" default does not apply here, because
     * the key was written just before the read.
     */
    private final void logEngageWithChurnedUsersBannerViewEvent(Context context, SharedPreferences preferences, String sourceOfNudge) {
        if (Intrinsics.areEqual(sourceOfNudge, "launch")) {
            preferences.edit().putString("CHURNED_USER_BANNER_BANNER_USER_PATH", "reengagement_purchase_launch").apply();
        } else if (Intrinsics.areEqual(sourceOfNudge, "doc_share")) {
            preferences.edit().putString("CHURNED_USER_BANNER_BANNER_USER_PATH", "reengagement_purchase_signed").apply();
        } else {
            preferences.edit().putString("CHURNED_USER_BANNER_BANNER_USER_PATH", "reengagement_purchase_account").apply();
        }

        String userPath = preferences.getString("CHURNED_USER_BANNER_BANNER_USER_PATH", "NONE");
        if (userPath != null) {
            AnalyticsTracker tracker = AnalyticsTracker.instance;
            tracker.setGlobalProperty("user_path", userPath);
            tracker.trackPurchaseRecommendedViewed(context);
        }
    }

    /**
     * Follows the same rule as the abandoned-purchase check but uses its own keys, with last-show
     * times under the "last_shown_time_" prefix. Example: a 6-hour gap needs 21,600,000 ms since
     * the last show.
     */
    private final boolean shouldDisplayBanner(SharedPreferences preferences, String triggerPoint) {
        long timeGapInHours = preferences.getLong("CHURNED_USER_BANNER_TIME_GAP_IN_HOURS", 0L);
        boolean isEnabled = preferences.getBoolean("CHURNED_USER_BANNER_IS_ENABLED", false);
        long lastShownTime = preferences.getLong("last_shown_time_" + triggerPoint, 0L);
        return (System.currentTimeMillis() - lastShownTime >= timeGapInHours * 60 * 60 * 1000) && isEnabled;
    }

    /**
     * Removes only the flag and the gap; last-shown times stay, so cooldowns persist.
     */
    public final void clearEngageWithChurnedUsersInfoInPreferences(SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("CHURNED_USER_BANNER_IS_ENABLED");
        editor.remove("CHURNED_USER_BANNER_TIME_GAP_IN_HOURS");
        editor.apply();
    }

    public final long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * essential with cycle 12 or professional with cycle 1 gives PRO_ANNUAL_PLAN; essential with
     * cycle 1 gives ESSENTIAL_ANNUAL_PLAN; professional with cycle 12 gives RESUBSCRIBE_SCREEN.
     * Any other type or cycle, such as professional with cycle 6, gives NONE.
     */
    public final EngageWithChurnedUsersConfigUtil.PlanToShow planToShow(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String userAccountType = SubscriptionPlans.getAccountType(context);
        Intrinsics.checkNotNullExpressionValue(userAccountType, "getUserAccountTypeValue(context)");
        int userBillingCycle = SubscriptionPlans.getBillingCycle(context);
        return (Intrinsics.areEqual(userAccountType, "essential") && userBillingCycle == 12) || (Intrinsics.areEqual(userAccountType, "professional") && userBillingCycle == 1) ? PlanToShow.PRO_ANNUAL_PLAN : ((Intrinsics.areEqual(userAccountType, "essential") && userBillingCycle == 1) ? PlanToShow.ESSENTIAL_ANNUAL_PLAN : ((Intrinsics.areEqual(userAccountType, "professional") && userBillingCycle == 12) ? PlanToShow.RESUBSCRIBE_SCREEN : PlanToShow.NONE));
    }

    public final void saveEngageWithChurnedUsers(SharedPreferences preferences, com.zalvetra.zenvirel.model.remote.config.EngageWithChurnedUsersItem item) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(item, "item");
        Long timeGapInHours = item.getTimeGapInHours();
        // A disabled item writes nothing, so earlier stored values remain until
        // clearEngageWithChurnedUsersInfoInPreferences runs.
        if (timeGapInHours != null && item.getEnable()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("CHURNED_USER_BANNER_TIME_GAP_IN_HOURS", timeGapInHours);
            editor.putBoolean("CHURNED_USER_BANNER_IS_ENABLED", true);
            editor.apply();
        }
    }

    public final void showEngageWithChurnedUsersNudge(Context context, SharedPreferences preferences, String triggerPoint) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(triggerPoint, "triggerPoint");
        boolean isCancelled = SubscriptionPlans.isCancelled(context);
        boolean isPaidUser = SubscriptionPlans.isPaidUser(context);
        // All four must hold: the display rule, network, a cancelled subscription and paid status.
        if (shouldDisplayBanner(preferences, triggerPoint) && ZenviRelUtils.isNetworkConnected(context) && isCancelled && isPaidUser) {
            ZenviRelUtils.sendLocalBroadcast(context, new Intent("BROADCAST_FILTER_ENGAGE_WITH_CHURNED_USERS"));
            // The show time is stamped before the analytics event is logged, so the cooldown
            // starts even if logging fails.
            preferences.edit().putLong("last_shown_time_" + triggerPoint, System.currentTimeMillis()).apply();
            logEngageWithChurnedUsersBannerViewEvent(context, preferences, triggerPoint);
        }
    }

    static {
        INSTANCE = new EngageWithChurnedUsersConfigUtil();
        currentTimeMillis = System.currentTimeMillis();
    }


    /**
     * Result of planToShow; NONE when the account type and billing cycle match none of its offers.
     */
    public static enum PlanToShow {
        PRO_ANNUAL_PLAN,
        ESSENTIAL_ANNUAL_PLAN,
        RESUBSCRIBE_SCREEN,
        NONE
    }
}
