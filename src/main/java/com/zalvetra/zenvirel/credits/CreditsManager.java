/*
 * Keeps the user's account state in the default SharedPreferences and answers questions about it:
 * credit count, plan code under PREFS_PROUSER_KEY, paid flag, subscription expiry and billing
 * cycle. startCreditUpdate launches CreditsUpdateService, which calls creditUpdateStarted and then
 * updateLocalCredits with the server reply. Both calls notify the one registered CreditsObserver
 * under the class lock, and updateLocalCredits also pushes user type and plan to Mixpanel as super
 * properties. sendOrderDetails reports a purchase to the server and, on acceptance, starts a
 * refresh.
 */
package com.zalvetra.zenvirel.credits;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsManager {
    /**
     * Only one observer is held; register replaces any earlier one, and every access that notifies
     * it runs while holding the CreditsManager class lock.
     */
    private static CreditsObserver sCreditsObserver;
    /**
     * Set by creditUpdateStarted and cleared by updateLocalCredits, so an observer that registers
     * while a refresh is running can still show the update notification.
     */
    private static boolean creditsUpdateInProgress = false;

    /**
     * If a refresh is already running, the new observer is told at once, because the start
     * notification it would otherwise have received was sent before it registered.
     */
    static public synchronized void register(CreditsObserver creditsObserver) {
        sCreditsObserver = creditsObserver;
        if (creditsUpdateInProgress) {
            sCreditsObserver.showUpdateNotification();
        }
    }

    static public synchronized void unregister() {
    }

    static public int getCredits(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns 0 when no count is stored, for example right after clearCredits.
        return preferences.getInt("PREFS_CREDITS_KEY", 0);
    }

    static public boolean isPaidUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getBoolean("PREFS_PAIDUSER_KEY", false);
    }

    static public String getMixpanelUserAccountType(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives -1, which maps to "None".
        int type = preferences.getInt("PREFS_PROUSER_KEY", -1);
        Log.v("", "::::accountType::" + type);
        return getMixpanelAccountTypeFromInt(context, type);
    }

    /**
     * Codes 0 to 4 map to localized resource strings; any other code, including 5, 6 and -1, stays
     * "None". The PAYG swap applies only when the case-0 resource text is exactly "Basic", so for
     * code 0 with the paid flag set the result is "PAYG".
     */
    static public String getMixpanelAccountTypeFromInt(Context context, int i) {
        String accountType = "None";
        switch (i) {
            case 0:
                accountType = context.getString(R.string.mixpanel_basic);
                break;
            case 1:
                accountType = context.getString(R.string.mixpanel_premium_lifetime);
                break;
            case 2:
                accountType = context.getString(R.string.mixpanel_pro);
                break;
            case 3:
                accountType = context.getString(R.string.mixpanel_business);
                break;
            case 4:
                accountType = context.getString(R.string.mixpanel_enterprise);
                break;
        }
        if (accountType.equals("Basic")) {
            if (isPaidUser(context)) {
                accountType = "PAYG";
            } else {
                accountType = "Basic";
            }
        }

        return accountType;
    }

    static public String getUserAccountType(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int type = preferences.getInt("PREFS_PROUSER_KEY", -1);
        Log.v("", "::::accountType::" + type);
        // Unlike getMixpanelUserAccountType, this uses the fixed English names, which also cover
        // the monthly codes 5 and 6.
        return getAccountTypeFromInt(context, type);
    }

    static public int getUserBillingCycle(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns -1 when unset; getBillingCycle shows the stored values 1 (monthly) and 12
        // (annual).
        return preferences.getInt("PREFS_BILLING_CYCLE", -1);
    }

    static public int getUserAccountTypeInt(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt("PREFS_PROUSER_KEY", -1);
    }

    /**
     * Example: code 6 gives "Business_Month". Code 0 gives "PAYG" when isPaidUser is true and
     * "Basic" otherwise. Unknown codes, including the -1 default, give "None", which
     * updateLocalCredits uses to skip analytics.
     */
    static public String getAccountTypeFromInt(Context context, int i) {
        String accountType = "None";
        switch (i) {
            case 0:
                accountType = "Basic";
                break;
            case 1:
                accountType = "Premium_Lifetime";
                break;
            case 2:
                accountType = "Pro";
                break;
            case 3:
                accountType = "Business";
                break;
            case 4:
                accountType = "Enterprise";
                break;
            case 5:
                accountType = "Pro_Month";
                break;
            case 6:
                accountType = "Business_Month";
                break;

        }
        if (accountType.equals("Basic")) {
            if (isPaidUser(context)) {
                accountType = "PAYG";
            } else {
                accountType = "Basic";
            }
        }

        return accountType;
    }

    static public boolean isProAndAboveUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Set<Integer> types = new HashSet<Integer>();
        types.add(2);
        types.add(3);
        types.add(4);
        types.add(1);
        // True only for codes 1 to 4; the monthly codes 5 and 6 and the default 0 return false.
        if (types.contains(preferences.getInt("PREFS_PROUSER_KEY", 0)))
            return true;
        else
            return false;

    }

    /**
     * Any plan above the free and pay-as-you-go accounts: lifetime, Pro, Business, Enterprise and
     * the monthly Pro and Business plans (PREFS_PROUSER_KEY 1 to 6).
     */
    static public boolean isPlusAndAboveUser(Context context) {
        int type = PreferenceManager.getDefaultSharedPreferences(context).getInt("PREFS_PROUSER_KEY", 0);
        return type >= 1 && type <= 6;
    }

    static public boolean isProUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences.getInt("PREFS_PROUSER_KEY", 0) == 2)
            return true;
        else
            return false;

    }

    static public boolean isBusinessUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences.getInt("PREFS_PROUSER_KEY", 0) == 3)
            return true;
        else
            return false;

    }

    static public boolean isEnterpriseUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences.getInt("PREFS_PROUSER_KEY", 0) == 4)
            return true;
        else
            return false;

    }

    /**
     * Only codes 2, 3 and 4 count, so lifetime (1) and the monthly plans (5, 6) return false.
     */
    static public boolean isSubscriptionUser(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Set<Integer> types = new HashSet<Integer>();
        types.add(2);
        types.add(3);
        types.add(4);
        boolean isSubUser = types.contains(preferences.getInt("PREFS_PROUSER_KEY", 0));
        Log.d("Credits Manager is Subscription user ", "" + (isSubUser));
        return isSubUser;

    }

    static public String getExpiryDate(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The value is a string of epoch seconds, as getExpiryDateString parses it; null when
        // absent.
        Log.d("Subscription Expiry", preferences
                .getString("PREFS_SUBEXPIRY_KEY", null));
        return preferences.getString("PREFS_SUBEXPIRY_KEY", null);
    }

    /**
     * Returns null when no expiry is stored and "" when the stored value is not a number. Example:
     * "86400" becomes 86,400,000 ms and formats as "02 Jan 1970" with a UTC default zone; the
     * month name follows the default locale.
     */
    static public String getExpiryDateString(Context context) {
        try {
            String expiryDate = getExpiryDate(context);
            if (expiryDate != null) {
                long dateInSeconds = Long.parseLong(expiryDate);
                // Multiplied by 1000 because Date takes milliseconds.
                Date expiryDateObj = new Date(dateInSeconds * 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String dateString = sdf.format(expiryDateObj);
                return dateString;
            }

        } catch (Exception e) {
            return "";
        }
        return null;
    }

    /**
     * Removes credits, plan code, expiry and billing cycle; the paid flag and session keys stay.
     * commit writes synchronously, so the very next read returns the defaults: 0 credits and
     * account type "None".
     */
    static public void clearCredits(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.remove("PREFS_CREDITS_KEY");
        editor.remove("PREFS_PROUSER_KEY");
        editor.remove("PREFS_SUBEXPIRY_KEY");
        editor.remove("PREFS_BILLING_CYCLE");
        editor.commit();
    }

    /**
     * Does nothing unless the session is valid and not a guest session. When it runs, it copies
     * the stored session user, password, user id and app version into the intent extras before
     * starting the service.
     */
    static public void startCreditUpdate(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        boolean isUserLoggedIn = prefs.getBoolean("SessionValid", false);
        boolean isUserGuest = prefs.getBoolean("is_guest", false);

        if (isUserLoggedIn && !isUserGuest) {
            Intent intent = new Intent(context, CreditsUpdateService.class);
            String email = prefs.getString("SessionUser", "");
            String passwd = prefs.getString("UserPassword", "");
            String action = prefs.getString("UserId", "");
            String version = ZenviRelUtil.getCurrentApplicationVersion(context);
            intent.putExtra("INTENT_EXTRA_EMAIL", email);
            intent.putExtra("INTENT_EXTRA_PASSWORD", passwd);
            intent.putExtra("INTENT_EXTRA_USER_ID", action);
            intent.putExtra("INTENT_EXTRA_VERSION", version);
            context.startService(intent);
        }
    }

    /**
     * Called from CreditsUpdateService with the body of a 200 reply. The flag is cleared and the
     * prefs are written before the observer is told, so creditsChanged sees the new values. It
     * returns true whenever it completes without an exception.
     */
    static public boolean updateLocalCredits(Context context, String response) {

        creditsUpdateInProgress = false;
        boolean updated = false;
        ZenviRelUtil.updateSharedPreferences(context, response);
        synchronized (CreditsManager.class) {
            updated = true;
            if (sCreditsObserver != null) sCreditsObserver.creditsChanged();
        }
        // The account type is read after the write, so analytics reflect the new plan. A result of
        // "None" sends nothing.
        String userAccountType = getUserAccountType(context);
        if (!userAccountType.equals("None")) {
            Map<String, Object> superProps = new HashMap<>();
            // Among Business users, an active referral bonus takes precedence over a promo trial.
            // Example: a Business user with both the referral flag and a "promo" transaction is
            // reported as "business_referral"; with only "promo", the user is reported as
            // "business_trial".
            if (userAccountType.equalsIgnoreCase("Business")) {
                if (isBusinessReferral(context)) {
                    userAccountType = "business_referral";
                } else if (isBusinessTrial(context)) {
                    userAccountType = "Business_trial".toLowerCase();
                }
            }
            superProps.put("user_type", userAccountType);
            // "plan" uses the localized Mixpanel name, while "user_type" uses the fixed English
            // name.
            superProps.put("plan", getMixpanelUserAccountType(context));
            MixpanelEventLog.logEventSuperProperty(context, superProps);
        }
        return updated;
    }

    public static String getLastPurchaseProductID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("IAP_LAST_PURCHASE_SKU", null);
    }

    /**
     * Returns true when the server accepts the order (204) or answers 200 with an error code
     * meaning the receipt should not be resent. It returns false on a null response, any other
     * status, an error code outside that set, an unparsable body or any exception.
     */
    public static boolean sendOrderDetails(final Context context, final String userID,
                                           final String note_id,
                                           final long packageID,
                                           final String orderID) {

        final WebserviceManager wsManager = WebserviceManager.getWebserviceManager();
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            HttpResponse response = null;
            try {
                // Caught here so that a failed request leaves response null and the method falls
                // through to return false.
                response = wsManager.v4UpdateIABTransaction(context, userID, note_id, packageID, orderID);
            } catch (Exception e) {
                e.printStackTrace();
                DebugHelper.logRequest("CreditsManager", "Exception : " + e.getMessage(),
                        1);
            }
            if (response != null) {
                DebugHelper.logRequest("CreditsManager",
                        "Response Code : " + response.getStatusLine().getStatusCode());
                if (response.getStatusLine().getStatusCode() == 204) {
                    // The server has applied the purchase, so account state is refreshed before
                    // the pending receipt is dropped and marked as sent.
                    startCreditUpdate(context);
                    editor.remove("PREFS_RECEIPT_DATA");
                    editor.putBoolean("IAP_RECEIPTS_SENT_TO_SERVER",
                            true);
                    editor.commit();
                    return true;
                } else if (response.getStatusLine().getStatusCode() == 200) {
                    String responseData = wsManager.getResponseData(response);
                    DebugHelper.logRequest("CreditsManager", "Response Data : " + responseData);
                    // Stays "" when the body is not JSON or has no error_code, which matches none
                    // of the codes below, so the method returns false.
                    String errorCode = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        errorCode = jsonObject.getString("error_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugHelper.logRequest("CreditsManager",
                                "Exception : " + e.getMessage(),
                                1);
                    }
                    if (errorCode.equals("duplicate_token_id")
                            || errorCode.equals("invalid_receipt")
                            || errorCode.equals("old_token_id")) {
                        // Stop sending this
                        editor.remove("PREFS_RECEIPT_DATA");
                        // An invalid receipt is discarded but not marked as sent; duplicate or old
                        // tokens are marked as sent.
                        if (!errorCode.equals("invalid_receipt"))
                            editor.putBoolean(
                                    "IAP_RECEIPTS_SENT_TO_SERVER",
                                    true);
                        editor.commit();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugHelper.logRequest("CreditsManager", "Exception : " + e.getMessage(), 1);
        }
        return false;
    }

    /**
     * Called at the start of each service run. The flag is set under the same lock that register
     * uses, so an observer registered at any point learns that a refresh is running.
     */
    public static void creditUpdateStarted() {
        synchronized (CreditsManager.class) {
            creditsUpdateInProgress = true;
            if (sCreditsObserver != null) sCreditsObserver.showUpdateNotification();
        }
    }

    public static boolean isMonthlyBillingCycle(Context context) {
        int billingCycle = getUserBillingCycle(context);
        // Only 1 counts as monthly; 12 (annual) and -1 (unset) return false.
        if(billingCycle == 1)
            return true;
        return false;
    }

    /**
     * Callbacks can arrive from CreditsUpdateService's worker thread, not the main thread:
     * showUpdateNotification when a refresh starts or on register during one, and creditsChanged
     * after the prefs are rewritten.
     */
    public interface CreditsObserver {
        void creditsChanged();

        void showUpdateNotification();
    }

    public static boolean isBusinessReferral(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only Business users (code 3) can count as referral; for any other plan the flag is
        // ignored.
        if(isBusinessUser(context)) {
            boolean isBusinessReferral = preferences.getBoolean("PREFS_IS_REFERRAL_BONUS_ACTIVE", false);
            return isBusinessReferral;
        }
        return false;
    }

    public static boolean isBusinessTrial(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(isBusinessUser(context)) {
            // A missing transaction type defaults to "", which never matches "promo". The
            // comparison ignores case.
            String transactionType = preferences.getString("latest_transaction_type", "");
            if(transactionType.equalsIgnoreCase("promo"))
                return true;
        }
        return false;
    }

    public static boolean isProTrial(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(isProUser(context)){
            String transactionType = preferences.getString("latest_transaction_type","");
            if(transactionType.equalsIgnoreCase("promo")){
                return true;
            }
        }
        return false;
    }

    public static boolean isTrialUser(Context context){
        // Covers promo trials of the Pro and Business plans only.
        return isProTrial(context) || isBusinessTrial(context);
    }


    /**
     * Reads separate keys that hold the plan as it would be without a promo. Only codes 0 to 4 are
     * mapped, and the paid flag here is an int where only 1 means paid. Example: type 0 with flag
     * 1 gives "PAYG"; a missing type gives "None".
     */
    public static String getTrueAccountTypeWithoutPromo(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String accountType = "None";
        int type = preferences.getInt("PREFS_ACTUAL_ACCOUNT_TYPE_WITHOUT_PROMO", -1);
        int isPaidUser = preferences.getInt("PREFS_ACTUAL_ACCOUNT_IS_PAID_WITHOUT_PROMO", -1);
        switch (type) {
            case 0:
                accountType = "Basic";
                break;
            case 1:
                accountType = "Premium_Lifetime";
                break;
            case 2:
                accountType = "Pro";
                break;
            case 3:
                accountType = "Business";
                break;
            case 4:
                accountType = "Enterprise";
                break;

        }
        if (accountType.equals("Basic")) {
            if (isPaidUser == 1) {
                accountType = "PAYG";
            } else {
                accountType = "Basic";
            }
        }

        return accountType;
    }

    /**
     * Case-insensitive parse: "Monthly" gives 1, "annual" gives 12, and null or any other text
     * gives -1.
     */
    public static int getBillingCycle(String value){
        int billingCycle = -1;
        if(value != null) {
            if(value.equalsIgnoreCase("monthly")){
                billingCycle = 1;
            } else if(value.equalsIgnoreCase("annual")){
                billingCycle = 12;
            }
        }
        return billingCycle;

    }

}
