/*
 * Decides whether to broadcast the abandoned-purchase banner and throttles it separately for each
 * trigger point. saveAbandonedPurchaseDetails stores the remote enable flag and hour gap in
 * preferences, and clearAbandonedPurchaseInfoInPreferences removes them.
 * showAbandonedPurchaseNudge reads them back through shouldDisplayAbandonedBanner and checks
 * network and plan state. It then sends a local broadcast and records the show time under a key
 * built from the trigger point.
 */
package com.zalvetra.zenvirel.firebase_db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.model.remote.config.AbandonedPurchaseUserItem;

import app.util.ZenviRelUtils;

import kotlin.jvm.internal.Intrinsics;

import ui.subscription.SubscriptionPlans;

public final class AbandonedPurchaseConfigUtil {
    public static final AbandonedPurchaseConfigUtil INSTANCE = new AbandonedPurchaseConfigUtil();
    /**
     * Captured once when the class loads; gap checks and stored last-shown times use the time of
     * the call instead.
     */
    private static final long currentTimeMillis = System.currentTimeMillis();

    private AbandonedPurchaseConfigUtil() {
    }

    /**
     * True only when the banner is enabled and at least the stored gap has passed since this
     * trigger last showed it. Example: a gap of 24 becomes 24*60*60*1000 = 86,400,000 ms. A
     * trigger that was never shown has a last time of 0, so it passes at once, and a gap of 0
     * passes on every call.
     */
    private final boolean shouldDisplayAbandonedBanner(SharedPreferences preferences, String triggerPoint) {
        long timeGapInHours = preferences.getLong("ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS", 0L);
        boolean isEnabled = preferences.getBoolean("ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED", false);
        long lastShownTime = preferences.getLong("abandoned_banner_last_shown_time_" + triggerPoint, 0L);
        return (System.currentTimeMillis() - lastShownTime >= timeGapInHours * 60 * 60 * 1000) && isEnabled;
    }

    /**
     * A null preferences or editor makes this a no-op. Last-shown times are not removed, so each
     * trigger's cooldown survives a clear.
     */
    public final void clearAbandonedPurchaseInfoInPreferences(SharedPreferences preferences) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                editor.remove("ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED");
                editor.remove("ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS");
                editor.apply();
            }
        }
    }

    public final long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * Writes only when the item is enabled and has a gap; a disabled item leaves any earlier
     * stored values in place.
     */
    public final void saveAbandonedPurchaseDetails(SharedPreferences preferences, AbandonedPurchaseUserItem item) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(item, "item");
        Long timeGapInHours = item.getTimeGapInHours();
        if (timeGapInHours != null && item.getEnable()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS", timeGapInHours);
            editor.putBoolean("ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED", true);
            editor.apply();
        }
    }

    public final void showAbandonedPurchaseNudge(Context context, SharedPreferences preferences, String triggerPoint) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        Intrinsics.checkNotNullParameter(triggerPoint, "triggerPoint");
        boolean isBasicPlan = SubscriptionPlans.isBasicPlan(context);
        boolean hasVisitedPlanScreen = preferences.getBoolean("HAS_USER_VISITED_PLAN_SCREEN", false);
        // On this general path the user must also have visited the plan screen.
        if (shouldDisplayAbandonedBanner(preferences, triggerPoint) && ZenviRelUtils.isNetworkConnected(context) && isBasicPlan && hasVisitedPlanScreen) {
            ZenviRelUtils.sendLocalBroadcast(context, new Intent("BROADCAST_FILTER_ABANDONED_PURCHASE"));
            // Storing the current time under this trigger's key restarts the gap for this trigger
            // only.
            preferences.edit().putLong("abandoned_banner_last_shown_time_" + triggerPoint, System.currentTimeMillis()).apply();
        } else if (shouldDisplayAbandonedBanner(preferences, triggerPoint) && Intrinsics.areEqual(triggerPoint, "launch")) {
            if (ZenviRelUtils.isNetworkConnected(context) && isBasicPlan) {
                ZenviRelUtils.sendLocalBroadcast(context, new Intent("BROADCAST_FILTER_ABANDONED_PURCHASE"));
                preferences.edit().putLong("abandoned_banner_last_shown_time_" + triggerPoint, System.currentTimeMillis()).apply();
            }
        }
    }
}
