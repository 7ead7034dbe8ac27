/*
 * Reads and interprets subscription data kept in the app's default SharedPreferences: credits,
 * expiry, billing cycle, account type, status and plan family. Almost every plan check goes
 * through getAccountType, which turns a missing or empty value into "unknown", so none of them
 * ever sees null. Status and offer logic build on those checks plus getBillingCycle. The class
 * also holds a single static listener: onLogin resets an attached flag, notifyListener sets the
 * flag and calls the listener, and setListener replays onSubscriptionChanged to a listener
 * registered after that notification.
 */
package ui.subscription;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.credits.CreditsUpdateService;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.analytics.AnalyticsTracker;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;

public abstract class SubscriptionPlans {

    /**
     * Only one listener is held at a time, and setListener replaces it. listenerAttached is true
     * from notifyListener until the next onLogin.
     */
    private static SubscriptionListener listener;
    private static boolean listenerAttached;

    /**
     * A missing key yields 0 credits.
     */
    public static int getCredits(Context context) {
        final SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        return saved.getInt("PREFS_CREDITS_KEY", 0);
    }

    public static String getUserId(Context context) {
        final SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        return saved.getString("UserId", "");
    }

    /**
     * The value is logged and then read again; returns null when no expiry is stored.
     */
    public static String getSubscriptionExpiry(Context context) {
        final SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);
        AppLogger.log("Subscription Expiry",saved.getString("PREFS_SUBEXPIRY_KEY", null));
        return saved.getString("PREFS_SUBEXPIRY_KEY", null);
    }

    /**
     * The expiry is stored as a string of Unix seconds and multiplied by 1000 for Date; for
     * example, "90" becomes 90000 ms. Returns null when nothing is stored and an empty string when
     * the text is not a number. The month abbreviation follows the default locale.
     */
    public static String getFormattedExpiry(Context context) {
        String formattedDate ;
        try {
            String expiryDuration =
                    getSubscriptionExpiry(context);
            formattedDate = null;

            if (expiryDuration != null)
            {
                long timestampSecs =
                        Long.parseLong(expiryDuration);
                long timestampMs = timestampSecs * 1000;
                formattedDate = new SimpleDateFormat(
                        "MMM dd, yyyy").format(new Date(timestampMs));
            }
        } catch (Exception e)
        {
            formattedDate = "";
        }
        return formattedDate;
    }

    /**
     * Maps a cycle name to months, ignoring case: "monthly" gives 1, "annual" or "yearly" gives
     * 12, and anything else, including null, gives -1. That is the same value getBillingCycle
     * returns for a missing key.
     */
    public static int billingCycleMonths(String billingCycle) {

        if(billingCycle != null) {
            if (billingCycle.equalsIgnoreCase("monthly")) {
                return 1;
            } else if (billingCycle.equalsIgnoreCase("annual")
                    || billingCycle.equalsIgnoreCase("yearly")) {
                return 12;
            }
        }

        return -1;
    }

    public static int getBillingCycle(Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getInt("PREFS_BILLING_CYCLE", -1);
    }

    /**
     * Missing and empty values both become "unknown". That matches no plan name below, so every
     * isXxxPlan check is false and getPlanKey takes its default branch.
     */
    public static String getAccountType(Context context) {

        String accountType;
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        accountType = preferences.getString("PREFS_ACCOUNT_TYPE", null);
        if (TextUtils.isEmpty(accountType))
        {
            accountType = "unknown";
        }
        return accountType;
    }

    /**
     * Plans other than business, team and business_plus count as restricted, and only those, with
     * plan family "android" (any case), have their stored status parsed. Example: account
     * "standard", family "Android", status "OnHold" gives ON_HOLD, while the same status on
     * "business" gives ACTIVE.
     */
    public static SubscriptionStatus getSubscriptionStatus(
            Context context) {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        String subscriptionStatus = preferences.getString(
                "PREFS_SUBSCRIPTION_STATUS",
                null);

        String accountType = getAccountType(context);
        boolean isResticted = !"business".equalsIgnoreCase(accountType)
                && !"team".equalsIgnoreCase(accountType) && !"business_plus".equalsIgnoreCase(accountType);

        String planFamily = preferences.getString("PREFS_PLAN_FAMILY", null);

        return SubscriptionStatus.fromStatusString(isResticted, planFamily, subscriptionStatus);
    }


    /**
     * Membership is an exact, case-sensitive match on the account type, unlike the isXxxPlan
     * checks, which ignore case.
     */
    public static boolean isAnyPaidPlan(Context context) {
        Set<String> plans = new HashSet<>();
        plans.add("standard");
        plans.add("plus");
        plans.add("business");
        plans.add("premium_life_time");
        plans.add("professional");
        plans.add("team");
        plans.add("business_plus");
        return plans.contains(getAccountType(context));
    }
    /**
     * True only for a professional plan whose latest_transaction_type is "promo", in any case; a
     * missing type reads as empty and gives false. The other three promo checks follow the same
     * pattern for their own plans.
     */
    public static boolean hasProfessionalPromo(Context context) {
        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (isProfessionalPlan(context)) {
            String lastTransactionType = saved.getString("latest_transaction_type", "");
            return (lastTransactionType.equalsIgnoreCase("promo"));
        } else
            return false;
    }
    public static boolean hasStandardPromo(Context context) {
        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (isStandardPlan(context)) {
            String lastTransactionType = saved.getString("latest_transaction_type", "");
            return (lastTransactionType.equalsIgnoreCase("promo"));
        } else
            return false;
    }

    public static boolean isTeamPlan(Context context)
    {
        String planName = getAccountType(context);
        return "team".equalsIgnoreCase(planName);
    }
    public static boolean isBusinessPlan(Context context)
    {
        String planName = getAccountType(context);
        return "business".equalsIgnoreCase(planName);
    }
    public static boolean isFreePlan(Context context)
    {
        String planName = getAccountType(context);
        return "freeplan".equalsIgnoreCase(planName);
    }

    public static boolean isBusinessPlusPlan(Context context)
    {
        String planName = getAccountType(context);
        return "business_plus".equalsIgnoreCase(planName);
    }

    public static boolean isBasicPlan(Context context)
    {
        String planName = getAccountType(context);
        return "basic".equalsIgnoreCase(planName);
    }
    public static boolean isEssentialPlan(Context context) {
        String planName = getAccountType(context);
        return "essential".equalsIgnoreCase(planName);
    }

    public static boolean isStandardPlan(Context context) {
        String planName = getAccountType(context);
        return "standard".equalsIgnoreCase(planName);
    }

    public static boolean isPlusPlan(Context context) {
        String planName = getAccountType(context);
        return "plus".equalsIgnoreCase(planName);
    }

    public static boolean isProfessionalPlan(Context context)
    {
        String planName = getAccountType(context);
        return "professional".equalsIgnoreCase(planName);
    }

    public static boolean isEligibleForAnnualTrigger(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("PREFS_IS_ELIGIBLE_FOR_ANNUAL_PLAN_TRIGGER", false);
    }

    /**
     * Read from its own flag, independent of the account type; getPlanKey and planDisplayName use
     * it to split basic users into PAYG and basic.
     */
    public static boolean isPaidUser(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("PREFS_PAIDUSER_KEY", false);
    }


    /**
     * Derived from getSubscriptionStatus, so it is true only for a restricted account with the
     * android plan family and a stored "Cancelled" status.
     */
    public static boolean isCancelled(Context context)
    {
        return getSubscriptionStatus(context) == SubscriptionStatus.CANCELLED;
    }


    public static boolean hasPromoPlan(Context context)
    {
        return hasStandardPromo(context) || hasPlusPromo(context) || hasEssentialPromo(context) || hasProfessionalPromo(context);
    }


    public static boolean hasEssentialPromo(Context context) {
        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (isEssentialPlan(context)) {
            String lastTransactionType = saved.getString("latest_transaction_type", "");
            return (lastTransactionType.equalsIgnoreCase("promo"));
        }else
            return false;
    }


    public static boolean hasPlusPromo(Context context) {
        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (isPlusPlan(context)) {
            String lastTransactionType = saved.getString("latest_transaction_type", "");
            return (lastTransactionType.equalsIgnoreCase("promo"));
        } else
            return false;
    }

    /**
     * Differs from isAnyPaidPlan: this set adds freeplan and leaves out standard. Matching is
     * case-sensitive.
     */
    public static boolean isUpgradedPlan(Context context)
    {
        Set<String> upgradedPlans = new HashSet<>();
        upgradedPlans.add("plus");
        upgradedPlans.add("business");
        upgradedPlans.add("premium_life_time");
        upgradedPlans.add("professional");
        upgradedPlans.add("team");
        upgradedPlans.add("business_plus");
        upgradedPlans.add("freeplan");
        return upgradedPlans.contains(getAccountType(context));
    }

    /**
     * The base condition needs an offer-eligible plan, a non-renewable status (ACTIVE or
     * CANCELLED) and monthly billing. The first time, that is enough, or with discountApplicable a
     * cancelled subscription is also required; after that, the annual-trigger flag must be set as
     * well. Example: standard plan, monthly, stored status Cancelled with android family, first
     * time, discountApplicable true gives true.
     */
    public static boolean shouldShowAnnualOffer(Context context, boolean discountApplicable) {

        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean isCancelled = isCancelled(context);
        boolean offerApplicable = isOfferEligiblePlan(context) && (!getSubscriptionStatus(context).isRenewable) && getBillingCycle(context) == 1;
        // Defaults to true, so a user with no stored flag is treated as seeing the offer for the
        // first time.
        boolean isFirstTimeMonthlyToYearlyOffer = saved.getBoolean("IS_FIRST_TIME_MONTHLY_TO_YEARLY_OFFER", true);
        boolean showOffer = false;
        if(isFirstTimeMonthlyToYearlyOffer){
            if (discountApplicable)
                showOffer = offerApplicable && isCancelled;
            else
                showOffer = offerApplicable;
        }
        else
        {
            boolean isEligibleForAnnualPlan = isEligibleForAnnualTrigger(context);
            if(discountApplicable)
                showOffer = offerApplicable && isEligibleForAnnualPlan && isCancelled;
            else
                showOffer = offerApplicable && isEligibleForAnnualPlan;
        }

        return  showOffer;
    }

    public static boolean isOfferEligiblePlan(Context context)
    {
        Set<String> validPlans = new HashSet<>();
        validPlans.add("standard");
        validPlans.add("plus");
        validPlans.add("professional");
        validPlans.add("essential");
        return validPlans.contains(getAccountType(context));
    }

    /**
     * Professional counts as advanced only on yearly billing (cycle 12); business, business_plus
     * and team count on any cycle.
     */
    public static boolean hasAdvancedPlan(Context context)
    {
        return isBusinessPlan(context)|| isBusinessPlusPlan(context) || isTeamPlan(context) || (isProfessionalPlan(context) && getBillingCycle(context) == 12);
    }

    public static boolean isMonthlyBilling(Context context)
    {
        return getBillingCycle(context) == 1;
    }

    /**
     * A missing count reads as 0.
     */
    public static int getRemainingRsCount(Context context) {
        SharedPreferences saved = PreferenceManager
                .getDefaultSharedPreferences(context);

        return saved.getInt("PREFS_REMAINING_RS_COUNT", 0);
    }

    public static String getUserAccountType(Context context) {
        String planName = getAccountType(context);

        return planDisplayName(context, planName);
    }

    /**
     * The key differs from the stored type only for business, which becomes "premium", and
     * premium_life_time, which becomes "premiumlifetime". Any other value, including "basic" and
     * "unknown", gives "payg" for paid users and "basic" otherwise. The switch is case-sensitive
     * and never sees null, because getAccountType replaces it.
     */
    public static String getPlanKey(Context context) {
        String planKey;

        String planName = getAccountType(context);

        switch (planName) {
            case "standard":
                planKey = "standard";
                break;
            case "plus":
                planKey = "plus";
                break;
            case "business":
                planKey = "premium";
                break;
            case "premium_life_time":
                planKey = "premiumlifetime";
                break;
            case "business_plus":
                planKey = "business_plus";
                break;
            case "professional":
                planKey = "professional";
                break;
            case "essential":
                planKey = "essential";
                break;
            case "freeplan":
                planKey = "freeplan";
                break;
            case "team":
                planKey = "team";
                break;
            default:

                if (isPaidUser(context))
                {
                    planKey = "payg";
                } else {
                    planKey = "basic";
                }
        }

        return planKey;
    }

    /**
     * Turns a stored plan name into a label. "basic" becomes "PAYG" when the paid-user flag is
     * set, and unrecognised names, including "unknown", give "None", which onLogin treats as
     * having no plan.
     */
    private static String planDisplayName(Context context, String planName) {
        String displayName = null;

        if (planName == null) {
            return "None";
        }

        switch (planName) {
            case "standard":
                displayName = "Pro";
                break;
            case "plus":
                displayName = "Business";
                break;
            case "business":
                displayName = "Enterprise";
                break;
            case "premium_life_time":
                displayName = "Premium_Lifetime";
                break;
            case "business_plus":
                displayName = "Business Plus";
                break;
            case "professional":
                displayName = "professional";
                break;
            case "essential":
                displayName = "Essential";
                break;
            case "basic":
                displayName = "Basic";
                break;
            case "team":
                displayName = "Team";
                break;
            case "freeplan":
                displayName = "Free Plan";
                break;
            default:
                displayName = "None";
        }

        if (displayName.equals("Basic"))
        {
            if (isPaidUser(context))
            {
                displayName = "PAYG";
            } else {
                displayName = "Basic";
            }
        }

        return displayName;
    }

    /**
     * Synchronized on the class, like notifyListener. If a notification has already happened since
     * the last login, the new listener is told straight away so it does not miss the change.
     */
    public static synchronized void setListener(SubscriptionListener subscriptionListener) {
        listener = subscriptionListener;
        if (listenerAttached) {
            subscriptionListener.onSubscriptionChanged();
        }
    }

    /**
     * Guest sessions never start the credits service; every other call starts it again.
     */
    public static void refreshCredits(Context context) {
        boolean isGuest = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean("is_guest", false);
        if (!isGuest) {
            context.startService(
                    new Intent(context, CreditsUpdateService.class));
        }
    }

    /**
     * Clearing the flag first means listeners registered from here until the next notifyListener
     * get no immediate onSubscriptionChanged. After ZenviRelUtils.saveUserDetails runs, the
     * current listener is told that credits were refreshed. Analytics are sent only when the
     * account type maps to a known label. Always returns true.
     */
    public static boolean onLogin(
            final BaseCredentialsManager authenticator,
            Context context,
            UserDetails userInfo
    ) {
        listenerAttached = false;
        ZenviRelUtils.saveUserDetails(authenticator,context, userInfo);

        synchronized (SubscriptionPlans.class) {
            if (listener != null) {
                listener.onCreditsRefreshed();
            }
        }
        String displayName = getUserAccountType(context);
        if(!displayName.equals("None")){
            AnalyticsTracker.instance.trackUserProperties(context,
                    PreferenceManager.getDefaultSharedPreferences(
                            context),
                    userInfo.getEmail());
        }

        return true;
    }

    /**
     * Removes only these six subscription keys; the user id, paid-user flag, transaction type and
     * remaining count stay. apply updates the in-memory values at once and writes to disk in the
     * background.
     */
    public static void clearSubscriptionPrefs(Context context) {
        final SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        editor.remove("PREFS_CREDITS_KEY");
        editor.remove("PREFS_ACCOUNT_TYPE");
        editor.remove("PREFS_SUBSCRIPTION_STATUS");
        editor.remove("PREFS_PLAN_FAMILY");
        editor.remove("PREFS_SUBEXPIRY_KEY");
        editor.remove("PREFS_BILLING_CYCLE");
        editor.apply();
    }

    /**
     * The flag is set before calling out, so a listener registered later through setListener is
     * also notified.
     */
    public static void notifyListener() {
        synchronized (SubscriptionPlans.class) {
            listenerAttached = true;
            if (listener != null) {
                listener.onSubscriptionChanged();
            }
        }
    }

    public interface SubscriptionListener {

        void onCreditsRefreshed();

        void onSubscriptionChanged();
    }

    /**
     * isRenewable is true only for IN_GRACE and ON_HOLD, and shouldShowAnnualOffer uses it to
     * exclude those states.
     */
    public enum SubscriptionStatus
    {
        IN_GRACE("InGrace", true),
        ON_HOLD("OnHold", true),
        ACTIVE("Active", false),
        CANCELLED("Cancelled", false);

        public String subscriptionStatus;
        public boolean isRenewable;

        SubscriptionStatus(String displayName, boolean isRenewable)
        {
            this.subscriptionStatus = displayName;
            this.isRenewable = isRenewable;
        }
        /**
         * The status text is matched case-sensitively, unlike the plan family. Any unrecognised
         * text, a null status, or an unrestricted or non-android account falls back to ACTIVE.
         */
        public static SubscriptionStatus fromStatusString(
                boolean isRestricted, String planFamily, String statusString)
        {
            if (statusString != null &&  isRestricted && "android".equalsIgnoreCase(planFamily))
            {
                switch (statusString)
                {
                    case "Cancelled":
                        return CANCELLED;
                    case "OnHold":
                        return ON_HOLD;
                    case "InGrace":
                        return IN_GRACE;
                    default:
                        return ACTIVE;
                }
            }
            return ACTIVE;
        }
    }
}
