package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.ZenviRelApplication;

import ui.subscription.SubscriptionPlans;

/**
 * Answers which plan-gated features the signed-in account may use. Dependency injection
 * (AppInjector.injectFeatureConfig, SettingsInjector) gives it the context and the preferences
 * that the plan checks read.
 */
public final class SubscriptionHelper {

    Context context;

    SharedPreferences sharedPref;

    /** Filled by dependency injection (AppInjector.injectFeatureConfig, SettingsInjector). */
    public SubscriptionHelper() {
        ZenviRelApplication.getAppComponent().injectFeatureConfig(this);
    }

    /**
     * For callers outside dependency injection (e.g. the document actions): the plan is read from
     * the application's default preferences, as the injected helper reads it.
     */
    public SubscriptionHelper(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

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

    /**
     * A paid plan (standard and above) that has not been cancelled: forwarding a copy of signed
     * documents. Without an injected context the answer is false.
     */
    public final boolean isActivePlan() {
        return this.context != null && SubscriptionPlans.isAnyPaidPlan(this.context)
                && !SubscriptionPlans.isCancelled(this.context);
    }

    /**
     * Any paid plan, standard and above: the custom e-mail footer. Without an injected context
     * the answer is false.
     */
    public final boolean isPaidPlan() {
        return this.context != null && SubscriptionPlans.isAnyPaidPlan(this.context);
    }

    /**
     * A paying user, whatever the plan: exporting the signature image. Without an injected
     * context the answer is false.
     */
    public final boolean hasPaidAccess() {
        return this.context != null && SubscriptionPlans.isPaidUser(this.context);
    }

    /**
     * Starting an in-person signing from the document list. For a template (isOriginal false) the
     * plan must carry templates (business, business plus, team); for an original any paid plan
     * will do: the viewer's rule, FeatureAvailabilityHelper.isTemplateIPSAllowed. Without a
     * context the answer is false and the caller offers the upgrade.
     */
    public final boolean canCreateSignature(boolean isOriginal) {
        return this.context != null && new FeatureAvailabilityHelper(this.context).isTemplateIPSAllowed(!isOriginal);
    }

    /**
     * Reminders to the signers of a pending request: every plan except the free plan and
     * essential, whose users get the upgrade offer for FEATURE_SEND_REMINDER instead. Without a
     * context the answer is false.
     */
    public final boolean isNotFreeOrEssential() {
        return this.context != null && !SubscriptionPlans.isFreePlan(this.context)
                && !SubscriptionPlans.isEssentialPlan(this.context);
    }
}
