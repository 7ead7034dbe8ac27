package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import ui.subscription.SubscriptionPlans;

/**
 * Answers which plan-gated features the signed-in account may use. Dependency injection
 * (AppInjector.injectFeatureConfig, SettingsInjector) gives it the context and the preferences
 * that the plan checks read.
 */
public final class SubscriptionHelper {

    Context context;

    SharedPreferences sharedPref;

    /**
     * The plans with the team features (template links and the like): business, business plus,
     * team, and professional billed yearly. Without an injected context the plan is unknown and
     * the answer is false.
     */
    public final boolean isPremiumTier() {
        return this.context != null && SubscriptionPlans.hasAdvancedPlan(this.context);
    }

    /**
     * A paying account (fingerprint lock and other subscriber features). Without an injected
     * context the answer is false.
     */
    public final boolean isSubscribed() {
        return this.context != null && SubscriptionPlans.isPaidUser(this.context);
    }

    /**
     * The plans that include the passcode lock: plus and above, and the free promotional plan.
     * Without an injected context the answer is false.
     */
    public final boolean isEligiblePlan() {
        return this.context != null && SubscriptionPlans.isUpgradedPlan(this.context);
    }
}
