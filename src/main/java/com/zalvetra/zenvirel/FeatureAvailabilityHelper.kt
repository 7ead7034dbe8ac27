package com.zalvetra.zenvirel

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import ui.subscription.SubscriptionPlans
import javax.inject.Inject

/**
 * Answers which plan-gated viewer features (self-signing, in-person signing, requesting signatures
 * on originals and templates, free-style signatures) the signed-in account may use. It reads the
 * account values that the user-details sync stores in the default preferences: the plan
 * (PREFS_ACCOUNT_TYPE), the document credits (PREFS_CREDITS_KEY), and the server's flags
 * PREFS_IS_ORIGINAL_SS_ALLOWED_KEY / PREFS_IS_ORIGINAL_RS_ALLOWED_KEY with the request quota
 * PREFS_REMAINING_RS_COUNT (-1 = not sent, read as no limit).
 *
 * Dependency injection fills context and sharedPref through the no-argument constructor
 * (FeatureAvailabilityHelper_MembersInjector); screens pass their context directly.
 */
class FeatureAvailabilityHelper() {

    enum class FinalizeResult {
        /** The document can be finished without spending anything extra. */
        ALLOW_SIGN,
        /** No credits left: the last, courtesy signing is allowed once. */
        EMERGENCY_CREDIT,
        /** The credits are used up; a plan is needed. */
        UPGRADE
    }

    enum class RSResult {
        ALLOW_RS,
        /** The plan's request quota is used up, but a document credit pays for this request. */
        EMERGENCY_CREDIT,
        /** The plan does not include requesting signatures. */
        UPGRADE,
        /** The plan's request quota is used up and no credit is left. */
        LIMIT_EXCEEDED
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var sharedPref: SharedPreferences

    constructor(context: Context) : this() {
        this.context = context.applicationContext ?: context
        this.sharedPref = PreferenceManager.getDefaultSharedPreferences(this.context)
    }

    private fun isPaidPlan(): Boolean = SubscriptionPlans.isAnyPaidPlan(context)

    private fun isTemplatePlan(): Boolean = SubscriptionPlans.isBusinessPlan(context)
            || SubscriptionPlans.isBusinessPlusPlan(context)
            || SubscriptionPlans.isTeamPlan(context)

    private fun credits(): Int = sharedPref.getInt("PREFS_CREDITS_KEY", 0)

    /**
     * Paid plans and accounts the server marks as allowed sign freely; otherwise a credit is spent.
     * A balance of 0 still allows a last courtesy signing, below 0 the user must upgrade.
     */
    fun isSelfSignAllowed(): FinalizeResult {
        if (isPaidPlan() || sharedPref.getBoolean("PREFS_IS_ORIGINAL_SS_ALLOWED_KEY", false)) {
            return FinalizeResult.ALLOW_SIGN
        }
        val credits = credits()
        return when {
            credits > 0 -> FinalizeResult.ALLOW_SIGN
            credits == 0 -> FinalizeResult.EMERGENCY_CREDIT
            else -> FinalizeResult.UPGRADE
        }
    }

    fun isOriginalRSAllowed(): RSResult {
        if (!sharedPref.getBoolean("PREFS_IS_ORIGINAL_RS_ALLOWED_KEY", false) && !isPaidPlan()) {
            return RSResult.UPGRADE
        }
        val remaining = sharedPref.getInt("PREFS_REMAINING_RS_COUNT", -1)
        return when {
            remaining < 0 || remaining > 0 -> RSResult.ALLOW_RS
            credits() > 0 -> RSResult.EMERGENCY_CREDIT
            else -> RSResult.LIMIT_EXCEEDED
        }
    }

    /** In-person signing of an original comes with every paid plan. */
    fun isOriginalIPSAllowed(): Boolean = isPaidPlan()

    /**
     * In-person signing of a template needs a template plan (business, business plus, team); for
     * a document that is not a template the original rule applies.
     */
    fun isTemplateIPSAllowed(isTemplate: Boolean): Boolean =
            if (isTemplate) isTemplatePlan() else isOriginalIPSAllowed()

    /** Sending a template for signature needs a template plan (business, business plus, team). */
    fun isTemplateRSAllowed(): Boolean = isTemplatePlan()

    /** Free-style (draw anywhere) signatures come with every paid plan. */
    fun canFreeStyleEnabled(): Boolean = isPaidPlan()
}
