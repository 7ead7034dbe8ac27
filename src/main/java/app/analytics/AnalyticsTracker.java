/*
 * Builds analytics events and user-profile updates and passes them to MixpanelTracker. Most public
 * methods put their arguments into a new property map, often with account state read from
 * SubscriptionPlans, and send it under a fixed event name through MixpanelTracker.trackEvent. A
 * static, insertion-ordered map of global properties is filled through setGlobalProperty and read
 * later. Some events copy chosen keys from it, and applyGlobalProperties registers all of it, so
 * callers must set those values before the matching track call. The upgrade events share
 * buildPlanParams, and trackUserProperties uses the private plan, billing-cycle, credit and
 * day-count helpers. The static $default methods test bits of a mask to choose default arguments,
 * then forward to the real methods.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import bannermodel.BannerItem2;
import kotlin.jvm.internal.Intrinsics;
import app.signdoc.binding.SignFieldType;
import ui.subscription.SubscriptionPlans;
import app.ui.AppLogger;
import app.ui.MixpanelTracker;
import app.util.ZenviRelUtils;

/**
 * For event based new analytics events.
 */
public final class AnalyticsTracker {

    /**
     * The shared instance. The constructor is private, so this and INSTANCE are the only objects.
     * The only mutable state is the static globalProperties map, so every caller reads and writes
     * the same values whichever reference it uses.
     */
    public static final AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * The same instance, under the name that Kotlin-style callers use.
     */
    public static final AnalyticsTracker INSTANCE = instance;

    /**
     * Holds values from setGlobalProperty that outlive a single event. The field is static, so all
     * callers share it. LinkedHashMap keeps keys in first-insertion order, and putting an existing
     * key replaces its value without moving it. No method in this class removes entries, so a
     * value set during one flow is still copied into later events until it is overwritten.
     */
    private static final Map<String, Object> globalProperties = new LinkedHashMap<>();

    private AnalyticsTracker() {
        // Do Nothing
    }

    // Default-argument helper: an empty reason text is used when bit 4 of the mask is set
    public static void trackCancelSubscriptionFinalStepViewed$default(final AnalyticsTracker tracker,
                                                                       final Context context,
                                                                       final String reason,
                                                                       final String reasonText,
                                                                       final int mask,
                                                                       final Object marker) {
        // Only bit 4 is tested. A mask of 4 or 6 gives a non-zero result, so an empty string
        // replaces reasonText. A mask of 3 gives 0, so the caller's reasonText is passed through.
        // The other arguments are always forwarded unchanged.
        tracker.trackCancelSubscriptionFinalStepViewed(context, reason, (mask & 4) != 0 ? "" : reasonText);
    }

    /**
     * Joint method for both GooglePurchase iap event and Existing iap event
     */
    private Map<String, Object> buildPlanParams(final Context context,
                                                final SharedPreferences pref,
                                                final String planId,
                                                final String planType,
                                                final String billingCycle,
                                                final String srcPath,
                                                final String userPath,
                                                final String featureUsageIntend,
                                                final String utmSource) {
        // A new map is built per call, so one upgrade event's values never reach another. HashMap
        // gives the keys no defined order, which is fine because the event is keyed by name.
        final Map<String, Object> planParams = new HashMap<>();
        // The account type is read once and used both for the credits check and for old_plan_type,
        // so the two fields always describe the same account state.
        final String accountType = SubscriptionPlans.getUserAccountType(context);

        // The test is exact and case-sensitive, so only Basic and PAYG report credits.
        // Intrinsics.areEqual accepts null, so a null account type skips this block and sends no
        // credits_cnt key.
        if (Intrinsics.areEqual(accountType, "Basic") ||
                Intrinsics.areEqual(accountType, "PAYG")) {
            final int credits = SubscriptionPlans.getCredits(context);
            // Autoboxing stores the count as an Integer, so the event carries a number, not text.
            planParams.put("credits_cnt", credits);
        }

        planParams.put("new_plan_type", planType);
        planParams.put("subscription_period", billingCycle);

        /*-- trial users on a business plan are reported with a lower-cased _trial suffix --*/
        if(StringsKt.equals(accountType,
                "Business", true) && SubscriptionPlans.hasPlusPromo(context)) {
            // Worked example: an account type of Business with the promo becomes Business_trial,
            // which is lowered to business_trial. StringsKt.equals with ignoreCase true also
            // matches BUSINESS or business. Locale.ENGLISH keeps the lower-casing the same
            // whatever language the device uses.
            planParams.put("old_plan_type", (accountType + "_trial").toLowerCase(Locale.ENGLISH));
        } else {
            // Every other account type, including Business without the promo, is sent exactly as
            // stored, with its original case and no suffix.
            planParams.put("old_plan_type", accountType);
        }

        // src_path is always added, even when null. user_path and feature_usage_intend are added
        // only when TextUtils.isEmpty is false, which means they are left out for both null and
        // empty text.
        planParams.put("src_path", srcPath);
        if (!TextUtils.isEmpty(userPath)) {
            planParams.put("user_path", userPath);
        }
        if (!TextUtils.isEmpty(featureUsageIntend)) {
            planParams.put("feature_usage_intend", featureUsageIntend);
        }

        // -1 is the default for a missing preference and serves as a marker. When the count was
        // never stored, no doc_signed_count key is sent. A stored 0 is sent as 0. A stored value
        // of exactly -1 cannot be told apart from a missing one.
        final int docsSigned = pref.getInt("PREFS_SIGNED_FILES_COUNT", -1);
        if (docsSigned != -1) {
            planParams.put("doc_signed_count", docsSigned);
        }

        // planId goes under product_identifier. utmSource is sent as given; when the call comes
        // through trackIapUpgrade$default with bit 0x100 set, it has already been replaced by NA.
        planParams.put("product_identifier", planId);
        planParams.put("utm_source", utmSource);

        return planParams;
    }

    // Default-argument helper: hasMarkers is false when bit 0x10 of the mask is set
    public static void trackFileEditingInitiated$default(final AnalyticsTracker tracker,
                                                          final Context context,
                                                          final String fileType,
                                                          final String editingType,
                                                          final String userPath,
                                                          final boolean hasMarkers,
                                                          final int mask,
                                                          final Object marker) {
        // Only bit 0x10 (16) is tested. A mask of 0x18 forces hasMarkers to false, while 0x08
        // leaves the caller's value in place. The file type, editing type and user path are always
        // forwarded unchanged.
        tracker.trackFileEditingInitiated(context, fileType, editingType, userPath,
                (mask & 0x10) != 0 ? false : hasMarkers);
    }

    // Default-argument helper: utmSource is "NA" when bit 0x400 of the mask is set
    public static void trackIapUpgradeFailed$default(final AnalyticsTracker tracker,
                                                      final Context context,
                                                      final String failurePath,
                                                      final String errorCode,
                                                      final String errorDesc,
                                                      final String errorSource,
                                                      final String plan,
                                                      final String billingCycle,
                                                      final String productId,
                                                      final String userPath,
                                                      final String featureUsageIntend,
                                                      final String utmSource,
                                                      final int mask,
                                                      final Object marker) {
        // Only bit 0x400 (1024) is examined. A mask of 0x600 gives 0x400 after the AND, so NA
        // replaces utmSource. A mask of 0x200 gives 0 and keeps the caller's utmSource. The other
        // ten arguments pass through untouched.
        tracker.trackIapUpgradeFailed(context, failurePath, errorCode, errorDesc, errorSource, plan,
                billingCycle, productId, userPath, featureUsageIntend,
                (mask & 0x400) != 0 ? "NA" : utmSource);
    }

    private void attachRegistrationDate(final Context context) {
        // The timestamp is taken when this runs, in UTC with a trailing Z. The registration date
        // is therefore the device's clock at registration, not a value from any server.
        final Map<String, Object> props = new HashMap<>();
        props.put("Registration Date", getUtcTimestamp());

        // Sent through registerSuperProperties instead of trackEvent, so no event is recorded
        // here. trackRegistrationSuccess calls this before sending REGISTRATION_SUCCESS.
        MixpanelTracker.registerSuperProperties(context, props);
    }

    // Default-argument helper: source is "NA" when bit 0x100 of the mask is set
    public static void trackIapUpgrade$default(final AnalyticsTracker tracker,
                                               final Context context,
                                               final SharedPreferences preferences,
                                               final String planId,
                                               final String planType,
                                               final String billingCycle,
                                               final String iapSrcPath,
                                               final String userPath,
                                               final String featureUsageIntend,
                                               final String source,
                                               final int mask,
                                               final Object marker) {
        // With bit 0x100 set, the source argument is ignored and NA is forwarded. trackIapUpgrade
        // passes it to buildPlanParams, which stores it as utm_source.
        tracker.trackIapUpgrade(context, preferences, planId, planType, billingCycle, iapSrcPath,
                userPath, featureUsageIntend, (mask & 0x100) != 0 ? "NA" : source);
    }

    // Default-argument helper: errorCode and email are "NA" when bits 0x10 and 0x20 of the mask are set
    public static void trackLoginFailed$default(final AnalyticsTracker tracker,
                                                final Context context,
                                                final String loginSource,
                                                final String errorType,
                                                final String errorDescription,
                                                final String errorCode,
                                                final String email,
                                                final int mask,
                                                final Object marker) {
        // The two bits act independently. A mask of 0x30 replaces both errorCode and email with
        // NA, 0x10 replaces only errorCode, and 0x20 replaces only email. loginSource, errorType
        // and errorDescription always pass through.
        tracker.trackLoginFailed(context, loginSource, errorType, errorDescription,
                (mask & 0x10) != 0 ? "NA" : errorCode,
                (mask & 0x20) != 0 ? "NA" : email);
    }

    /**
     * The compare is case-sensitive against lowercase basic, so credits are fetched only for that
     * exact value. Every other type gives 0, and so does a null accountType, because the literal's
     * equals returns false for null.
     */
    private int getCredits(final Context context, final String accountType) {
        return "basic".equals(accountType) ? SubscriptionPlans.getCredits(context) : 0;
    }

    /**
     * Returns the whole days since first install as text. A lookup failure leaves the initial 0,
     * so the result is never empty.
     */
    private String getDaysSinceInstall(final Context context) {
        int days = 0;
        try {
            // The package is looked up by this fixed name, not by the context's own package. If no
            // package with that name exists, the NameNotFoundException is caught below and the
            // result stays "0".
            // The first install time of the package is used, which app updates do not change.
            // getDaysElapsed turns a value of 0 into 0 days.
            final long installed = context.getPackageManager().getPackageInfo("com.zalvetra.zenvirel", 0).firstInstallTime;
            days = getDaysElapsed(installed);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed. The method still returns, so callers never see the
            // failure and get "0".
            e.printStackTrace();
        }

        // Returned as a String, so Days Since Install is a text property while
        // days_since_registration in trackUserProperties is an integer.
        return String.valueOf(days);
    }

    // for google purchase
    public void trackBillingLibraryUpgrade(final Context context,
                                           final SharedPreferences preferences,
                                           final String planId,
                                           final String planType,
                                           final String billingCycle,
                                           final String iapSrcPath,
                                           final String userPath,
                                           final String featureUsageIntend,
                                           final String source) {
        // Sends the same map as trackIapUpgrade, differing only in the event name. A change to
        // plan fields made in buildPlanParams reaches both events together.
        trackBillingLibraryUpgraded(context, buildPlanParams(context, preferences, planId, planType,
                billingCycle, iapSrcPath, userPath, featureUsageIntend, source));
    }

    // for iap
    public void trackIapUpgrade(final Context context,
                                final SharedPreferences preferences,
                                final String planId,
                                final String planType,
                                final String billingCycle,
                                final String iapSrcPath,
                                final String userPath,
                                final String featureUsageIntend,
                                final String source) {
        // The map is built before the event is sent, so the SubscriptionPlans and preference reads
        // reflect the state at the moment of this call.
        trackIapUpgraded(context, buildPlanParams(context, preferences, planId, planType,
                billingCycle, iapSrcPath, userPath, featureUsageIntend, source));
    }

    private String getCurrentIsoTime() {
        // GMT and UTC both give a zero offset, so this matches the zone used by getUtcTimestamp
        // and formatUtcTimestamp.
        final TimeZone tz = TimeZone.getTimeZone("GMT");
        // Locale.US keeps the digits ASCII. This formatter has no zone suffix. Install Date
        // therefore has a different shape from Registration Date, although both are in UTC.
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        df.setTimeZone(tz);
        // A new formatter is created on each call. SimpleDateFormat holds mutable state, so one
        // created per call is never shared between threads.
        final String nowAsISO = df.format(new Date());
        AppLogger.debug("", ":::System.out.println(nowAsISO):" + nowAsISO);
        return nowAsISO == null ? "Unknown" : nowAsISO;
    }

    private int getDaysElapsed(final long timestamp) {
        // A zero timestamp counts as unknown, not as the epoch. A missing install or creation time
        // therefore gives 0 days instead of a count since 1970.
        if (timestamp == 0) {
            return 0;
        }
        // Whole days by truncating division, with 86,400,000 ms per day. For example, 3 days and 5
        // hours ago is 277,200,000 ms, and dividing gives 3.208, which truncates to 3. A timestamp
        // less than a day in the future gives a negative difference that rounds toward zero, so
        // the result is 0. The long difference is divided before the int cast, so large gaps do
        // not overflow.
        final int days = (int) ((System.currentTimeMillis() - timestamp) / (1000 * 60 * 60 * 24));
        AppLogger.debug("ZenviRelLog", "::: Number of days: " + days);
        return days;
    }

    /**
     * Returns monthly, annual or NA. The switch on a String calls hashCode on accountType, so
     * accountType must be non-null or a NullPointerException is thrown.
     */
    private String getBillingCycle(final Context context,
                                   final String accountType,
                                   final boolean paid) {
        // NA is the result unless a paid account of a listed recurring type reports a recognised
        // cycle.
        String billingCycle = "NA";
        switch (accountType) {
            // These three types fall through to the same break, so they report NA whether paid or
            // not.
            case "freeplan":
            case "premium_life_time":
            case "basic":
                break;

            default:
                // Unpaid accounts of the other types keep NA as well.
                if (paid) {
                    // Only two values are recognised: 1 becomes monthly and 12 becomes annual. Any
                    // other value, for example 6 or 0, leaves NA.
                    switch (SubscriptionPlans.getBillingCycle(context)) {
                        case 1:
                            billingCycle = "monthly";
                            break;
                        case 12:
                            billingCycle = "annual";
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return billingCycle;
    }

    /**
     * Maps an account type and paid flag to the plan label used in user properties. accountType
     * must be non-null, because a switch on a String dereferences it.
     */
    private String getPlanName(final boolean paid,
                               final String accountType) {
        // NA is returned for any account type not listed below, and for differently cased
        // spellings such as Basic, because String switch cases are case-sensitive.
        String planName = "NA";
        switch (accountType) {
            case "basic":
                // Paid basic is reported as PAYG and unpaid basic as basic. This is the only case
                // where the unpaid name carries no _trial suffix.
                planName = paid ? "PAYG" : "basic";
                break;

            case "premium_life_time":
                planName = paid ? "premium_lifetime" : "premium_lifetime_trial";
                break;

            case "business":
                // business is the other exception. It becomes enterprise when paid and
                // premium_trial when unpaid, instead of the paid name plus _trial.
                planName = paid ? "enterprise" : "premium_trial";
                break;

            case "professional":
                planName = paid ? "professional" : "professional_trial";
                break;

            case "essential":
                planName = paid ? "essential" : "essential_trial";
                break;

            case "standard":
                planName = paid ? "standard" : "standard_trial";
                break;

            case "business_plus":
                planName = paid ? "business_plus" : "business_plus_trial";
                break;

            case "plus":
                planName = paid ? "plus" : "plus_trial";
                break;

            case "team":
                planName = paid ? "team" : "team_trial";
                break;

            case "freeplan":
                // freeplan ignores the paid flag and always reports freeplan.
                planName = "freeplan";
                break;

            default:
                break;
        }

        return planName;
    }

    /**
     * Uses containsKey instead of checking get for null. A key stored with a null value is still
     * copied as null, while a key never set is left out of the event.
     */
    private void copyGlobalProperty(final Map<String, Object> map, final String key) {
        if (globalProperties.containsKey(key)) {
            map.put(key, globalProperties.get(key));
        }
    }

    /*-- Event: IAP_ACCOUNT_UPGRADED_BILLING_LIBRARY ---*/
    private void trackBillingLibraryUpgraded(Context context, Map<String, Object> params) {
        MixpanelTracker.trackEvent(context, "IAP_ACCOUNT_UPGRADED_BILLING_LIBRARY", params);
    }

    /*-- Event: IAP_ACCOUNT_UPGRADED --*/
    private void trackIapUpgraded(Context context, Map<String, Object> params) {
        MixpanelTracker.trackEvent(context, "IAP_ACCOUNT_UPGRADED", params);
    }

    /**
     * Adds the two keys only when they were stored through setGlobalProperty. A search tracked
     * before either is set sends an empty map.
     */
    public void trackSearchDocuments(final Context context) {
        final HashMap<String, Object> searchParams = new HashMap<>();
        if (globalProperties.containsKey("search_source")) {
            searchParams.put("search_source", globalProperties.get("search_source"));
        }
        if (globalProperties.containsKey("total_file_cnt")) {
            searchParams.put("total_file_cnt", globalProperties.get("total_file_cnt"));
        }
        MixpanelTracker.trackEvent(context, "FEATURE_SEARCH_DOCUMENTS", searchParams);
    }

    public void trackViewNotificationPrompt(final Context context, final String userPath) {
        final HashMap<String, Object> viewNotification = new HashMap<>();
        viewNotification.put("user_path", userPath);
        MixpanelTracker.trackEvent(context, "VIEW_NOTIFICATION_PROMPT", viewNotification);
    }

    public void trackLicenceKeyError(final Context context, final String errorMessage) {
        final Map<String, Object> errorProps = new HashMap<>();
        errorProps.put("error_message", errorMessage);
        MixpanelTracker.trackEvent(context, "LICENCE_KEY_ERROR", errorProps);
    }

    public void trackFieldsAdded(final Context context, final String fieldType) {
        final Map<String, Object> fieldsProps = new HashMap<>();

        fieldsProps.put("field_type", fieldType);
        MixpanelTracker.trackEvent(context, "FIELDS_ADDED", fieldsProps);
    }

    /*-- Login and registration screens --*/
    public void trackLoginScreenViewed(final Context context,
                                       final String loginSource) {
        final Map<String, Object> loginWalkthroughScreen = new HashMap<>();

        // Platform is a constant, not read from the device. It is spelled with a capital P, the
        // same as in the login-failure and registration-failure events.
        loginWalkthroughScreen.put("Platform", "android");
        loginWalkthroughScreen.put("login_source", loginSource);

        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_LOGIN", loginWalkthroughScreen);
    }

    /**
     * Overwrites any earlier value for the same key without changing its position in the ordered
     * map. A null value is stored as well, and copyGlobalProperty later forwards it as null.
     */
    public void setGlobalProperty(final String key, final Object value) {
        globalProperties.put(key, value);
    }

    /**
     * Registers every global property set so far as analytics super properties, so later events
     * carry them. Without a context (a detached screen) nothing is registered.
     */
    public void applyGlobalProperties(final Context context) {
        if (context == null) {
            return;
        }
        // The whole shared map is passed, including keys that exist only for copying into single
        // events, such as file_type or search_source.
        MixpanelTracker.registerSuperProperties(context, globalProperties);
    }

    //field editing
    public void trackFieldsCopyAdded(final Context context,
                                     final boolean isThisPage,
                                     final String fieldType,
                                     final boolean isRequired,
                                     final int pageCount) {
        final Map<String, Object> fieldsCopyProps = new HashMap<>();

        // When isThisPage is false the copy scope is following_pages.
        final String updatedPageType = isThisPage ? "all_pages" : "following_pages";

        fieldsCopyProps.put("fields_copy_type", updatedPageType);
        fieldsCopyProps.put("field_type", fieldType);
        // is_required and page_cnt are autoboxed to Boolean and Integer, so the event carries
        // typed values, not strings.
        fieldsCopyProps.put("is_required", isRequired);
        fieldsCopyProps.put("page_cnt", pageCount);

        MixpanelTracker.trackEvent(context, "FIELDS_COPY_ADDED", fieldsCopyProps);
    }

    public void trackRegistrationScreenViewed(final Context context) {
        // Passes null, not an empty map, so the event carries no properties of its own.
        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_REGISTRATION", null);
    }

    public void trackFileEditingInitiated(final Context context,
                                          final String fileType,
                                          final String editingType,
                                          final String userPath,
                                          final boolean hasMarkers) {
        final Map<String, Object> editingProps = new HashMap<>();

        editingProps.put("file_type", fileType);
        editingProps.put("editing_type", editingType);
        editingProps.put("user_path", userPath);
        editingProps.put("has_markers", hasMarkers);

        MixpanelTracker.trackEvent(context, "FILE_EDITING_INITIATED", editingProps);
    }

    //Walkthrough
    public void trackWalkthroughViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_WALKTHROUGH", null);
    }

    //In-app banner (grace period, account hold)
    public void trackBannerTap(final Context context, final BannerItem item, final String action) {

        // item and its details are dereferenced without checks, so both must be non-null.
        final BannerItemDetails details = item.getBannerItemDetails();
        final String bannerType = details.getBannerType();

        // The banner type string is compared by value with the string the enum reports. A null
        // type matches neither branch. Any banner type other than grace and account hold produces
        // no event at all.
        if (Intrinsics.areEqual(bannerType, BannerType.GRACE.getBannerType())) {
            //grace period
            final String status = SubscriptionPlans.SubscriptionStatus.IN_GRACE.subscriptionStatus;

            // inapp_banner is passed in the userPath position, so it appears under user_path, and
            // the subscription status appears under subscription_state.
            trackBannerTapEvent(context, "inapp_banner", action, status);

        } else if (Intrinsics.areEqual(bannerType, BannerType.ACCOUNT_HOLD.getBannerType())) {
            //account hold
            final String status = SubscriptionPlans.SubscriptionStatus.ON_HOLD.subscriptionStatus;

            trackBannerTapEvent(context, "inapp_banner", action, status);
        }
    }

    //Document import tracking
    public void trackFileImport(final Context context) {
        // Only these four keys, set earlier through setGlobalProperty, reach the event. Because
        // entries are never removed, a key left over from an earlier import is sent again unless
        // it was overwritten.
        final HashMap<String, Object> importedFileType = new HashMap<>();

        copyGlobalProperty(importedFileType, "file_type");
        copyGlobalProperty(importedFileType, "file_size_mb");
        copyGlobalProperty(importedFileType, "import_source");
        copyGlobalProperty(importedFileType, "user_path");

        MixpanelTracker.trackEvent(context, "FILE_IMPORT", importedFileType);
    }

    public void trackBannerView(final Context context, final BannerItem item) {

        // Follows the same null requirements as trackBannerTap: item and its details must be
        // non-null.
        final BannerItemDetails details = item.getBannerItemDetails();
        final String bannerType = details.getBannerType();

        if (Intrinsics.areEqual(bannerType, BannerType.GRACE.getBannerType())) {
            //grace period
            final String status = SubscriptionPlans.SubscriptionStatus.IN_GRACE.subscriptionStatus;

            // Same branching as trackBannerTap, but through trackBannerViewEvent, which sends
            // VIEW_PAYMENT_UPDATE_ALERT without an action_type.
            trackBannerViewEvent(context, "inapp_banner", status);

        } else if (Intrinsics.areEqual(bannerType, BannerType.ACCOUNT_HOLD.getBannerType())) {
            //account hold
            final String status = SubscriptionPlans.SubscriptionStatus.ON_HOLD.subscriptionStatus;

            trackBannerViewEvent(context, "inapp_banner", status);
        }
    }

    /**
     * Reads the banner type directly from the item, not from a details object. Only item itself
     * must be non-null.
     */
    public void trackGraceInterstitialTap(final Context context, final BannerItem2 item, final String action) {

        final String bannerType = item.getBannerType();
        // A null banner type fails both tests, so no event is sent for it or for any other
        // unlisted type.
        if (bannerType != null && Intrinsics.areEqual(bannerType, BannerType.GRACE.getBannerType())) {
            //grace period
            final String status = SubscriptionPlans.SubscriptionStatus.IN_GRACE.subscriptionStatus;

            // graceperiod_interstitial takes the place of inapp_banner as user_path. Taps on both
            // surfaces share the TAP_PAYMENT_UPDATE_ALERT event name and differ only in that
            // value.
            trackBannerTapEvent(context, "graceperiod_interstitial", action, status);

        } else if (bannerType != null && Intrinsics.areEqual(bannerType, BannerType.ACCOUNT_HOLD.getBannerType())) {
            //account hold
            final String status = SubscriptionPlans.SubscriptionStatus.ON_HOLD.subscriptionStatus;

            trackBannerTapEvent(context, "graceperiod_interstitial", action, status);
        }
    }

    public void trackDraftSaveError(final Context context,
                                    final String errorSource,
                                    final String errorMessage,
                                    final boolean sync,
                                    final String draftId) {
        final Map<String, Object> draftSaveErrorProps = new HashMap<>();

        draftSaveErrorProps.put("error_source", errorSource);
        draftSaveErrorProps.put("error_reason", errorMessage);
        // A sync value of true is reported as draft_create and false as draft_update, so the
        // property is always one of those two strings.
        draftSaveErrorProps.put("draft_sync_type", sync ? "draft_create" : "draft_update");
        // A null draftId is replaced by an empty string, so draft_id is always present with a
        // string value.
        draftSaveErrorProps.put("draft_id", (draftId == null) ? "" : draftId);

        MixpanelTracker.trackEvent(context, "DRAFT_SAVED_ERROR", draftSaveErrorProps);
    }

    public void trackGraceInterstitialView(final Context context, final BannerItem2 item) {

        final String bannerType = item.getBannerType();
        if (bannerType != null && Intrinsics.areEqual(bannerType, BannerType.GRACE.getBannerType())) {
            //grace period
            final String status = SubscriptionPlans.SubscriptionStatus.IN_GRACE.subscriptionStatus;

            // Uses the same user_path value as trackGraceInterstitialTap, so view and tap events
            // for this surface can be matched on it.
            trackBannerViewEvent(context, "graceperiod_interstitial", status);

        } else if (bannerType != null && Intrinsics.areEqual(bannerType, BannerType.ACCOUNT_HOLD.getBannerType())) {
            //account hold
            final String status = SubscriptionPlans.SubscriptionStatus.ON_HOLD.subscriptionStatus;

            trackBannerViewEvent(context, "graceperiod_interstitial", status);
        }
    }

    //draft
    public void trackDraftSaved(final Context context) {
        MixpanelTracker.trackEvent(context, "DRAFT_SAVED_SUCCESS", null);
    }

    //field error
    public void trackNoFieldsError(final Context context, final String pendingFileId) {
        final Map<String, Object> noFieldsProps = new HashMap<>();

        noFieldsProps.put("pending_file_id", pendingFileId);
        MixpanelTracker.trackEvent(context, "NO_FIELDS_ERROR", noFieldsProps);
    }

    public void trackSignedDocumentSent(final Context context,
                                        final String exportType,
                                        final String userPath) {
        final Map<String, Object> sentDocumentProps = new HashMap<>();

        sentDocumentProps.put("export_destination", exportType);
        sentDocumentProps.put("user_path", userPath);

        MixpanelTracker.trackEvent(context, "FEATURE_SEND_SIGNED_DOCUMENT", sentDocumentProps);
    }

    public void trackWalkthroughStepViewed(final Context context, final int stepNo) {
        final Map<String, Object> stepViewProps = new HashMap<>();
        // device_type is Android with a capital A here, while trackUserProperties sends android in
        // lowercase.
        stepViewProps.put("device_type", "Android");

        // Steps are counted from 0. Steps 0, 1 and 2 become ONE, TWO and THREE. Any other number,
        // including 3 or a negative value, sends nothing.
        switch (stepNo) {
            case 0:
                MixpanelTracker.trackEvent(context, "VIEW_SCREEN_WALKTHROUGH_ONE", stepViewProps);
                break;
            case 1:
                MixpanelTracker.trackEvent(context, "VIEW_SCREEN_WALKTHROUGH_TWO", stepViewProps);
                break;
            case 2:
                MixpanelTracker.trackEvent(context, "VIEW_SCREEN_WALKTHROUGH_THREE", stepViewProps);
                break;
            default:
                break;
        }
    }

    //Announcement bar
    public void trackAnnouncementBarDismissed(final Context context, final String messageText) {
        final Map<String, Object> dismissedProps = new HashMap<>();

        dismissedProps.put("message_text", messageText);

        MixpanelTracker.trackEvent(context, "ANNOUNCEMENT_BAR_DISMISSED", dismissedProps);
    }

    //Licence key
    public void trackLicenceKeyInitialisationError(final Context context, final String reason) {
        final Map<String, Object> licenceProps = new HashMap<>();

        licenceProps.put("reason", reason);

        MixpanelTracker.trackEvent(context, "LICENCE_KEY_INITIALISATION_ERROR", licenceProps);
    }

    public void trackAnnouncementBarViewed(final Context context, final BannerItem item) {
        final Map<String, Object> announcementProps = new HashMap<>();
        // All four values come from the banner details, so item and its details must be non-null.
        final BannerItemDetails details = item.getBannerItemDetails();

        announcementProps.put("msg_id", details.getBannerId());
        announcementProps.put("message_text", details.getBannerTitle());
        announcementProps.put("inapp_category", details.getInAppCategory());
        announcementProps.put("inapp_subcategory", details.getInAppSubcategory());

        MixpanelTracker.trackEvent(context, "VIEW_ANNOUNCEMENT_BAR", announcementProps);
    }

    public void trackLicenceKeyInitialisationSuccess(final Context context, final String reason) {
        final Map<String, Object> licenceProps = new HashMap<>();

        licenceProps.put("reason", reason);

        MixpanelTracker.trackEvent(context, "LICENCE_KEY_INITIALISATION_SUCCESS", licenceProps);
    }

    public void trackAnnouncementBarTapped(final Context context,
                                           final BannerItem item,
                                           final String actionType,
                                           final String announcementCta,
                                           final String ctaTitle) {
        final Map<String, Object> announcementProps = new HashMap<>();
        final BannerItemDetails details = item.getBannerItemDetails();

        // The first four keys match trackAnnouncementBarViewed, so a view and a tap on the same
        // banner share msg_id and the message text.
        announcementProps.put("msg_id", details.getBannerId());
        announcementProps.put("message_text", details.getBannerTitle());
        announcementProps.put("inapp_category", details.getInAppCategory());
        announcementProps.put("inapp_subcategory", details.getInAppSubcategory());
        announcementProps.put("action_type", actionType);
        announcementProps.put("announcement_cta", announcementCta);
        announcementProps.put("cta_title", ctaTitle);

        MixpanelTracker.trackEvent(context, "TAP_ANNOUNCEMENT_BAR", announcementProps);
    }

    /*-- Event: IAP_ACCOUNT_UPGRADE_FAILED --*/
    public void trackIapUpgradeFailed(final Context context,
                                      final String failurePath,
                                      final String errorCode,
                                      final String errorDesc,
                                      final String errorSource,
                                      final String plan,
                                      final String billingCycle,
                                      final String productId,
                                      final String userPath,
                                      final String featureUsageIntend,
                                      final String utmSource) {
        // The account type is read when the failure is sent and goes under old_plan_type. Unlike
        // buildPlanParams, it gets no _trial suffix and no credits are added.
        final String userType = SubscriptionPlans.getUserAccountType(context);

        final Map<String, Object> iapFailedProps = new HashMap<>();

        iapFailedProps.put("failure_path", failurePath);
        iapFailedProps.put("failure_error_source", errorSource);
        iapFailedProps.put("failure_error_code", errorCode);
        iapFailedProps.put("failure_error_desc", errorDesc);
        // plan is written under both plan_type and new_plan_type, so both keys always hold the
        // same value.
        iapFailedProps.put("plan_type", plan);
        iapFailedProps.put("new_plan_type", plan);
        iapFailedProps.put("old_plan_type", userType);
        iapFailedProps.put("product_identifier", productId);
        iapFailedProps.put("subscription_period", billingCycle);
        // Unlike buildPlanParams, user_path and feature_usage_intend are added even when null or
        // empty. This event always contains both keys.
        iapFailedProps.put("user_path", userPath);
        iapFailedProps.put("feature_usage_intend", featureUsageIntend);
        iapFailedProps.put("utm_source", utmSource);

        MixpanelTracker.trackEvent(context, "IAP_ACCOUNT_UPGRADE_FAILED", iapFailedProps);
    }

    public void trackInPersonFlowCancelled(final Context context) {
        MixpanelTracker.trackEvent(context, "INPERSON_FLOW_CANCELLED", null);
    }

    //in-person flow
    public void trackInPersonFlowInitiated(final Context context,
                                           final boolean isSequential,
                                           final int signerCount) {
        final Map<String, Object> flowInitiated = new HashMap<>();

        // source and source_type are both fixed to template. The signer count is written under
        // both count_signers and signing_party_count.
        flowInitiated.put("source", "template");
        flowInitiated.put("source_type", "template");
        flowInitiated.put("flow_type", isSequential ? "sequential" : "parallel");
        flowInitiated.put("count_signers", signerCount);
        flowInitiated.put("signing_party_count", signerCount);

        MixpanelTracker.trackEvent(context, "INPERSON_FLOW_INITIATED", flowInitiated);
    }

    public void trackRecipientEditingCompleted(final Context context,
                                               final int initialCount,
                                               final int finalCount) {
        final Map<String, Object> edingCompleted = new HashMap<>();

        edingCompleted.put("initial_rcpnt_count", initialCount);
        edingCompleted.put("final_rcpnt_count", finalCount);

        MixpanelTracker.trackEvent(context, "RS_RECIPIENT_EDITING_COMPLETED", edingCompleted);
    }

    public void trackInPersonSignTapped(final Context context,
                                        final String source,
                                        final String path) {
        final Map<String, Object> signTapped = new HashMap<>();

        // source is written under both source and source_type, while path keeps its own key.
        signTapped.put("source", source);
        signTapped.put("source_type", source);
        signTapped.put("path", path);

        MixpanelTracker.trackEvent(context, "TAP_SIGN_INPERSON", signTapped);
    }

    public void trackRecipientEditingInitiated(final Context context,
                                               final String source) {
        final Map<String, Object> edingInitiated = new HashMap<>();

        edingInitiated.put("source", source);

        MixpanelTracker.trackEvent(context, "RS_RECIPIENT_EDITING_INITIATED", edingInitiated);
    }

    public void trackInterstitialTapped(final Context context,
                                        final String actionType) {
        final Map<String, Object> interstitialProps = new HashMap<>();

        interstitialProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_INTERSTITIAL_SCREEN", interstitialProps);
    }

    public void trackRecipientInfoEdited(final Context context,
                                         final Map<String, Object> editedFields,
                                         final int count,
                                         final int deleteCount) {
        final Map<String, Object> edingCompleted = new HashMap<>();

        // The caller's map is nested as the value of a single property, not merged into the
        // event's top-level keys.
        edingCompleted.put("edited_fields", editedFields);
        edingCompleted.put("edited_signer_cnt", count);
        edingCompleted.put("deleted_signer_cnt", deleteCount);

        MixpanelTracker.trackEvent(context, "EDIT_RS_RECIPIENT_INFO", edingCompleted);
    }

    /*-- Event: IAP_ACCOUNT_UPGRADE_CANCELLED -- */
    public void trackIapUpgradeCancelled(final Context context,
                                         final String plan,
                                         final String billingCycle,
                                         final String productId,
                                         final String userPath,
                                         final String featureUsageIntend,
                                         final String utmSource) {
        final Map<String, Object> iapCancelProps = new HashMap<>();
        // old_plan_type is the account type at the moment of cancelling. plan goes under both
        // plan_type and new_plan_type, as in trackIapUpgradeFailed.
        final String userType = SubscriptionPlans.getUserAccountType(context);

        iapCancelProps.put("plan_type", plan);
        iapCancelProps.put("new_plan_type", plan);
        iapCancelProps.put("old_plan_type", userType);
        iapCancelProps.put("subscription_period", billingCycle);
        iapCancelProps.put("product_identifier", productId);
        iapCancelProps.put("user_path", userPath);
        iapCancelProps.put("feature_usage_intend", featureUsageIntend);
        iapCancelProps.put("utm_source", utmSource);

        MixpanelTracker.trackEvent(context, "IAP_ACCOUNT_UPGRADE_CANCELLED", iapCancelProps);

    }

    //Request editing
    public void trackRequestEditingFailure(final Context context,
                                           final int statusCode,
                                           final boolean selfSignerFlow) {
        final Map<String, Object> editingFailedProps = new HashMap<>();

        final String errorCode;
        // Turns a status code into a label, and only 409 depends on selfSignerFlow. For example,
        // 409 with selfSignerFlow true gives Sender Race Condition and with false gives Signer
        // Race Condition. 500, 404 or any other unlisted code gives Others.
        switch (statusCode) {
            case 409:
                errorCode = (selfSignerFlow ? "Sender" : "Signer") + " Race Condition";
                break;
            case 400:
                errorCode = "Bad Request";
                break;
            case 401:
                errorCode = "Unauthorised Editor";
                break;
            case 403:
                errorCode = "Signer already finalised/declined";
                break;
            default:
                errorCode = "Others";
                break;
        }
        editingFailedProps.put("error_code", errorCode);
        MixpanelTracker.trackEvent(context, "RS_EDITING_FAILURE", editingFailedProps);
    }

    /*-- Sign all fields, grouped by field type, type and page count --*/
    public void trackSignAllFieldsTapped(final Context context,
                                         final String fieldType,
                                         final int pageCnt,
                                         final String type) {
        final Map<String, Object> signAllFieldsProps = new HashMap<>();

        signAllFieldsProps.put("field_type", fieldType);
        signAllFieldsProps.put("type", type);
        signAllFieldsProps.put("page_cnt", pageCnt);

        MixpanelTracker.trackEvent(context, "TAP_SIGN_ALL_FIELDS",
                signAllFieldsProps);
    }

    public void trackRequestSignatureTapped(final Context context,
                                            final String userPath,
                                            final String fileType) {
        final Map<String, Object> signTappedProps = new HashMap<>();

        signTappedProps.put("user_path", userPath);
        signTappedProps.put("file_type", fileType);

        MixpanelTracker.trackEvent(context, "TAP_REQUEST_SIGNATURE", signTappedProps);
    }

    public void trackSignAllTapped(final Context context,
                                          final SignFieldType annotationSubType,
                                          final boolean signAll,
                                          final String type,
                                          final int pageCnt) {
        final String annotationType;
        // A switch on an enum needs a non-null annotationSubType, or it throws
        // NullPointerException before any event is sent. The first-party, second-party and self
        // variants each collapse into one label, so the event does not record whose field it was.
        // Any other SignFieldType constant is reported as unknown.
        switch (annotationSubType) {
            case SIGNATURE_FIRST_PARTY:
            case SIGNATURE_SECOND_PARTY:
            case SIGNATURE_SELF:
                annotationType = "signature";
                break;

            case INITIALS_FIRST_PARTY:
            case INITIALS_SECOND_PARTY:
            case INITIALS_SELF:
                annotationType = "initials";
                break;

            case FREE_STYLE:
                annotationType = "freestyle";
                break;

            default:
                annotationType = "unknown";
                break;
        }

        // signAll false covers both the following-pages case and any other non-all use, reported
        // as sign_following.
        final String action = signAll ? "sign_all" : "sign_following";
        final Map<String, Object> signAllProps = new HashMap<>();

        signAllProps.put("annotation_type", annotationType);
        signAllProps.put("action", action);
        signAllProps.put("type", type);
        signAllProps.put("page_cnt", pageCnt);

        MixpanelTracker.trackEvent(context, "TAP_SIGN_ALL", signAllProps);
    }

    public void trackInPersonFlowCompleted(final Context context, final String source,
                                           final int signerCount) {
        final Map<String, Object> flowCompleted = new HashMap<>();

        // Unlike trackInPersonFlowInitiated, only source_type and signing_party_count are sent,
        // with no source or count_signers key.
        flowCompleted.put("source_type", source);
        flowCompleted.put("signing_party_count", signerCount);

        MixpanelTracker.trackEvent(context, "INPERSON_FLOW_COMPLETED", flowCompleted);
    }

    /*-- Event for draw signature action --*/
    public void trackSignatureDrawn(final Context context) {
        final Map<String, Object> signatureDrawnProps = new HashMap<>();

        signatureDrawnProps.put("type", "drawing");
        MixpanelTracker.trackEvent(context, "SIGNATURE_DRAWN",
                signatureDrawnProps);
    }

    public void trackInPersonSignerFinalized(final Context context, final boolean selfSigner) {
        final Map<String, Object> signerFinalized = new HashMap<>();

        // source_type is fixed to template, whatever flow the caller came from.
        signerFinalized.put("self_signer", selfSigner);
        signerFinalized.put("source_type", "template");

        MixpanelTracker.trackEvent(context, "INPERSON_FLOW_SIGNER_FINALIZE", signerFinalized);
    }

    public void trackUserProperties(final Context context,
                                    final SharedPreferences pref,
                                    final String email) {
        // A null context returns before anything is read. pref is used later without a check, so
        // callers must pass non-null preferences.
        if(context == null)
            return;

        final Map<String, Object> updateProps = new HashMap<>();

        final boolean isPaid = SubscriptionPlans.isPaidUser(context);
        // This is getAccountType, not the getUserAccountType used by the event methods. Its result
        // drives getPlanName, getBillingCycle and getCredits, which all match lowercase values
        // such as basic and freeplan, so it must be non-null.
        final String accountType = SubscriptionPlans.getAccountType(context);
        final String planName = getPlanName(isPaid, accountType);

        updateProps.put("user_type", planName);

        // Both a null and an empty email are reported as NA.
        final String updatedEmail = TextUtils.isEmpty(email) ? "NA" : email;
        updateProps.put("user_email", updatedEmail);

        updateProps.put("Is Paid", isPaid);
        // Worked example: a paid standard account whose cycle value is 12 reports annual. An
        // unpaid standard account, or any basic or freeplan account, reports NA.
        updateProps.put("current_billing_cycle", getBillingCycle(context, accountType, isPaid));

        final int credits = getCredits(context, accountType);
        updateProps.put("credits", credits);
        // plan holds the same value as user_type, recomputed from the same two inputs.
        updateProps.put("plan", getPlanName(isPaid, accountType));

        // Sent as text such as "12", because getDaysSinceInstall returns a String.
        updateProps.put("Days Since Install", getDaysSinceInstall(context));

        /*-- Days since registered --*/
        final String created = pref.getString("PREFS_CREATED_TIME", "0");
        // The stored value is treated as whole seconds and multiplied by 1000 to get milliseconds
        // for getDaysElapsed. The default "0" gives 0 days. A value that is not a decimal integer
        // makes Long.parseLong throw NumberFormatException, which nothing here catches, so no
        // properties are sent. Example: a value set 3 days and 2 hours ago gives 3.
        final long createdTime = created != null ? Long.parseLong(created) : 0;
        final int regDays = getDaysElapsed(createdTime * 1000);
        updateProps.put("days_since_registration", regDays);

        // source and campaign fall back to Unknown when they were never stored in these
        // preferences.
        updateProps.put("source", pref.getString("source", "Unknown"));
        updateProps.put("campaign", pref.getString("campaign", "Unknown"));
        // Locale.toString joins language and country with an underscore, for example en_US, or
        // just en when no country is set.
        updateProps.put("locale", Locale.getDefault().toString());
        updateProps.put("Platform", "android");
        updateProps.put("device_type", "android");

        // Sent as user properties through setUserProperties, not as an event, so no event name is
        // involved.
        MixpanelTracker.setUserProperties(context, updateProps);
    }

    //Login failed
    public void trackLoginFailed(final Context context,
                                 final String loginSource,
                                 final String errorType,
                                 final String errorDescription,
                                 final String errorCode,
                                 final String email) {

        final Map<String, Object> loginFailedProps = new HashMap<>();

        // Through trackLoginFailed$default, errorCode and email may arrive as NA. Otherwise null
        // values are put into the map as they are.
        loginFailedProps.put("login_source", loginSource);
        loginFailedProps.put("error_type", errorType);
        loginFailedProps.put("Platform","android");
        loginFailedProps.put("error_description", errorDescription);
        loginFailedProps.put("error_code", errorCode);
        loginFailedProps.put("user_email", email);

        MixpanelTracker.trackEvent(context, "LOGIN_FAILED", loginFailedProps);
    }

    public void trackBillingCycleUpdateAlertTapped(final Context context,
                                                   final String actionType,
                                                   final String plan,
                                                   final String userPath) {
        final Map<String, Object> billingCycleUpdateTapProps = new HashMap<>();

        // Auto-renewal is on unless isCancelled reports the subscription cancelled. It is read at
        // send time, not passed by the caller.
        final String autoRenewStatus = SubscriptionPlans.isCancelled(context) ? "off" : "on";

        billingCycleUpdateTapProps.put("user_path", userPath);
        billingCycleUpdateTapProps.put("plan", plan);
        billingCycleUpdateTapProps.put("action_type", actionType);
        billingCycleUpdateTapProps.put("Auto-renewal", autoRenewStatus);

        MixpanelTracker.trackEvent(context, "TAP_BILLING_CYCLE_UPDATE_ALERT",
                billingCycleUpdateTapProps);
    }

    // Cancellation reason step 2 continue button
    public void trackCancellationReasonsStep2Tapped(final Context context, final String reason, final String reasonText) {
        final Map<String, Object> cancellationReasonStep2TappedProps = new HashMap<>();

        cancellationReasonStep2TappedProps.put("reason", reason);
        cancellationReasonStep2TappedProps.put("reason_text", reasonText);
        // Only isMonthlyBilling is tested, so every result other than monthly is reported as
        // annual.
        cancellationReasonStep2TappedProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        cancellationReasonStep2TappedProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context,
                "TAP_CANCELLATION_REASONS_STEP2",
                cancellationReasonStep2TappedProps);
    }

    //Successful login
    public void trackLoginSuccess(final Context context,
                                  final String loginSource) {
        final Map<String, Object> loginSuccessProps = new HashMap<>();

        loginSuccessProps.put("login_source", loginSource);
        MixpanelTracker.trackEvent(context, "LOGIN_SUCCESS", loginSuccessProps);
    }

    //Cancel subscription
    public void trackCancelSubscriptionFeature(final Context context) {
        final Map<String, Object> cancelSubProps = new HashMap<>();

        // The same monthly-or-annual rule as the cancellation-reason events, so all events in the
        // cancel flow report the period the same way.
        cancelSubProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ?
                        "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        cancelSubProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context, "FEATURE_CANCEL_SUBSCRIPTION", cancelSubProps);
    }

    public void trackTimestampedEvent(final Context context,
                                      final String source,
                                      final String email,
                                      final long timestamp) {

        // No event is sent here. isCorporateEmail reduces the email to a boolean, and the
        // timestamp, in milliseconds since the epoch, is formatted as UTC text before
        // setDomainRegistration is called. For example, a timestamp of 0 becomes
        // 1970-01-01T00:00:00Z.
        MixpanelTracker.setDomainRegistration(context,
                ZenviRelUtils.isCorporateEmail(email),
                formatUtcTimestamp(timestamp),
                source);
    }

    //User logout
    public void trackLogout(final Context context, Map<String, Object> userProps) {
        // The order matters: the logout event is recorded first and the flush is requested
        // afterwards.
        MixpanelTracker.trackEvent(context, "LOGOUT_SUCCESS", userProps);
        MixpanelTracker.flush(context);
    }

/*-- Events for signature editing --*/
    public void trackEditSignatureTapped(final Context context,
                                         final String annotationType,
                                         final String sourceType) {
        final Map<String, Object> editSignatureTappedProps = new HashMap<>();

        editSignatureTappedProps.put("annotation_type", annotationType);
        editSignatureTappedProps.put("source_type", sourceType);

        MixpanelTracker.trackEvent(context, "TAP_EDIT_SIGNATURE",
                editSignatureTappedProps);
    }

    // organization user properties
    public void setCompanyDetails(final Context context,
                                  final String companyName,
                                  final String employeeCount) {
        MixpanelTracker.setCompanyInfo(context, companyName, employeeCount);
    }

    /*-- Event for adding all the core global property that required --*/
    public void trackPurchaseRecommendedViewed(final Context context) {
        // Copies four keys from the global properties. Unlike trackPurchaseScreenViewed,
        // utm_source is not copied for this screen.
        final HashMap<String, Object> map = new HashMap<>();
        copyGlobalProperty(map, "user_path");
        copyGlobalProperty(map, "plan_type");
        copyGlobalProperty(map, "subscription_period");
        copyGlobalProperty(map, "feature_usage_intend");

        // The collected map is also written to the app log under the Subscription tag before it is
        // sent.
        AppLogger.log("Subscription","map details : " + map);
        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_PURCHASE_RECOMMENDED", map);
    }

    public void trackPurchaseRecommendedTapped(final Context context,
                                               final String userPath,
                                               final String actionType) {
        final Map<String, Object> purchaseScreenTappedProps = new HashMap<>();

        purchaseScreenTappedProps.put("action_type", actionType);
        purchaseScreenTappedProps.put("user_path", userPath);

        MixpanelTracker.trackEvent(context, "TAP_SCREEN_PURCHASE_RECOMMENDED",
                purchaseScreenTappedProps);
    }

    //set user name
    public void setNameAndOccupation(final Context context,
                                     final String fullName,
                                     final String occupation) {
        MixpanelTracker.setUserProfile(context, fullName, occupation);
    }

    public void trackPurchaseScreenViewed(final Context context) {
        // Each key appears only if it was set earlier through setGlobalProperty. A purchase screen
        // shown before those are set sends fewer keys, not null values.
        final HashMap<String, Object> map = new HashMap<>();
        copyGlobalProperty(map, "user_path");
        copyGlobalProperty(map, "plan_type");
        copyGlobalProperty(map, "subscription_period");
        copyGlobalProperty(map, "feature_usage_intend");
        copyGlobalProperty(map, "utm_source");

        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_PURCHASE", map);
    }

    public void trackOnboardingAddSignatureTapped(final Context context,
                                                  final String actionType) {
        final Map<String, Object> onBoardingAddSignatureProps = new HashMap<>();

        onBoardingAddSignatureProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_ONBOARDING_ADD_SIGNATURE",
                onBoardingAddSignatureProps);
    }

    public void trackPlanPurchaseTapped(final Context context,
                                        final UpgradeEventParams params,
                                        final String plan,
                                        final String billingCycle) {
        final Map<String, Object> purchaseTappedProps = new HashMap<>();

        // params may be null. Each nested value is null-checked, so a missing params or user path
        // puts a null user_path instead of throwing. getKey supplies the text sent for both the
        // user path and the feature flag.
        final UpgradeSource userPath = params != null ? params.getUserPath() : null;
        purchaseTappedProps.put("user_path", userPath != null ? userPath.getKey() : null);
        purchaseTappedProps.put("plan_type", plan);
        purchaseTappedProps.put("subscription_period", billingCycle); //monthly or annual
        final FeatureFlag featureUsageIntend = params != null ? params.getFeatureUsageIntend() : null;
        purchaseTappedProps.put("feature_usage_intend", featureUsageIntend != null ? featureUsageIntend.getKey() : null);
        final String utmSource = params != null ? params.getUtmSource() : null;
        // Only utm_source has a fallback: null becomes NA, while user_path and
        // feature_usage_intend stay null when missing.
        purchaseTappedProps.put("utm_source", utmSource != null ? utmSource : "NA");

        MixpanelTracker.trackEvent(context, "TAP_PLAN_PURCHASE", purchaseTappedProps);
    }

    public void trackOnboardingCtaTapped(final Context context,
                                         final String actionType) {
        final Map<String, Object> onboardingCtaProps = new HashMap<>();

        onboardingCtaProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_ONBOARDING_CTA",
                onboardingCtaProps);
    }

    public void trackSignatureRequestFailed(final Context context,
                                            final String sourceType,
                                            final String fileId,
                                            final boolean isFileRenamed,
                                            final boolean hasMarkers,
                                            final int signingPartyCount,
                                            final boolean selfSignerFlow,
                                            final String errorType,
                                            final boolean isRequestSequential,
                                            final int errorCode) {
        final Map<String, Object> failedProps = new HashMap<>();

        failedProps.put("source_type", sourceType);
        failedProps.put("source_type_id", fileId);
        failedProps.put("renamed", isFileRenamed);
        failedProps.put("has_markers", hasMarkers);
        failedProps.put("signing_party_cnt", signingPartyCount);
        failedProps.put("self_signer", selfSignerFlow);
        failedProps.put("error_type", errorType);
        failedProps.put("errorCode", errorCode);
        // isRequestSequential chooses between the two request-type labels, the same pair used by
        // trackSignatureRequestInitiated and trackSignatureRequestPreparing.
        failedProps.put("request_type", isRequestSequential ? "sequential" : "parallel");

        MixpanelTracker.trackEvent(context, "REQUEST_SIGNATURE_FAILURE", failedProps);
    }

    /*-- Import document category properties--*/
    public void trackImportNewDocumentTapped(final Context context,
                                             final String actionType) {
        final Map<String, Object> importDocumentProps = new HashMap<>();

        importDocumentProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_IMPORT_NEW_DOCUMENT",
                importDocumentProps);
    }

    /**
     * Formats the current time in UTC. The Z is a quoted literal, so the output is right only
     * because the zone is set to UTC just below. For example, 1,000 ms after the epoch formats as
     * 1970-01-01T00:00:01Z.
     */
    public String getUtcTimestamp() {
        final Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'" , Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    //registration failed
    public void trackEmailRegisterFailed(final Context context,
                                         final String errorType,
                                         final String errorDesc) {

        final Map<String, Object> emailRegFailedProps = new HashMap<>();

        // login_source is fixed to email, and Platform is fixed to android, the same as in the
        // login-failure event.
        emailRegFailedProps.put("login_source", "email");
        emailRegFailedProps.put("error_type", errorType);
        emailRegFailedProps.put("Platform", "android");
        emailRegFailedProps.put("error_description", errorDesc);
        MixpanelTracker.trackEvent(context, "REGISTER_FAILED", emailRegFailedProps);
    }

    public void trackOnboardingCompletedTapped(final Context context,
                                               final String actionType,
                                               final String userPath) {
        final Map<String, Object> onboardingCompletedTappedProps = new HashMap<>();

        onboardingCompletedTappedProps.put("action_type", actionType);
        onboardingCompletedTappedProps.put("user_path", userPath);

        MixpanelTracker.trackEvent(context, "TAP_ONBOARDING_COMPLETED",
                onboardingCompletedTappedProps);
    }

    /**
     * Same pattern as getUtcTimestamp but for a given time in milliseconds since the epoch. For
     * example, 86,400,000 formats as 1970-01-02T00:00:00Z. A new formatter is created on each
     * call, so calls never share SimpleDateFormat state.
     */
    public String formatUtcTimestamp(final long timestamp) {
        final Date date = new Date(timestamp);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'" , Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    // Register success
    public void trackRegistrationSuccess(final Context context,
                                         final String regSource,
                                         final String userEmail) {
        //attach the registration date before the event
        attachRegistrationDate(context);

        // Built after attachRegistrationDate has run, so the registration super property is set
        // before this event is sent.
        final Map<String, Object> regSuccessProps = new HashMap<>();

        regSuccessProps.put("reg_source", regSource);
        regSuccessProps.put("user_email", userEmail);

        MixpanelTracker.trackEvent(context, "REGISTRATION_SUCCESS", regSuccessProps);
    }

    /**
     * Shared by trackBannerTap and trackGraceInterstitialTap. Those callers pass a surface name in
     * the userPath position, and the subscription status under subscription_state.
     */
    public void trackBannerTapEvent(final Context context, final String userPath,
                                    final String action, final String subscriptionState) {
        final Map<String, Object> billingTapProps = new HashMap<>();

        billingTapProps.put("user_path", userPath);
        billingTapProps.put("action_type", action);
        billingTapProps.put("subscription_state", subscriptionState);

        MixpanelTracker.trackEvent(context, "TAP_PAYMENT_UPDATE_ALERT", billingTapProps);
    }

    public void trackSignatureRequestCompleted(final Context context,
                                               final Map<String, Object> completedProps) {
        // The caller's map is sent as the event's properties, with no keys added here.
        MixpanelTracker.trackEvent(context, "REQUEST_SIGNATURE_COMPLETED", completedProps);
    }

    public void trackResendOtpTapped(final Context context) {
        final Map<String, Object> resendOtpProps = new HashMap<>();

        resendOtpProps.put("action_type", "resend");

        MixpanelTracker.trackEvent(context, "TAP_RESEND_OTP", resendOtpProps);
    }

    /**
     * One event per attachment a signer uploaded with a request: its label, file type and size.
     */
    public void trackAttachmentAdded(final Context context, final String attachmentName,
                                     final String attachmentType, final String attachmentSize) {
        final Map<String, Object> attachmentProps = new HashMap<>();
        attachmentProps.put("attachment_name", attachmentName);
        attachmentProps.put("attachment_type", attachmentType);
        attachmentProps.put("attachment_size", attachmentSize);
        MixpanelTracker.trackEvent(context, "ATTACHMENT_ADDED", attachmentProps);
    }

    /**
     * How a signer's attachment step ended: how many requested attachments were uploaded and how
     * many were skipped.
     */
    public void trackAttachmentsSummary(final Context context, final int uploadedCount, final int skippedCount) {
        final Map<String, Object> summaryProps = new HashMap<>();
        summaryProps.put("uploaded_cnt", uploadedCount);
        summaryProps.put("skipped_cnt", skippedCount);
        MixpanelTracker.trackEvent(context, "ATTACHMENTS_SUMMARY", summaryProps);
    }

    /**
     * A signer started signing a request on this device: which list the document came from, the
     * signing mode (e.g. remote_sign) and the screen it was started from.
     */
    public void trackRemoteSignInitiated(final Context context, final String documentCategory,
                                         final String signMode, final String userPath) {
        final Map<String, Object> initiatedProps = new HashMap<>();
        initiatedProps.put("doc_category", documentCategory);
        initiatedProps.put("sign_mode", signMode);
        initiatedProps.put("user_path", userPath);
        MixpanelTracker.trackEvent(context, "REMOTE_SIGN_INITIATED", initiatedProps);
    }

    public void trackRequestSignerFinalized(final Context context,
                                            final boolean isAuthenticated,
                                            final String authenticationType,
                                            final boolean hasMarkers,
                                            final int totalMarkersCount,
                                            final int filledMarkersCount,
                                            final int sessionTime,
                                            final int totalPageCount,
                                            final String requestType,
                                            final boolean isEnvelope,
                                            final boolean isDocsRequested) {
        final Map<String, Object> finalizedProps = new HashMap<>();

        // A local constant, so is_aadhaar is false on every event this method sends.
        final boolean isUserIdentityVerified = false;

        finalizedProps.put("is_authenticated", isAuthenticated);
        finalizedProps.put("auth_type", authenticationType);
        finalizedProps.put("has_markers", hasMarkers);
        finalizedProps.put("count_user_markers", totalMarkersCount);
        finalizedProps.put("count_user_markers_filled", filledMarkersCount);
        finalizedProps.put("session_time", sessionTime);
        finalizedProps.put("page_cnt", totalPageCount);//page count
        finalizedProps.put("request_type", requestType);
        // device_type is the constant Android, capitalised as in trackWalkthroughStepViewed.
        finalizedProps.put("device_type", "Android");
        finalizedProps.put("is_envelope", isEnvelope);
        finalizedProps.put("is_aadhaar", isUserIdentityVerified);
        finalizedProps.put("is_document_requested", isDocsRequested);

        MixpanelTracker.trackEvent(context, "REQUEST_SIGNATURE_SIGNER_FINALIZE", finalizedProps);
    }

    public void trackCancellationReasonsTapped(final Context context, final String reason) {
        final Map<String, Object> cancellationReasonTappedProps = new HashMap<>();

        cancellationReasonTappedProps.put("reason", reason);
        // Non-monthly billing is reported as annual, as in the other cancellation events.
        cancellationReasonTappedProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        cancellationReasonTappedProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context, "TAP_SCREEN_CANCELLATION_REASONS", cancellationReasonTappedProps);
    }

    /*--Request signature initiated--*/
    public void trackSignatureRequestInitiated(final Context context,
                                               final boolean ccAdded,
                                               final boolean hasMarkers,
                                               final boolean fileRenamed,
                                               final boolean isRequestSequential,
                                               final int signingPartyCount,
                                               final String fileType,
                                               final String sourceType,
                                               final String messageText,
                                               final String fileId,
                                               final boolean selfSignerFlow) {
        final Map<String, Object> initiatedParams = new HashMap<>();

        // auth_type and is_envelope are constants here, no_auth and false, whatever request is
        // being sent.
        initiatedParams.put("auth_type", "no_auth");
        initiatedParams.put("cc_added", ccAdded);
        initiatedParams.put("has_markers", hasMarkers);
        initiatedParams.put("is_envelope", false);
        initiatedParams.put("renamed", fileRenamed);
        initiatedParams.put("request_type", isRequestSequential ?  "sequential" : "parallel");
        initiatedParams.put("signing_party_cnt", signingPartyCount);
        initiatedParams.put("source_type", sourceType);
        initiatedParams.put("file_type", fileType);
        initiatedParams.put("message_text", messageText);
        initiatedParams.put("source_type_id", fileId);

        // self_signer records whether the sender is also a signer. It is passed straight from the
        // caller.
        initiatedParams.put("self_signer", selfSignerFlow);

        MixpanelTracker.trackEvent(context, "REQUEST_SIGNATURE_INITIATED", initiatedParams);
    }

    public void trackCancelSubscriptionFinalStepTapped(final Context context,
                                                       final String reason,
                                                       final String reasonText,
                                                       final String actionType) {
        final Map<String, Object> subFinalStepTapProps = new HashMap<>();

        subFinalStepTapProps.put("reason", reason);
        subFinalStepTapProps.put("reason_text", reasonText);
        subFinalStepTapProps.put("action_type", actionType);
        subFinalStepTapProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        subFinalStepTapProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context,
                "TAP_SCREEN_CANCEL_SUBSCRIPTION_FINAL_STEP", subFinalStepTapProps);
    }

    public void trackSignatureRequestPreparing(final Context context,
                                               final int countOfRecipients,
                                               final String sourceType,
                                               final boolean isRequestSequential,
                                               final boolean ccAdded) {
        final Map<String, Object> initiatedParams = new HashMap<>();

        initiatedParams.put("count_of_recipients", countOfRecipients);
        initiatedParams.put("source_type", sourceType);
        // Uses the same sequential and parallel labels as trackSignatureRequestInitiated, so the
        // two events can be compared on request_type.
        initiatedParams.put("request_type", isRequestSequential ? "sequential" : "parallel");
        initiatedParams.put("cc_added", ccAdded);

        MixpanelTracker.trackEvent(context, "REQUEST_SIGNATURE_PREPARING_INITIATED", initiatedParams);
    }

    public void trackTemplateLinkShared(final Context context,
                                        final String planName) {
        final Map<String, Object> templateLinkSharedProps = new HashMap<>();

        templateLinkSharedProps.put("user_type", planName);

        MixpanelTracker.trackEvent(context, "SHARE_TEMPLATE_LINK", templateLinkSharedProps);
    }

    public void trackSelfSignatureCompleted(final Context context) {
        MixpanelTracker.trackEvent(context, "SELF_SIGNATURE_COMPLETED", null);
    }

    public void trackQrCodeGenerated(final Context context,
                                     final boolean isSuccess,
                                     final String planName) {
        final Map<String, Object> qrShareProps = new HashMap<>();

        qrShareProps.put("user_type", planName);

        // isSuccess chooses only the event name. The properties are identical for both outcomes.
        if (isSuccess)
            MixpanelTracker.trackEvent(context, "GENERATE_QR_CODE_SUCCESS", qrShareProps);
        else
            MixpanelTracker.trackEvent(context, "GENERATE_QR_CODE_FAILED", qrShareProps);
    }

    //App install
    public void trackInstall(final Context context) {
        final Map<String, Object> installProps = new HashMap<>();
        // Registered as a super property, not sent as an event. The value is the time this method
        // runs, with no trailing Z.
        installProps.put("Install Date", getCurrentIsoTime());

        MixpanelTracker.registerSuperProperties(context, installProps);
    }

    public void trackCompanyNameFailed(final Context context,
                                       final String companyName,
                                       final String empCount,
                                       final String errorType,
                                       final String errorDesc) {
        final Map<String, Object> companyFailedProps = new HashMap<>();

        companyFailedProps.put("company_name", companyName);
        companyFailedProps.put("employee_count", empCount);
        companyFailedProps.put("error_type", errorType);
        companyFailedProps.put("error_description", errorDesc);

        MixpanelTracker.trackEvent(context, "SET_FULLNAME_FAILED", companyFailedProps);
    }

    public void trackQrCodeShared(final Context context,
                                  final String planName) {
        final Map<String, Object> qrShareProps = new HashMap<>();

        qrShareProps.put("user_type", planName);

        MixpanelTracker.trackEvent(context, "SHARE_QR_CODE", qrShareProps);
    }

    //App update
    public void trackAppUpdated(final Context context) {
        final Map<String, Object> updateAppProps = new HashMap<>();
        updateAppProps.put("Platform", "android");

        MixpanelTracker.trackEvent(context, "App Updated", updateAppProps);
    }

    public void trackCompanyNameSuccess(final Context context,
                                        final String companyName,
                                        final String employeeCount) {
        // The company details are set on the profile first, then the same two values are sent as
        // an event.
        MixpanelTracker.setCompanyInfo(context, companyName, employeeCount);
        final Map<String, Object> companySuccessProps = new HashMap<>();

        companySuccessProps.put("company_name", companyName);
        companySuccessProps.put("employee_count", employeeCount);

        MixpanelTracker.trackEvent(context, "SET_COMPANY_NAME_SUCCESS", companySuccessProps);
    }

    public void trackAuthenticationErrorViewed(final Context context,
                                               final String errorType,
                                               final String errorCode) {
        final Map<String, Object> authenticationFailedProps = new HashMap<>();

        authenticationFailedProps.put("error_type", errorType);
        authenticationFailedProps.put("error_code", errorCode);

        MixpanelTracker.trackEvent(context, "VIEW_REQUEST_SIGNATURE_AUTHENTICATION_ERROR",
                authenticationFailedProps);
    }

    public void trackBillingCycleUpgrade(final Context context,
                                         final boolean isSuccessEvent,
                                         final String plan,
                                         final String userPath,
                                         final String featureIntend,
                                         final String utmSource) {
        // Read before the map is built, so it reflects the subscription state at the moment the
        // upgrade outcome is reported.
        final String autoRenewStatus = SubscriptionPlans.isCancelled(context) ? "off" : "on";

        final Map<String, Object> billingCycleUpgradeProps = new HashMap<>();

        billingCycleUpgradeProps.put("plan", plan);
        billingCycleUpgradeProps.put("user_path", userPath);
        billingCycleUpgradeProps.put("Auto-renewal", autoRenewStatus);
        // A null feature intent becomes an empty string, while a null utmSource is passed on
        // unchanged.
        billingCycleUpgradeProps.put("feature_usage_intend", featureIntend == null ? "" : featureIntend);
        billingCycleUpgradeProps.put("utm_source", utmSource);

        // Success and failure carry identical properties and differ only in the event name.
        if (isSuccessEvent) {
            MixpanelTracker.trackEvent(context,
                    "BILLING_CYCLE_UPGRADE_SUCCESS", billingCycleUpgradeProps);
        } else {
            MixpanelTracker.trackEvent(context,
                    "BILLING_CYCLE_UPGRADE_FAILED", billingCycleUpgradeProps);
        }
    }

    public void trackFullNameFailed(final Context context,
                                    final String fullName,
                                    final String occupation,
                                    final boolean contactsEnable,
                                    final String errorType,
                                    final String errorDescription) {
        final Map<String, Object> fullNameFailedProps = new HashMap<>();

        fullNameFailedProps.put("full_name", fullName);
        fullNameFailedProps.put("occupation", occupation);
        fullNameFailedProps.put("contact_shared", contactsEnable);
        fullNameFailedProps.put("error_type", errorType);
        fullNameFailedProps.put("error_description", errorDescription);

        MixpanelTracker.trackEvent(context, "SET_FULLNAME_FAILED", fullNameFailedProps);
    }

    public void trackDocumentUpload(final Context context,
                                    final String label,
                                    final String fileSize,
                                    final String fileFormat) {
        final Map<String, Object> documentProps = new HashMap<>();

        documentProps.put("document_name", label);
        documentProps.put("total_doc_size", fileSize);
        documentProps.put("doc_format", fileFormat);

        MixpanelTracker.trackEvent(context, "UPLOAD_REQUESTED_DOCUMENT",
                documentProps);
    }

    public void trackFullNameSuccess(final Context context,
                                     final String fullName,
                                     final String occupation,
                                     final boolean contactsEnable) {

        // The profile is updated with the name and occupation before the success event, which
        // repeats both values along with contact_shared.
        MixpanelTracker.setUserProfile(context, fullName, occupation);
        final Map<String, Object> fullNameSuccessProps = new HashMap<>();

        fullNameSuccessProps.put("full_name", fullName);
        fullNameSuccessProps.put("occupation", occupation);
        fullNameSuccessProps.put("contact_shared", contactsEnable);

        MixpanelTracker.trackEvent(context, "SET_FULLNAME_SUCCESS", fullNameSuccessProps);
    }

    public void trackUploadRequestedDocumentFailed(final Context context,
                                                   final String reason) {
        final Map<String, Object> uploadReqDocFailProps = new HashMap<>();
        uploadReqDocFailProps.put("reasons", reason);

        MixpanelTracker.trackEvent(context,
                "UPLOAD_REQUESTED_DOCUMENT_FAILURE",
                uploadReqDocFailProps);
    }

    /*-- Default Signature related properties --*/
    public void trackDefaultSignatureSet(final Context context,
                                         final String actionType) {
        final Map<String, Object> defaultSignatureProps = new HashMap<>();

        defaultSignatureProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "SET_DEFAULT_SIGNATURE",
                defaultSignatureProps);
    }

    /*--- Event: SIGNATURE_SUCCESS group by device type, Page count, 2nd factor auth,
     Signature Type and signing party count --*/
    public void trackSignatureSuccess(final Context context) {
        // All five values come from global properties, so any not set before this call are left
        // out of the event.
        final HashMap<String, Object> signSuccessMap = new HashMap<>();
        copyGlobalProperty(signSuccessMap, "device_type");
        copyGlobalProperty(signSuccessMap, "page_cnt");
        copyGlobalProperty(signSuccessMap, "2nd_factor_auth");
        copyGlobalProperty(signSuccessMap, "signature_type");
        copyGlobalProperty(signSuccessMap, "signing_party_cnt");

        MixpanelTracker.trackEvent(context, "SIGNATURE_SUCCESS", signSuccessMap);
    }

    public void trackUploadRequestedDocumentFinalized(final Context context,
                                                      final int filesRequested,
                                                      final int filesUploaded) {
        final Map<String, Object> uploadReqDocsProps = new HashMap<>();

        // The two counts are passed in the reverse order from how they are declared: filesUploaded
        // goes to docs_uploaded and filesRequested to docs_requested.
        uploadReqDocsProps.put("docs_uploaded", filesUploaded);
        uploadReqDocsProps.put("docs_requested",filesRequested);

        MixpanelTracker.trackEvent(context,
                "UPLOAD_REQUESTED_DOCUMENT_FINALIZE",
                uploadReqDocsProps);
    }

    public void trackDocumentError(final Context context, final String errorType, final String id) {

        final HashMap<String, Object> map = new HashMap<>();

        map.put("error_type", errorType);

        // A null id is replaced by an empty string, so file_id is always present with a string
        // value.
        if (id == null)
            map.put("file_id", "");
        else
            map.put("file_id", id);

        MixpanelTracker.trackEvent(context, "DOCUMENT_ERROR", map);
    }

    public void trackFaceIdPromptTapped(final Context context,
                                        final String actionType) {
        final Map<String, Object> faceIdPromptProps = new HashMap<>();

        faceIdPromptProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_FACEID_PROMPT", faceIdPromptProps);
    }

    /*-- Billing cycle tracking points --*/
    public void trackBillingCycleUpdateAlertViewed(final Context context,
                                                   final String plan,
                                                   final String userPath) {
        final String autoRenewStatus = SubscriptionPlans.isCancelled(context) ? "off" : "on";

        final Map<String, Object> billingCycleUpdateViewProps = new HashMap<>();

        billingCycleUpdateViewProps.put("user_path", userPath);
        billingCycleUpdateViewProps.put("plan", plan);
        billingCycleUpdateViewProps.put("Auto-renewal", autoRenewStatus);

        MixpanelTracker.trackEvent(context, "VIEW_BILLING_CYCLE_UPDATE_ALERT",
                billingCycleUpdateViewProps);
    }

    public void trackEmailVerificationTapped(final Context context,
                                             final String actionType) {
        final Map<String, Object> emailVerifyTappedProps = new HashMap<>();

        emailVerifyTappedProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_EMAIL_VERIFICATION_SCREEN", emailVerifyTappedProps);
    }

    public void trackOnboardingAddSignatureViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_ONBOARDING_ADD_SIGNATURE",
                null);
    }

    public void trackAddFieldsAlert(final Context context, final boolean skipField) {
        final Map<String, Object> alertProps = new HashMap<>();
        // The skip choice and the add choice share one event and are told apart only by
        // action_type.
        final String actionType = skipField ? "skip_add_fields" : "add_fields";

        alertProps.put("action_type", actionType);

        MixpanelTracker.trackEvent(context, "TAP_ADD_FIELDS_ALERT", alertProps);
    }

    public void trackContactsImportTapped(final Context context,
                                          final String type,
                                          final String path) {
        final Map<String, Object> contactsImportTappedProps = new HashMap<>();

        contactsImportTappedProps.put("path", path);
        contactsImportTappedProps.put("type", type);

        MixpanelTracker.trackEvent(context, "TAP_IMPORT_CONTACTS", contactsImportTappedProps);
    }

    public void trackOnboardingSignatureSuccessViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_ONBOARDING_SIGNATURE_SUCCESS",
                null);
    }

    //App first time launch
    public void trackAppInstall(final Context context, Map<String, Object> installProps) {
        MixpanelTracker.trackEvent(context,"APP_INSTALL", installProps);
    }

    public void trackNotificationPromptTapped(final Context context,
                                              final String actionType,
                                              final String userPath) {
        final Map<String, Object> notificationPromptProps = new HashMap<>();

        notificationPromptProps.put("action_type", actionType);
        notificationPromptProps.put("user_path", userPath);

        MixpanelTracker.trackEvent(context, "TAP_NOTIFICATION_PROMPT",
                notificationPromptProps);
    }

    public void trackOnboardingCompletedViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_ONBOARDING_COMPLETED",
                null);
    }

    //App Open, Every time when app opens
    public void trackAppLaunch(final Context context, Map<String, Object> launchProps) {
        // Like applyGlobalProperties and trackUserProperties, this sends nothing when the context
        // is null. The caller's map is passed through unchanged.
        if (context != null)
            MixpanelTracker.trackEvent(context, "APP_LAUNCH", launchProps);
    }

    public void trackFaceIdPromptViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_FACEID_PROMPT", null);
    }

    /**
     * Shared by trackBannerView and trackGraceInterstitialView. Unlike trackBannerTapEvent, it
     * carries no action_type.
     */
    public void trackBannerViewEvent(final Context context, final String userPath, final String status) {
        final Map<String, Object> billingViewProps = new HashMap<>();

        billingViewProps.put("user_path", userPath);
        billingViewProps.put("subscription_state", status);//grace period, account hold

        MixpanelTracker.trackEvent(context, "VIEW_PAYMENT_UPDATE_ALERT", billingViewProps);
    }

    /*-- Event: Password change failed --*/
    public void trackPasswordChangeFailed(final Context context,
                                          final String errorType,
                                          final String errorDesc) {
        final Map<String, Object> passChangeProps = new HashMap<>();

        passChangeProps.put("error_type", errorType);
        passChangeProps.put("error_description", errorDesc);

        MixpanelTracker.trackEvent(context, "PASSWORD_CHANGE_FAILED", passChangeProps);
    }

    //Company name view
    public void trackCompanyNameScreenViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_COMPANY_NAME_SCREEN", null);
    }

    public void trackOtpAuthViewed(final Context context) {
        final Map<String, Object> otpAuthItem = new HashMap<>();

        // auth_type is fixed to OTP, so this view event always reports OTP as the authentication
        // type.
        otpAuthItem.put("auth_type", "OTP");

        MixpanelTracker.trackEvent(context, "VIEW_REQUEST_SIGNATURE_AUTHENTICATION",
                otpAuthItem);
    }

    public void trackContactsIntegrationFailed(final Context context,
                                               final String type,
                                               final String path) {
        final Map<String, Object> contactsIntegrationFailedProps = new HashMap<>();

        contactsIntegrationFailedProps.put("path", path);
        contactsIntegrationFailedProps.put("type", type);

        MixpanelTracker.trackEvent(context, "CONTACTS_INTEGRATION_FAILURE",
                contactsIntegrationFailedProps);
    }

    public void trackContactsIntegrationViewed(final Context context,
                                               final String path) {
        final Map<String, Object> contactsIntegrationViewProps = new HashMap<>();

        contactsIntegrationViewProps.put("path", path);

        MixpanelTracker.trackEvent(context, "VIEW_CONTACTS_INTEGRATION_SCREEN",
                contactsIntegrationViewProps);
    }

    // Cancellation reason view screen
    public void trackCancellationReasonsViewed(final Context context) {
        final Map<String, Object> cancellationReasonsProps = new HashMap<>();

        // Carries the same subscription_period and user_type pair as the other cancellation
        // events, so the screens in the flow can be compared.
        cancellationReasonsProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");
        final String userType = SubscriptionPlans.getUserAccountType(context);
        cancellationReasonsProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_CANCELLATION_REASONS", cancellationReasonsProps);
    }

    //Contacts integration screen
    public void trackContactsIntegrationSucceeded(final Context context,
                                                  final String type,
                                                  final String path) {
        final Map<String, Object> contactsSuccessProps = new HashMap<>();

        contactsSuccessProps.put("path", path);
        contactsSuccessProps.put("type", type);

        MixpanelTracker.trackEvent(context, "CONTACTS_INTEGRATION_SUCCESS", contactsSuccessProps);
    }

    //For email on boarding
    public void trackEmailVerificationViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_EMAIL_VERIFICATION_SCREEN", null);
    }

    // Cancellation reason step 2 screen
    public void trackCancellationReasonsStep2Viewed(final Context context, final String reason) {
        final Map<String, Object> cancellationReasonStep2Props = new HashMap<>();

        // reason is the choice from the first step, sent with the same period and user-type pair
        // as the first screen.
        cancellationReasonStep2Props.put("reason", reason);
        cancellationReasonStep2Props.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        cancellationReasonStep2Props.put("user_type", userType);

        MixpanelTracker.trackEvent(context, "VIEW_SCREEN_CANCELLATION_REASONS_STEP2", cancellationReasonStep2Props);
    }

    public void trackEmailVerificationSucceeded(final Context context) {
        MixpanelTracker.trackEvent(context, "EMAIL_VERIFICATION_SUCCESS", null);
    }

    //for full name on boarding
    public void trackFullNameViewed(final Context context) {
        MixpanelTracker.trackEvent(context, "VIEW_FULLNAME_SCREEN", null);
    }

    public void trackCancelSubscriptionFinalStepViewed(final Context context,
                                                       final String reason,
                                                       final String reasonText) {
        final Map<String, Object> subFinalStepViewProps = new HashMap<>();

        subFinalStepViewProps.put("reason", reason);
        // When called through the $default helper with bit 4 set, reasonText arrives here as an
        // empty string, not null, so the key always holds text on that path.
        subFinalStepViewProps.put("reason_text", reasonText);
        subFinalStepViewProps.put("subscription_period",
                SubscriptionPlans.isMonthlyBilling(context) ? "monthly" : "annual");

        final String userType = SubscriptionPlans.getUserAccountType(context);
        subFinalStepViewProps.put("user_type", userType);

        MixpanelTracker.trackEvent(context,
                "VIEW_SCREEN_CANCEL_SUBSCRIPTION_FINAL_STEP", subFinalStepViewProps);
    }

}
