package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.util.TimeUtils;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>SignEasyEventsTracker</code> collects breadcrumbs and user profile properties and uses them
 * to fill the <code>Map</code> of parameters sent with each logged event.
 */
public class SignEasyEventsTracker {

    public static SignEasyEventsTracker mSignEasyTracker;
    /**
     * Breadcrumbs are shared by every event and persist between them. A value stays until it is
     * tracked again under the same key, so an event copies whatever was last tracked, possibly for
     * an earlier flow. Nothing in this class removes entries.
     */
    private Map<String, Object> mBreadcrumbs = new HashMap<>();
    private Map<String, Object> mUserProfileProperties = new HashMap<>();

    /** The shared instance, for callers that use the object form (SignEasyEventsTracker.INSTANCE). */
    public static final SignEasyEventsTracker INSTANCE = getInstance();

    /**
     * The constructor is private, so instances come only from getInstance().
     */
    private SignEasyEventsTracker() {
    }

    /**
     * This function returns an instance of {@link SignEasyEventsTracker}
     *
     * @return singleton instance of {@link SignEasyEventsTracker}
     */
    public static SignEasyEventsTracker getInstance() {
        // Created lazily on the first call. Later calls return the same object, so breadcrumbs
        // survive across screens.
        if (mSignEasyTracker == null) {
            mSignEasyTracker = new SignEasyEventsTracker();
        }
        return mSignEasyTracker;
    }

    /**
     * This function puts a key value pair to the breadcrumb map
     *
     * @param key   breadcrumb key
     * @param value breadcrumb value
     */
    public void track(String key, Object value) {
        if (mBreadcrumbs != null) {
            mBreadcrumbs.put(key, value);
        }
    }


    /**
     * Profile properties are kept apart from breadcrumbs and are never copied into event
     * parameters. They are read back only through getValueFormUserProfile.
     */
    public void trackUserProfile(String key, Object value) {
        if (mUserProfileProperties != null) {
            mUserProfileProperties.put(key, value);
        }
    }


    /**
     * Log event for App launch
     *
     * @param context       this activity context
     * @param breadcrumbMap breadcrumb map for additional event params
     */
    public void logEventAppLaunch(Context context, Map<String, Object> breadcrumbMap) {
        // The caller's map is passed through unchanged, and tracked breadcrumbs are not consulted.
        MixpanelEventLog.logEvent(context, "APP_LAUNCH", breadcrumbMap);
    }

    /**
     * Log event for Login success
     *
     * @param context this activity context
     */
    public void logEventLoginSuccess(Context context) {
        // A fresh map per event keeps parameters of one event from leaking into the next. Only the
        // listed keys are copied from the shared breadcrumbs.
        Map<String, Object> map = new HashMap<>();
        if (mBreadcrumbs != null) {
            if (mBreadcrumbs.containsKey("login_source")) {
                map.put("login_source", mBreadcrumbs.get("login_source"));
            }

            insertToMap(map, "request_type");

        }
        MixpanelEventLog.logEvent(context, "LOGIN_SUCCESS", map);
    }

    /**
     * Log event for Logout
     *
     * @param context       this activity context
     * @param breadcrumbMap breadcrumb map for additional event params
     */
    public void logEventLogout(Context context, Map<String, Object> breadcrumbMap) {
        // The event is logged before user_email is unregistered, so LOGOUT_SUCCESS is sent while
        // that super property is still registered.
        MixpanelEventLog.logEvent(context, "LOGOUT_SUCCESS", breadcrumbMap);
        MixpanelEventLog.unregisterSuperProperty(context, "user_email");
    }

    /**
     * Log event for Registration success
     *
     * @param context this activity context
     */
    public void logEventRegistrationSuccess(Context context) {
        Map<String, Object> breadcrumbMap = new HashMap<>();
        if (mBreadcrumbs != null) {
            if (mBreadcrumbs.containsKey("reg_source")) {
                breadcrumbMap.put("reg_source",
                        mBreadcrumbs.get("reg_source"));
            }

            if (mBreadcrumbs.containsKey("referral_code")) {
                // The referral_code breadcrumb must be a String or this cast throws
                // ClassCastException. Missing, null and empty values all become "none", so
                // REGISTRATION_SUCCESS always carries referral_code.
                String referralCode = (String) mBreadcrumbs.get("referral_code");
                breadcrumbMap.put("referral_code",
                        TextUtils.isEmpty(referralCode) ? "None".toLowerCase() : referralCode);
            } else {
                breadcrumbMap.put("referral_code",
                        "None".toLowerCase());
            }
        }
        MixpanelEventLog.logEvent(context, "REGISTRATION_SUCCESS", breadcrumbMap);
    }

    /**
     * Log event for App install
     *
     * @param context       this activity context
     * @param breadcrumbMap breadcrumb map for additional event params
     */
    public void logEventAppInstall(Context context, Map<String, Object> breadcrumbMap) {
        MixpanelEventLog.logEvent(context, "APP_INSTALL", breadcrumbMap);
    }

    /**
     * Log event for first launch screen view
     *
     * @param context this activity context
     */
    public void logEventViewScreenFirstLaunch(Context context) {
        MixpanelEventLog.logEvent(context, "VIEW_SCREEN_FIRST_LAUNCH", null);
    }

    /**
     * Log event for tap action at first launch screen
     *
     * @param context this activity context
     */
    public void logEventTapActionFirstLaunch(Context context) {
        Map<String, Object> breadcrumbMap = new HashMap<>();
        if (mBreadcrumbs != null && mBreadcrumbs.containsKey("action_type_first")) {
            // The breadcrumb key action_type_first is sent under the parameter name action_type.
            // Tap-verification events use verification_action_type for the same parameter, so the
            // two screens keep separate breadcrumbs and do not overwrite each other's value.
            breadcrumbMap.put("action_type", mBreadcrumbs.get("action_type_first"));
        }
        MixpanelEventLog.logEvent(context, "TAP_FIRST_LAUNCH_ACTION", breadcrumbMap);
    }

    /**
     * Log event for registration page view
     *
     * @param context this activity context
     */
    public void logEventViewScreenRegistration(Context context) {
        MixpanelEventLog.logEvent(context, "VIEW_SCREEN_REGISTRATION", null);
    }

    /**
     * Log event for Login screen view
     *
     * @param context this activity context
     */
    public void logEventViewScreenLogin(Context context) {
        MixpanelEventLog.logEvent(context, "VIEW_SCREEN_LOGIN", null);
    }

    /**
     * Log event for all of the walkthrough screen view
     *
     * @param context this activity context
     */
    public void logEventViewWalkthroughScreen(Context context, int position) {
        // Position is zero-based, 0 to 4 for walkthrough screens one to five. Any other value logs
        // nothing.
        switch (position) {
            case 0:
                MixpanelEventLog.logEvent(context, "VIEW_SCREEN_WALKTHROUGH_ONE", null);
                break;
            case 1:
                MixpanelEventLog.logEvent(context, "VIEW_SCREEN_WALKTHROUGH_TWO", null);
                break;
            case 2:
                MixpanelEventLog.logEvent(context, "VIEW_SCREEN_WALKTHROUGH_THREE", null);
                break;
            case 3:
                MixpanelEventLog.logEvent(context, "VIEW_SCREEN_WALKTHROUGH_FOUR", null);
                break;
            case 4:
                MixpanelEventLog.logEvent(context, "VIEW_SCREEN_WALKTHROUGH_FIVE", null);
                break;
        }
    }

    /**
     * Log event for Referral screen view
     *
     * @param context this activity context
     */
    public void logEventViewScreenReferral(Context context) {
        MixpanelEventLog.logEvent(context, "VIEW_REFER_SCREEN", null);
    }

    /**
     * Log event for tapping on Refer action of the app
     *
     * @param context this activity context
     */
    public void logEventTapReferAction(Context context) {
        Map<String, Object> breadcrumbMap = new HashMap<>();
        if (mBreadcrumbs != null && mBreadcrumbs.containsKey("action")) {
            breadcrumbMap.put("action", mBreadcrumbs.get("action"));
        }
        MixpanelEventLog.logEvent(context, "TAP_REFER_ACTION", breadcrumbMap);
    }

    /**
     * Log event for Documents search
     *
     * @param context this activity context
     */
    public void logEventFeatureSearchDocuments(Context context) {
        Map<String, Object> breadcrumbMap = new HashMap<>();
        if (mBreadcrumbs != null) {
            if (mBreadcrumbs.containsKey("search_source")) {
                breadcrumbMap.put("search_source", mBreadcrumbs.get("search_source"));
            }

            if (mBreadcrumbs.containsKey("total_file_cnt")) {
                breadcrumbMap.put("total_file_cnt", mBreadcrumbs.get("total_file_cnt"));
            }
        }
        MixpanelEventLog.logEvent(context, "FEATURE_SEARCH_DOCUMENTS", breadcrumbMap);
    }


    /**
     * Log event for VPP banner tapped
     *
     * @param context this activity context
     */
    public void logEventTapVppBanner(Context context) {
        MixpanelEventLog.logEvent(context, "TAP_VPP_BANNER", null);
    }

    /**
     * Log event for Email Verification screen view
     *
     * @param context this activity context
     */
    public void logEventViewEmailVerificationScreen(Context context) {
        MixpanelEventLog.logEvent(context, "VIEW_EMAIL_VERIFICATION_SCREEN", null);
    }

    /**
     * Log event for Tap on different actions available on Email verification screen
     *
     * @param context this activity context
     */
    public void logEventTapEmailVerificationScreen(Context context) {
        Map<String, Object> breadcrumbMap = new HashMap<>();
        if (mBreadcrumbs != null && mBreadcrumbs.containsKey("verification_action_type")) {
            // Stored as verification_action_type but sent as action_type, the same parameter name
            // the first-launch tap event uses.
            breadcrumbMap.put("action_type", mBreadcrumbs.get("verification_action_type"));
        }
        MixpanelEventLog.logEvent(context, "TAP_EMAIL_VERIFICATION_SCREEN", breadcrumbMap);
    }

    /**
     * Log event for Email verification success
     *
     * @param context this activity context
     */
    public void logEventEmailVerificationSuccess(Context context) {
        MixpanelEventLog.logEvent(context, "EMAIL_VERIFICATION_SUCCESS", null);
    }


    // tracking request signature initiated
    public void logEventRequestSignatureInitiated(Context context) {
        // Each key is copied only if it was tracked beforehand, so callers must track these values
        // before logging.
        HashMap<String, Object> breadcrumbMap = new HashMap<>();
        insertToMap(breadcrumbMap, "signing_party_cnt");
        insertToMap(breadcrumbMap, "self_signer");
        insertToMap(breadcrumbMap, "cc_added");
        insertToMap(breadcrumbMap, "request_type");
        insertToMap(breadcrumbMap, "has_markers");
        insertToMap(breadcrumbMap, "total_markers");
        insertToMap(breadcrumbMap, "page_cnt");
        MixpanelEventLog.logEvent(context, "REQUEST_SIGNATURE_INITIATED", breadcrumbMap);
    }

    // tracking request-complete
    public void logEventRequestSignatureCompleted(Context context) {
        HashMap<String, Object> breadcrumbMap = new HashMap<>();
        insertToMap(breadcrumbMap, "signing_party_cnt");
        insertToMap(breadcrumbMap, "self_signer");
        insertToMap(breadcrumbMap, "request_type");
        insertToMap(breadcrumbMap, "user_type");
        insertToMap(breadcrumbMap, "has_markers");
        MixpanelEventLog.logEvent(context, "REQUEST_SIGNATURE_COMPLETED", breadcrumbMap);
    }


    // tracking signer-finalize
    public void logEventRequestSignatureFinalized(Context context) {
        HashMap<String, Object> breadcrumbMap = new HashMap<>();
        insertToMap(breadcrumbMap, "has_markers");
        insertToMap(breadcrumbMap, "count_user_markers");
        insertToMap(breadcrumbMap, "count_user_markers_filled");
        insertToMap(breadcrumbMap, "session_time");
        insertToMap(breadcrumbMap, "page_cnt");
        insertToMap(breadcrumbMap, "request_type");
        insertToMap(breadcrumbMap, "user_type");
        MixpanelEventLog.logEvent(context, "REQUEST_SIGNATURE_SIGNER_FINALIZE", breadcrumbMap);
    }


    // tracking file import
    public void logEventFileImport(Context context) {
        HashMap<String, Object> breadcrumbMap = new HashMap<>();
        insertToMap(breadcrumbMap, "file_type");
        insertToMap(breadcrumbMap, "file_size_mb");
        insertToMap(breadcrumbMap, "user_type");
        insertToMap(breadcrumbMap, "import_source");
        insertToMap(breadcrumbMap, "user_path");
        MixpanelEventLog.logEvent(context, "FILE_IMPORT", breadcrumbMap);
    }

    // tracking signature success
    public void logEventSignatureSuccess(Context context) {
        HashMap<String, Object> breadcrumbMap = new HashMap<>();
        insertToMap(breadcrumbMap, "device_type");
        insertToMap(breadcrumbMap, "page_cnt");
        // The key starts with a digit and must be tracked with exactly this spelling.
        insertToMap(breadcrumbMap, "2nd_factor_auth");
        insertToMap(breadcrumbMap, "signature_type");
        insertToMap(breadcrumbMap, "signing_party_cnt");
        MixpanelEventLog.logEvent(context, "SIGNATURE_SUCCESS", breadcrumbMap);
    }

    /**
     * A key is copied only when present, so absent breadcrumbs are left out of the event rather
     * than sent as null. A key tracked with a null value passes containsKey and is copied as null.
     */
    private void insertToMap(Map<String, Object> map, String key) {
        if (mBreadcrumbs != null && mBreadcrumbs.containsKey(key)
                ) {
            map.put(key, mBreadcrumbs.get(key));
        }
    }


    public void logEventAccountUpgraded(Context context) {
        HashMap breadcrumbMap = new HashMap();
        insertToMap(breadcrumbMap, "credits_cnt");
        insertToMap(breadcrumbMap, "new_plan_type");
        insertToMap(breadcrumbMap, "subscription_period");
        insertToMap(breadcrumbMap, "old_plan_type");
        insertToMap(breadcrumbMap, "src_path");
        insertToMap(breadcrumbMap, "user_path");
        insertToMap(breadcrumbMap, "doc_signed_cnt");
        // The assembled parameters are written to the debug log before sending.
        Log.d("Subscription", "map details : " + breadcrumbMap.toString());
        MixpanelEventLog.logEvent(context, "IAP_ACCOUNT_UPGRADED", breadcrumbMap);
    }

    public void logEventPurchaseTap(Context context) {
        HashMap breadcrumbMap = new HashMap();
        insertToMap(breadcrumbMap, "user_path");
        insertToMap(breadcrumbMap, "plan_type");
        insertToMap(breadcrumbMap, "subscription_period");
        Log.d("Subscription", "map details : " + breadcrumbMap.toString());
        MixpanelEventLog.logEvent(context, "TAP_PLAN_PURCHASE", breadcrumbMap);
    }

    public void logEventPurchaseScreenViewed(Context context) {
        HashMap breadcrumbMap = new HashMap();
        insertToMap(breadcrumbMap, "user_path");
        insertToMap(breadcrumbMap, "plan_type");
        insertToMap(breadcrumbMap, "subscription_period");
        Log.d("Subscription", "map details : " + breadcrumbMap.toString());
        MixpanelEventLog.logEvent(context, "VIEW_SCREEN_PURCHASE", breadcrumbMap);
    }

    public void logEventPurchaseScreenViewedIntercom(Context context) {
        HashMap breadcrumbMap = new HashMap();
        // Breadcrumb keys are case sensitive, so "Platform" must be tracked with exactly this
        // capitalisation.
        insertToMap(breadcrumbMap, "Platform");
        insertToMap(breadcrumbMap, "user_type");
        insertToMap(breadcrumbMap, "subscription_period");
        insertToMap(breadcrumbMap, "plan_type");
        insertToMap(breadcrumbMap, "user_type");
        Log.d("Subscription", "map details : " + breadcrumbMap.toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag defaults to false, so nothing reaches Intercom until intercom_user_status has
        // been written as true. This event goes only to Intercom, not to Mixpanel.
        boolean isIntercomUserAdded = prefs.getBoolean("intercom_user_status", false);
        if (isIntercomUserAdded) {
            Intercom.client().logEvent("VIEW_SCREEN_PURCHASE", breadcrumbMap);
        }
    }

    /**
     * Records the signed-in user's account details as profile properties. A null userDetail
     * records nothing, and the profile properties set earlier stay as they were.
     */
    public void trackUserDetails(Context context, UserDetails userDetail) {
        if (userDetail != null) {
            String userName = ZenviRelUtil.getFullName(userDetail.getFirstName(), userDetail.getLastName());
            trackUserProfile("Name", userName);
            trackUserProfile("Credit Count", userDetail.getDocumentCredits());
            trackUserProfile("Total Imported", userDetail.getImportedFileCount());
            // Any value other than the string "0" counts as paid, including null.
            trackUserProfile("Is Paid", !"0".equals(userDetail.isPaid()));
            trackUserProfile("Subscription Expiry Date", TimeUtils.getDateObj(userDetail.getSubscriptionExpiryTime()));
            trackUserProfile("Total Signed", userDetail.getSignedFileCount());
            // Verified only when email_verified is exactly 1.
            trackUserProfile("Is Verified", userDetail.getEmailVerified() == 1);
            trackUserProfile("User Type", CreditsManager.getUserAccountType(context));
            trackUserProfile("Registration Date", TimeUtils.getDateObj(userDetail.getCreatedTime()));
        }
    }

    /**
     * @param key user profile property key
     * @return the stored property value, or an empty string if it is not present
     */
    public String getValueFormUserProfile(String key) {
        // Returns "" only when the key is absent. A key stored with a null value returns null. A
        // non-String value throws ClassCastException on the cast.
        if (null != mUserProfileProperties && mUserProfileProperties.containsKey(key)) {
            return (String) mUserProfileProperties.get(key);
        }
        return "";
    }


}
