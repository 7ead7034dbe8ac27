/*
 * Builds analytics events for user actions such as sign-in, signing, contacts import, purchases,
 * banners and billing, and sends them through MixpanelEventLog. One purchase event goes to the
 * Facebook AppEventsLogger instead. Screens record context ahead of time with track, which stores
 * key/value pairs in a shared breadcrumb map. Many log methods then copy only the breadcrumb keys
 * they need into a fresh property map via insertToMap, so a value must be tracked before the
 * matching log call for it to appear. Purchase success runs in two steps:
 * trackPurchaseSuccessParameters writes plan, credit and path breadcrumbs from CreditsManager and
 * SharedPreferences, then an upgrade event reads them back. A second map holds user profile
 * properties, written by trackUserProfile and read by getValueFormUserProfile.
 */
package com.zalvetra.zenvirel

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.domain.usecases.banner.FullScreenBannerItem
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType
import com.zalvetra.zenvirel.model.remote.user.UserDetails
import com.zalvetra.zenvirel.signdoc.AnnotationSubType
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.util.TimeUtils
import java.util.HashMap
import java.util.Locale

/**
 * Because this is a Kotlin object, one instance holds both maps below. A breadcrumb tracked on one
 * screen is therefore visible to log calls made from any other screen.
 */
object SignEasyEventsTracker {
    /**
     * Event names passed to MixpanelEventLog.logEvent. The string value, not the constant's name,
     * is what gets sent, and the two can differ: VIEW_SCREEN_REFERAL sends VIEW_REFER_SCREEN, and
     * APP_UPDATED sends a spaced, mixed-case name.
     */
    private const val APP_LAUNCH = "APP_LAUNCH"
    private const val APP_UPDATED = "App Updated"
    private const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
    private const val LOGOUT_SUCCESS = "LOGOUT_SUCCESS"
    private const val REGISTRATION_SUCCESS = "REGISTRATION_SUCCESS"

    private const val VIEW_SCREEN_REGISTRATION = "VIEW_SCREEN_REGISTRATION"
    private const val VIEW_SCREEN_LOGIN = "VIEW_SCREEN_LOGIN"

    private const val VIEW_SCREEN_REFERAL = "VIEW_REFER_SCREEN"
    private const val TAP_REFER_ACTION = "TAP_REFER_ACTION"

    private const val VIEW_SCREEN_INTEGRATION = "VIEW_CONTACTS_INTEGRATION_SCREEN"
    private const val TAP_IMPORT_CONTACTS = "TAP_IMPORT_CONTACTS"

    private const val CONTACT_INTEGRATION_SUCESS = "CONTACTS_INTEGRATION_SUCCESS"
    private const val CONTACT_INTEGRATION_FAILURE = "CONTACTS_INTEGRATION_FAILURE"

    private const val FEATURE_SEARCH = "FEATURE_SEARCH_DOCUMENTS"
    private const val VIEW_EMAIL_VERIFICATION_SCREEN = "VIEW_EMAIL_VERIFICATION_SCREEN"
    private const val TAP_EMAIL_VERIFICATION_SCREEN = "TAP_EMAIL_VERIFICATION_SCREEN"
    private const val EMAIL_VERIFICATION_SUCCESS = "EMAIL_VERIFICATION_SUCCESS"
    private const val REQUEST_SIGNATURE_INITIATED = "REQUEST_SIGNATURE_INITIATED"
    private const val REQUEST_SIGNATURE_SIGNER_FINALIZE = "REQUEST_SIGNATURE_SIGNER_FINALIZE"
    private const val REQUEST_SIGNATURE_COMPLETED = "REQUEST_SIGNATURE_COMPLETED"
    private const val TAP_REQUEST_SIGNATURE = "TAP_REQUEST_SIGNATURE"
    private const val TAP_IN_PERSON_SIGNATURE = "TAP_SIGN_INPERSON"
    private const val IN_PERSON_FLOW_CANCELLED = "INPERSON_FLOW_CANCELLED"
    private const val IN_PERSON_FLOW_SIGNER_FINALIZE = "INPERSON_FLOW_SIGNER_FINALIZE"
    private const val IN_PERSON_FINALIZE_COMPLETED = "INPERSON_FLOW_COMPLETED"
    private const val EDITING_INITIATED = "FILE_EDITING_INITIATED"
    private const val FILE_IMPORTED = "FILE_IMPORT"
    private const val APP_INSTALLED = "APP_INSTALL"
    private const val SIGNATURE_COMPLETED = "SIGNATURE_SUCCESS"
    private const val ACCOUNT_UPGRADED = "IAP_ACCOUNT_UPGRADED"
    private const val ACCOUNT_UPGRADED_BILLING_LIBRARY = "IAP_ACCOUNT_UPGRADED_BILLING_LIBRARY"
    private const val PURCHASE_SCREEN_VIEWED = "VIEW_SCREEN_PURCHASE"
    private const val IAP_UPGRADE_CANCELLED = "IAP_ACCOUNT_UPGRADE_CANCELLED"
    private const val IAP_UPGRADE_FAILED = "IAP_ACCOUNT_UPGRADE_FAILED"
    private const val FEATURE_SEND_SIGNED_DOCUMENT = "FEATURE_SEND_SIGNED_DOCUMENT"
    private const val PLUS_SCREEN_VIEWED = "VIEW_PLAN_DETAILS"
    private const val PURCHASE_TAP = "TAP_PLAN_PURCHASE"
    private const val ANNOUNCEMENT_BAR_VIEWED = "VIEW_ANNOUNCEMENT_BAR"
    private const val ANNOUNCEMENT_BAR_TAPPED = "TAP_ANNOUNCEMENT_BAR"
    private const val ANNOUNCEMENT_BAR_DISMISSED = "ANNOUNCEMENT_BAR_DISMISSED"
    private const val INTERSTITIAL_SCREEN_TAPPED = "TAP_INTERSTITIAL_SCREEN"
    private const val VIEW_PAYMENT_UPDATE_ALERT = "VIEW_PAYMENT_UPDATE_ALERT"
    private const val TAP_PAYMENT_UPDATE_ALERT = "TAP_PAYMENT_UPDATE_ALERT"
    private const val RESET_PASSWORD_INITIATED = "RESET_PASSWORD_INITIATED"
    private const val TAP_SIGN_ALL = "TAP_SIGN_ALL"

    // Billing cycle events
    private const val BILLING_CYCLE_UPGRADE_SUCCESS = "BILLING_CYCLE_UPGRADE_SUCCESS"
    private const val BILLING_CYCLE_UPGRADE_FAILED = "BILLING_CYCLE_UPGRADE_FAILED"

    private const val RS_RECIPIENT_EDITING_INITIATED = "RS_RECIPIENT_EDITING_INITIATED"
    private const val EDIT_RS_RECIPIENT_INFO = "EDIT_RS_RECIPIENT_INFO"
    private const val RS_RECIPIENT_EDITING_COMPLETED = "RS_RECIPIENT_EDITING_COMPLETED"
    private const val RS_EDITING_FAILED = "RS_EDITING_FAILURE"

    private const val VIEW_BILLING_CYCLE_UPDATE_ALERT = "VIEW_BILLING_CYCLE_UPDATE_ALERT"
    private const val TAP_BILLING_CYCLE_UPDATE_ALERT = "TAP_BILLING_CYCLE_UPDATE_ALERT"

    // Template QR Code events
    private const val GENERATE_QR_CODE_SUCCESS = "GENERATE_QR_CODE_SUCCESS"
    private const val GENERATE_QR_CODE_FAILED = "GENERATE_QR_CODE_FAILED"
    private const val SHARE_QR_CODE = "SHARE_QR_CODE"
    private const val SHARE_TEMPLATE_LINK = "SHARE_TEMPLATE_LINK"

    /**
     * Property keys used in event maps. Many also serve as breadcrumb keys, so callers must pass
     * the same string to track for insertToMap to find it. These constants are private, so outside
     * callers repeat the literal.
     */
    private const val SUBSCRIPTION_STATE = "subscription_state"

    private const val SOURCE_TYPE = "source_type"

    private const val SOURCE = "source"

    private const val ERROR_SOURCE = "error_source"
    private const val STATUS_CODE = "error_code"
    private const val ERROR_REASON = "error_reason"

    /**
     * Read from breadcrumbs in logEventLoginSuccess. It is copied only when present.
     */
    private const val LOGIN_SUCCESS_LOGIN_SOURCE = "login_source"

    private const val USER_PATH = "user_path"
    private const val USER_TYPE = "user_type"

    // Registration Related events
    private const val REG_SUCCESS_REG_SOURCE = "reg_source"
    private const val REG_SUCCESS_REFERRAL_CODE = "referral_code"
    // Contact_Integration Related events
    private const val TYPE = "type"
    private const val PATH = "path"
    //Feature Search Related events
    private const val SEARCH_SOURCE = "search_source"
    private const val TOTAL_FILE_CNT = "total_file_cnt"
    private const val ACTION_TYPE = "action_type"

    // App update Events
    private const val PLATFORM = "Platform"
    /**
     * PLATFORM is used capitalized as a key in logAppUpdate. logAppEventsLoggerForPurchase
     * lowercases it at runtime, which yields the same string as PLATFORM_LOWERCASE.
     */
    private const val PLATFORM_LOWERCASE = "platform"

    private const val REQUEST_TYPE = "request_type"
    private const val HAS_MARKERS = "has_markers" // either marker/signature block present or not
    private const val FILE_TYPE = "file_type"
    private const val ERROR_SOURCE_EVENT = "failure_error_source"
    private const val ERROR_CODE_EVENT = "failure_error_code"
    private const val ERROR_DESC_EVENT = "failure_error_desc"
    private const val PLAN_TYPE = "plan_type"
    private const val SUBSCRIPTION_PERIOD = "subscription_period"
    private const val MARKERS_COUNT = "total_markers" // total marker present in document
    private const val MARKERS_FILLED_COUNT = "count_user_markers_filled"
    private const val USER_MARKERS_COUNT = "count_user_markers"
    private const val SIGNING_PARTY_COUNT = "signing_party_cnt"
    private const val PAGE_COUNT = "page_cnt"
    private const val CREDITS_COUNT = "credits_cnt"
    private const val OLD_PLAN_TYPE = "old_plan_type"
    private const val NEW_PLAN_TYPE = "new_plan_type"
    private const val SOURCE_PATH = "src_path"
    private const val DOCUMENT_SINGED_COUNT = "doc_signed_count"
    private const val PRODUCT_IDENTIFIER = "product_identifier"
    private const val EXPORT_DESTINATION = "export_destination"
    private const val SESSION_TIME = "session_time"
    private const val SELF_SIGNER = "self_signer"
    /**
     * Holds the same value as SIGNING_PARTY_COUNT, so both constants name one breadcrumb key.
     * Tracking under either one fills the property read by both the request-signature and
     * signature-success events.
     */
    private const val SIGNING_PARTY_CNT = "signing_party_cnt"
    private const val SOURCE_TYPE_ID  = "source_type_id"
    private const val PLAN = "plan"
    private const val AUTO_RENEWAL = "Auto-renewal"

    /**
     * SharedPreferences keys read from the preferences object that callers pass in.
     * CREDIT_COUNT_PREF supplies the credit count for business-referral users whose underlying
     * plan is Basic or PAYG, defaulting to 0. A missing PAID_FLAG_PREF reads as -1, which counts
     * as not paid.
     */
    private const val CREDIT_COUNT_PREF = "PREFS_ACTUAL_ACCOUNT_CREDITS_COUNT"
    // whether the actual account (without promo) is paid
    private const val PAID_FLAG_PREF = "PREFS_ACTUAL_ACCOUNT_IS_PAID_WITHOUT_PROMO"

    /**
     * Read in trackPurchaseSuccessParameters. A missing entry reads as -1, and then the
     * doc_signed_count breadcrumb is not written.
     */
    private const val PREFS_SIGNED_FILES_COUNT = "PREFS_SIGNED_FILES_COUNT"



    /**
     * VALUE_PREVIOUS_PLAN_TYPE is a user-profile key, not a plan. The other four are compared with
     * CreditsManager.getUserAccountType results. Business and Pro are matched ignoring case, while
     * Basic and PAYG are matched with exact ==.
     */
    private const val VALUE_PREVIOUS_PLAN_TYPE = "Previous Plan Type"
    private const val VALUE_BASIC_PLAN_TYPE = "Basic"
    private const val VALUE_PAYG_PLAN_TYPE = "PAYG"
    private const val VALUE_PRO_PLAN_TYPE = "Pro"
    private const val VALUE_BUSINESS_PLAN_TYPE = "Business"

    /**
     * Property keys read from breadcrumbs by logEventSignatureSuccess.
     */
    private const val SIGNATURE_TYPE = "signature_type"
    private const val DEVICE_TYPE = "device_type"
    private const val AUTH_2_ENABLED = "2nd_factor_auth"

    private const val VALUE_ANDROID = "Android"



    private const val INPERSON_FLOW_INITIATED = "INPERSON_FLOW_INITIATED"


    /**
     * Pending event properties, keyed by property name. Within this object, entries are only added
     * or overwritten and never removed. A value therefore stays and can be attached to later
     * events until the same key is tracked again. A key tracked with null is present and is copied
     * as null.
     */
    private val mBreadcrumbs = mutableMapOf<String, Any?>()

    /**
     * User profile properties keyed by display-style names such as "Is Paid" or "Previous Plan
     * Type". Values may be strings, numbers, booleans or whatever TimeUtils.getDateObj returns.
     */
    private val mUserProfileProperties = mutableMapOf<String,Any?>()

    /**
     * Sent under the lowercase platform key by the billing-cycle and QR-code events.
     */
    private val platform = "Android"

    /**
     * Stores or replaces one breadcrumb. The value is only sent when a later log method reads this
     * key through insertToMap or a direct lookup.
     */
    fun track(key: String, value: Any?) {
        mBreadcrumbs[key] = value
    }

    /**
     * Stores or replaces one profile property. trackUserDetails and trackPurchaseSuccessParameters
     * use it, and getValueFormUserProfile reads it back.
     */
    fun trackUserProfile(key: String, value: Any?) {
        mUserProfileProperties[key] = value
    }

    fun logEventViewScreenFirstLaunch(context: Context?) {
    }

    fun logEventTapActionFirstLaunch(context: Context?) {
    }

    /**
     * Unlike most methods here, this one returns early on a null context instead of passing the
     * null on to MixpanelEventLog. The caller's map is sent unchanged.
     */
    fun logEventAppLaunch(context: Context?, map: Map<String, Any?>?) {
        if (context == null){
            return
        }
        MixpanelEventLog.logEvent(context, APP_LAUNCH, map)
    }

    /**
     * Properties come only from breadcrumbs: login_source if tracked, and request_type through
     * insertToMap. If neither was tracked, the event is sent with an empty map rather than null.
     */
    fun logEventLoginSuccess(context: Context?) {
        val map = HashMap<String, Any?>()
        if (mBreadcrumbs.containsKey(LOGIN_SUCCESS_LOGIN_SOURCE)) {
            map[LOGIN_SUCCESS_LOGIN_SOURCE] = mBreadcrumbs[LOGIN_SUCCESS_LOGIN_SOURCE]
        }
        insertToMap(map, REQUEST_TYPE)
        MixpanelEventLog.logEvent(context, LOGIN_SUCCESS, map)
    }

    /**
     * Logs the logout event first, then unregisters the user_email super property through
     * MixpanelEventLog.
     */
    fun logEventLogout(context: Context?, map: Map<String, Any?>?) {
        MixpanelEventLog.logEvent(context, LOGOUT_SUCCESS, map)
        MixpanelEventLog.unregisterSuperProperty(context, "user_email")
    }

    /**
     * The referral_code property is always sent. A tracked non-empty value is used as is. An
     * untracked key, a null or an empty string all become "none", the lowercased "None". The
     * breadcrumb is cast to String?, so it must hold a String or null.
     */
    fun logEventRegistrationSuccess(context: Context?) {
        val map = HashMap<String, Any?>()
        if (mBreadcrumbs.containsKey(REG_SUCCESS_REG_SOURCE)) {
            map[REG_SUCCESS_REG_SOURCE] = mBreadcrumbs[REG_SUCCESS_REG_SOURCE]
        }
        if (mBreadcrumbs.containsKey(REG_SUCCESS_REFERRAL_CODE)) {
            var referral = mBreadcrumbs[REG_SUCCESS_REFERRAL_CODE] as String?
            if (TextUtils.isEmpty(referral)){
                referral = "None".lowercase(Locale.ENGLISH)
            }
            map[REG_SUCCESS_REFERRAL_CODE] = referral
        }else{
            map[REG_SUCCESS_REFERRAL_CODE] = "None".lowercase(Locale.ENGLISH)
        }

        MixpanelEventLog.logEvent(context, REGISTRATION_SUCCESS, map)
    }

    fun logEventAppInstall(context: Context?, map: Map<String, Any?>?) {
        MixpanelEventLog.logEvent(context, APP_INSTALLED, map)
    }

    fun logEventViewScreenRegistration(context: Context?) {
        MixpanelEventLog.logEvent(context, VIEW_SCREEN_REGISTRATION, null)
    }

    fun logEventViewScreenLogin(context: Context?) {
        MixpanelEventLog.logEvent(context, VIEW_SCREEN_LOGIN, null)
    }

    fun logEventViewScreenReferral(context: Context?) {
        MixpanelEventLog.logEvent(context, VIEW_SCREEN_REFERAL, null)
    }

    /**
     * Copies the "action" breadcrumb when it exists. Otherwise the event goes out with an empty
     * map.
     */
    fun logEventTapReferAction(context: Context?) {
        var map = HashMap<String, Any?>()
        if (mBreadcrumbs.containsKey("action")) {
            map["action"] = mBreadcrumbs["action"]
        }
        MixpanelEventLog.logEvent(context, TAP_REFER_ACTION, map);
    }

    /**
     * This method and the three contacts-integration methods below it take path (and type)
     * directly from arguments, not from breadcrumbs. They differ only in the event name.
     */
    fun logEventViewContactsIntegrationScreen(context: Context?, path: String) {
        val map = HashMap<String, Any?>()
        map[PATH] = path
        MixpanelEventLog.logEvent(context, VIEW_SCREEN_INTEGRATION, map)
    }

    fun logEventTapImportContacts(context: Context?, type: String, path: String) {
        val map = HashMap<String, Any?>()
        map[PATH] = path
        map[TYPE] = type
        MixpanelEventLog.logEvent(context, TAP_IMPORT_CONTACTS, map)
    }

    fun logEventContactsIntegrationSuccess(context: Context?, type: String, path: String) {
        val map = HashMap<String, Any?>()
        map[PATH] = path
        map[TYPE] = type
        MixpanelEventLog.logEvent(context, CONTACT_INTEGRATION_SUCESS, map)
    }

    fun logEventContactsIntegrationFailure(context: Context?, type: String, path: String) {
        val map = HashMap<String, Any?>()
        map[PATH] = path
        map[TYPE] = type
        MixpanelEventLog.logEvent(context, CONTACT_INTEGRATION_FAILURE, map)
    }

    /**
     * Both properties are optional breadcrumbs: search_source and total_file_cnt are sent only if
     * tracked beforehand.
     */
    fun logEventFeatureSearchDocuments(context: Context?) {
        val map = HashMap<String, Any?>()
        if (mBreadcrumbs.containsKey(SEARCH_SOURCE)) {
            map[SEARCH_SOURCE] = mBreadcrumbs[SEARCH_SOURCE]
        }
        if (mBreadcrumbs.containsKey(TOTAL_FILE_CNT)) {
            map[TOTAL_FILE_CNT] = mBreadcrumbs[TOTAL_FILE_CNT]
        }
        MixpanelEventLog.logEvent(context, FEATURE_SEARCH, map)
    }

    fun logEventViewEmailVerificationScreen(context: Context?) {
        MixpanelEventLog.logEvent(context, VIEW_EMAIL_VERIFICATION_SCREEN, null)
    }

    /**
     * Reads the breadcrumb verification_action_type but sends it under action_type, so callers
     * must track the former key.
     */
    fun logEventTapEmailVerificationScreen(context: Context?) {
        val map = HashMap<String, Any?>()
        if (mBreadcrumbs.containsKey("verification_action_type")) {
            map[ACTION_TYPE] = mBreadcrumbs["verification_action_type"]
        }
        MixpanelEventLog.logEvent(context, TAP_EMAIL_VERIFICATION_SCREEN, map)
    }

    fun logEventEmailVerificationSuccess(context: Context?) {
        MixpanelEventLog.logEvent(context, EMAIL_VERIFICATION_SUCCESS, null)
    }

    /**
     * Every property comes from breadcrumbs, so each listed key must be tracked before this call;
     * missing keys are simply left out. CC_PRESENT is declared at the bottom of the object. As a
     * const it is inlined, so its declaration order does not matter.
     */
    fun logEventRequestSignatureInitiated(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, SOURCE_TYPE)
        insertToMap(map, SOURCE_TYPE_ID)
        insertToMap(map, SIGNING_PARTY_CNT)
        insertToMap(map, SELF_SIGNER)
        insertToMap(map, CC_PRESENT)
        insertToMap(map, REQUEST_TYPE)
        insertToMap(map, HAS_MARKERS)
        insertToMap(map, MARKERS_COUNT)
        insertToMap(map, PAGE_COUNT)
        MixpanelEventLog.logEvent(context, REQUEST_SIGNATURE_INITIATED, map)
    }

    fun logEventRequestSignatureCompleted(context: Context?, map: Map<String, Any?>?){
        MixpanelEventLog.logEvent(context, REQUEST_SIGNATURE_COMPLETED, map)
    }

    /**
     * Finalize-step properties, again taken only from breadcrumbs. User type, session time and
     * marker counts must be tracked by the signing screen before this call.
     */
    fun logEventRequestSignatureFinalized(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, HAS_MARKERS)
        insertToMap(map, USER_MARKERS_COUNT)
        insertToMap(map, MARKERS_FILLED_COUNT)
        insertToMap(map, SESSION_TIME)
        insertToMap(map, PAGE_COUNT)
        insertToMap(map, REQUEST_TYPE)
        insertToMap(map, USER_TYPE)
        MixpanelEventLog.logEvent(context, REQUEST_SIGNATURE_SIGNER_FINALIZE, map)
    }

    /**
     * Both properties come straight from the arguments, so they are always present.
     */
    fun logEventForRequestSignatureTap(context: Context?, userPath: String, fileType: String) {
        val map = HashMap<String, Any?>()
        map[USER_PATH] = userPath
        map[FILE_TYPE] = fileType
        MixpanelEventLog.logEvent(context, TAP_REQUEST_SIGNATURE, map)
    }

    /**
     * The same source string is sent twice, under both source and source_type.
     */
    fun logEventForInPersonSignatureTap(context: Context?, source: String, path: String) {
        val map = HashMap<String, Any?>()
        map[SOURCE] = source
        map[SOURCE_TYPE] = source
        map[PATH] = path
        MixpanelEventLog.logEvent(context, TAP_IN_PERSON_SIGNATURE, map)
    }

    /**
     * Forwards the caller's map unchanged; no breadcrumbs are added.
     */
    fun logEventForInPersonFlowInitiated(context: Context?, map: Map<String, Any?>?) {
        MixpanelEventLog.logEvent(context, INPERSON_FLOW_INITIATED, map)
    }

    fun logEventForInPersonFlowCancelled(context: Context?) {
        MixpanelEventLog.logEvent(context, IN_PERSON_FLOW_CANCELLED, null)
    }

    /**
     * hasMarkers defaults to false when omitted, so has_markers is always present here. In
     * breadcrumb-based events it may be missing.
     */
    fun logEventFileEditingInitiated(context: Context?, fileType: String, editingType: String, userPath: String,
                                     hasMarkers: Boolean = false) {
        val map = HashMap<String, Any?>()
        map[FILE_TYPE] = fileType
        map["editing_type"] = editingType
        map[USER_PATH] = userPath
        map["has_markers"] = hasMarkers
        MixpanelEventLog.logEvent(context, EDITING_INITIATED, map)
    }

    /**
     * file_size_mb and import_source are literal keys with no constant, so the track calls that
     * feed them must use the same literals.
     */
    fun logEventFileImport(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, FILE_TYPE)
        insertToMap(map, "file_size_mb")
        insertToMap(map, USER_TYPE)
        insertToMap(map, "import_source")
        insertToMap(map, USER_PATH)
        MixpanelEventLog.logEvent(context,FILE_IMPORTED, map)
    }

    /**
     * SIGNING_PARTY_COUNT resolves to signing_party_cnt, the same breadcrumb used by the
     * request-signature event.
     */
    fun logEventSignatureSuccess(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, DEVICE_TYPE)
        insertToMap(map, PAGE_COUNT)
        insertToMap(map, AUTH_2_ENABLED)
        insertToMap(map, SIGNATURE_TYPE)
        insertToMap(map, SIGNING_PARTY_COUNT)
        MixpanelEventLog.logEvent(context, SIGNATURE_COMPLETED, map)
    }

    fun logEventSelfSignatureCompleted(context: Context?) {
        MixpanelEventLog.logEvent(context, "SELF_SIGNATURE_COMPLETED", null)
    }

    /**
     * Builds the upgrade event only from breadcrumbs. It is called just after
     * trackPurchaseSuccessParameters in logEventForPurchasePostServerUpdate, which writes most of
     * these keys.
     */
    private fun logEventAccountUpgradedPostServerUpdate(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, CREDITS_COUNT)
        insertToMap(map, NEW_PLAN_TYPE)
        insertToMap(map, SUBSCRIPTION_PERIOD)
        insertToMap(map, OLD_PLAN_TYPE)
        insertToMap(map, SOURCE_PATH)
        insertToMap(map, USER_PATH)
        insertToMap(map, DOCUMENT_SINGED_COUNT)
        insertToMap(map, PRODUCT_IDENTIFIER)

        Log.d("Subscription", "map details : " + map)

        MixpanelEventLog.logEvent(context, ACCOUNT_UPGRADED, map)
    }

    /**
     * Same property set as the post-server-update event, but sent under
     * IAP_ACCOUNT_UPGRADED_BILLING_LIBRARY. It is fed by logEventForBillingLibraryPurchase.
     */
    private fun logBillingLibraryAccountUpgraded(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, CREDITS_COUNT)
        insertToMap(map, NEW_PLAN_TYPE)
        insertToMap(map, SUBSCRIPTION_PERIOD)
        insertToMap(map, OLD_PLAN_TYPE)
        insertToMap(map, SOURCE_PATH)
        insertToMap(map, USER_PATH)
        insertToMap(map, DOCUMENT_SINGED_COUNT)
        insertToMap(map, PRODUCT_IDENTIFIER)

        Log.d("Subscription", "map details : " + map)

        MixpanelEventLog.logEvent(context, ACCOUNT_UPGRADED_BILLING_LIBRARY, map)
    }

    /**
     * User path, plan type and period must be tracked as breadcrumbs before the tap is logged.
     */
    fun logEventPurchaseTap(context: Context?) {
        val map = HashMap<String,Any?>();
        insertToMap(map, USER_PATH)
        insertToMap(map, PLAN_TYPE)
        insertToMap(map, SUBSCRIPTION_PERIOD)

        Log.d("Subscription", "map details : " + map)
        MixpanelEventLog.logEvent(context, PURCHASE_TAP, map)
    }

    /**
     * Destination and path come from the arguments, so both are always sent.
     */
    fun logEventForExportingSignedDoc(context: Context?, exportType: String, userPath: String) {
        val map = HashMap<String,Any?>();
        map[EXPORT_DESTINATION] = exportType
        map[USER_PATH] = userPath
        MixpanelEventLog.logEvent(context, FEATURE_SEND_SIGNED_DOCUMENT, map)
    }

    /**
     * Same three breadcrumb keys as the purchase-tap event, sent when the purchase screen is
     * shown.
     */
    fun logEventPurchaseScreenViewed(context: Context?) {
        val map = HashMap<String, Any?>()
        insertToMap(map, USER_PATH)
        insertToMap(map, PLAN_TYPE)
        insertToMap(map, SUBSCRIPTION_PERIOD)

        Log.d("Subscription", "map details : " + map)

        MixpanelEventLog.logEvent(context, PURCHASE_SCREEN_VIEWED, map)
    }

    /**
     * source_type is fixed to "template" whatever the caller's flow; only self_signer varies.
     */
    fun logEventInPersonSignFinalize(context: Context?, selfSigner: Boolean) {
        val map = HashMap<String, Any?>()
        map[SELF_SIGNER] = selfSigner
        map[SOURCE_TYPE] = "template"
        MixpanelEventLog.logEvent(context, IN_PERSON_FLOW_SIGNER_FINALIZE, map)
    }

    /**
     * Uses the literal key signing_party_count, not the signing_party_cnt constant used by other
     * signing events.
     */
    fun logEventInPersonSignComplete(context: Context?, source: String, size: Int) {
        val map = HashMap<String, Any?>()
        map[SOURCE_TYPE] = source
        map["signing_party_count"] = size
        MixpanelEventLog.logEvent(context, IN_PERSON_FINALIZE_COMPLETED, map)
    }

    /**
     * Copies one breadcrumb into the event map only when the key exists, so untracked keys are
     * left out rather than sent as null. The breadcrumb itself stays in mBreadcrumbs for later
     * events.
     */
    private fun insertToMap(map: MutableMap<String, Any?>, keyValue: String) {
        if (mBreadcrumbs.contains(keyValue)) {
            map[keyValue] = mBreadcrumbs[keyValue]
        }
    }

    /**
     * Returns "" when the key was never tracked, and the stored value (possibly null) when it was.
     * The value is cast to String?, so it must be a String or null. Example: after
     * trackUserProfile("Previous Plan Type", "business_trial"), this returns business_trial.
     */
    fun  getValueFormUserProfile(key: String): String? {
        if (mUserProfileProperties.contains(key)) {
            return mUserProfileProperties[key] as String?
        }
        return ""
    }

    /**
     * Error source and message come from the arguments and go under error_source and error_reason.
     */
    fun logEventForDraftFailure(context: Context?, errorSource: String, errorMessage: String){
        val map = HashMap<String, Any?>()
        map[ERROR_SOURCE] = errorSource
        map[ERROR_REASON] = errorMessage
        MixpanelEventLog.logEvent(context,"DRAFT_SAVED_ERROR", map)
    }

    fun logEventForDraftSuccess(context: Context?, ){
        MixpanelEventLog.logEvent(context,"DRAFT_SAVED_SUCCESS", null)
    }

    /**
     * Sends a Facebook purchase event whose old_plan_type reflects the account before purchase,
     * with trial accounts marked by a _trial suffix. The content type is lowercased when given;
     * otherwise it is put as null.
     */
    fun logAppEventsLoggerForPurchase(context: Context?, preferences: SharedPreferences, eventContent: String?) {
        var params = Bundle()
        if (eventContent != null) {
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, eventContent.lowercase(Locale.ENGLISH))
        }else{
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, null)
        }
        var oldPlanType = CreditsManager.getUserAccountType(context)
        var isProTrial = false
        var isBusinessTrial = false
        // Business-referral accounts are judged by their true type without the promo. A true type
        // of Pro counts as a trial unless the paid flag preference equals 1.
        if (oldPlanType.equals(VALUE_BUSINESS_PLAN_TYPE, ignoreCase = true) && CreditsManager.isBusinessReferral(context)) { // Business Referral
            oldPlanType = CreditsManager.getTrueAccountTypeWithoutPromo(context)
            if (oldPlanType.equals(VALUE_PRO_PLAN_TYPE, ignoreCase = true)) {
                val isPaidFlag = preferences.getInt(PAID_FLAG_PREF, -1)
                if (oldPlanType.equals(VALUE_PRO_PLAN_TYPE, ignoreCase = true) && isPaidFlag != 1) {
                    isProTrial = true
                }
            }
        } else {
            // Accounts outside the business-referral case ask CreditsManager directly whether a
            // Pro or Business account is a trial. Other types never count as trials.
            if (oldPlanType.equals(VALUE_PRO_PLAN_TYPE, ignoreCase = true)) {
                isProTrial = CreditsManager.isProTrial(context)
            } else if (oldPlanType.equals(VALUE_BUSINESS_PLAN_TYPE, ignoreCase = true)) {
                isBusinessTrial = CreditsManager.isBusinessTrial(context)
            }
        }
        // Example: a business-referral user whose true type is Pro and whose paid flag is missing
        // (-1) gets isProTrial true. The type is then re-read from getUserAccountType, here
        // Business, giving business_trial. A non-trial Pro user ends as pro.
        if (isProTrial || isBusinessTrial) {
            oldPlanType = CreditsManager.getUserAccountType(context)
            oldPlanType = oldPlanType.lowercase(Locale.ENGLISH) + "_trial"
        }
        oldPlanType = oldPlanType.lowercase(Locale.ENGLISH)
        params.putString(OLD_PLAN_TYPE, oldPlanType)
        // Key becomes "platform" and the value is lowercase "android", unlike the capitalized
        // Android sent by logAppUpdate.
        params.putString(PLATFORM.lowercase(Locale.ENGLISH), "android")
        val logger: AppEventsLogger = AppEventsLogger.newLogger(context)
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, params)
    }

    /**
     * old_plan_type is the raw account type from CreditsManager, without the trial handling of the
     * success path. plan_type and new_plan_type both carry planType.
     */
    fun logEventForPurchaseCanceled(context: Context?, planType: String?, period: String?, purchaseId: String?) {
        var map = HashMap<String, Any?>()
        var oldPlanType = CreditsManager.getUserAccountType(context)
        val oldPlanTypeForSubscriber = oldPlanType
        map[PLAN_TYPE] = planType
        map[NEW_PLAN_TYPE] = planType
        map[OLD_PLAN_TYPE] = oldPlanTypeForSubscriber
        map[SUBSCRIPTION_PERIOD] = period
        map[PRODUCT_IDENTIFIER] = purchaseId
        MixpanelEventLog.logEvent(context, IAP_UPGRADE_CANCELLED, map)
    }

    /**
     * Breadcrumbs must be written before the upgrade event is logged, because that event builds
     * its map only from them. Swapping the two calls would send values left from earlier tracking.
     */
    fun logEventForPurchasePostServerUpdate(context: Context?, preferences: SharedPreferences, planId: String, planType: String,
                                            billingCycle: String, iapSrcPath: String, userPath: String?) {

        trackPurchaseSuccessParameters(context, preferences, planId, planType,
            billingCycle, iapSrcPath, userPath)

        logEventAccountUpgradedPostServerUpdate(context)
    }

    /**
     * Same two-step order as the post-server-update path, ending in the billing-library upgrade
     * event.
     */
    fun logEventForBillingLibraryPurchase(context: Context?, preferences: SharedPreferences, planId: String, planType: String,
                                          billingCycle: String, iapSrcPath: String, userPath: String?) {

        trackPurchaseSuccessParameters(context, preferences, planId, planType,
            billingCycle, iapSrcPath, userPath)

        logBillingLibraryAccountUpgraded(context)
    }

    /**
     * Writes the purchase breadcrumbs read by both upgrade events. It also records the previous
     * plan as a profile property. The old plan comes from CreditsManager, adjusted for business
     * referral and business trial.
     */
    private fun trackPurchaseSuccessParameters(context: Context?, sharedPreference: SharedPreferences,
                                               productIdentifier: String?, newPlanType: String?, period: String?, srcPath: String?,
                                               userPath: String?) {
        var oldPlanType = CreditsManager.getUserAccountType(context)
        // For business-referral accounts, the old type is replaced by the true type without the
        // promo. Credits are then read from the CREDIT_COUNT_PREF preference, since the current
        // account is Business.
        if (oldPlanType.equals(VALUE_BUSINESS_PLAN_TYPE, ignoreCase = true) && CreditsManager.isBusinessReferral(context)) {
            oldPlanType = CreditsManager.getTrueAccountTypeWithoutPromo(context)
            // Exact, case-sensitive match. Example: a business-referral user whose true type is
            // PAYG gets credits_cnt from the preference, defaulting to 0. A plain Basic user gets
            // it from CreditsManager.getCredits. Pro or Business users get no credits_cnt written
            // here.
            if (oldPlanType == VALUE_BASIC_PLAN_TYPE || oldPlanType == VALUE_PAYG_PLAN_TYPE) {
                val pref = sharedPreference
                val credits = pref.getInt(CREDIT_COUNT_PREF, 0)
                track(CREDITS_COUNT, credits)
            }
        } else if (oldPlanType == VALUE_BASIC_PLAN_TYPE || oldPlanType == VALUE_PAYG_PLAN_TYPE) {
            track(CREDITS_COUNT, CreditsManager.getCredits(context))
        }
        track(NEW_PLAN_TYPE, newPlanType)
        track(SUBSCRIPTION_PERIOD, period)

        // This uses oldPlanType after the referral swap, so for a referral user it applies only
        // when the true type is Business. Example: Business with isBusinessTrial true is stored as
        // business_trial, both as breadcrumb and as profile Previous Plan Type. Otherwise the raw
        // type, such as Pro, is stored in its original case.
        if (oldPlanType.equals(VALUE_BUSINESS_PLAN_TYPE, ignoreCase = true)
            && CreditsManager.isBusinessTrial(context)) //business trial
        {
            oldPlanType = oldPlanType.lowercase(Locale.ENGLISH) + "_trial"
            track(OLD_PLAN_TYPE, oldPlanType.lowercase(Locale.ENGLISH))
            oldPlanType = oldPlanType.lowercase(Locale.ENGLISH)
            trackUserProfile(VALUE_PREVIOUS_PLAN_TYPE, oldPlanType)
        } else {
            track(OLD_PLAN_TYPE, oldPlanType)
            trackUserProfile(VALUE_PREVIOUS_PLAN_TYPE, oldPlanType)
        }
        track(SOURCE_PATH, srcPath)
        // A null or empty userPath writes nothing, so any user_path tracked earlier is left in
        // place.
        if (userPath != null && userPath != "") track(USER_PATH, userPath)
        val pref: SharedPreferences = sharedPreference
        // The signed count is only tracked when the preference exists, so a missing entry does not
        // send -1.
        val signedFilesCount = pref.getInt(PREFS_SIGNED_FILES_COUNT, -1)
        if (signedFilesCount != -1) track(DOCUMENT_SINGED_COUNT, signedFilesCount)
        track(PRODUCT_IDENTIFIER, productIdentifier)
    }

    /**
     * Uses the capitalized Platform key with value Android, unlike the billing and QR events,
     * which use lowercase platform.
     */
    fun logAppUpdate(context: Context?) {
        val map = HashMap<String, Any?>()
        map[PLATFORM] = VALUE_ANDROID
        MixpanelEventLog.logEvent(context, APP_UPDATED, map)
    }

    /**
     * failure_path is a literal key. old_plan_type is the raw current account type, with no trial
     * suffix.
     */
    fun logPurchaseFailedEvent(context: Context?, failurePath: String, errorCode: String, errorDesc: String,
                               errorSource: String, planType: String?, subscriptonPeriod: String?, productIdentifier: String?) {
        val oldPlanType = CreditsManager.getUserAccountType(context)
        val map = HashMap<String, Any?>()
        map["failure_path"] = failurePath
        map[ERROR_SOURCE_EVENT] = errorSource
        map[ERROR_CODE_EVENT] = errorCode
        map[ERROR_DESC_EVENT] = errorDesc
        map[PLAN_TYPE] = planType
        map[NEW_PLAN_TYPE] = planType
        map[OLD_PLAN_TYPE] = oldPlanType
        map[PRODUCT_IDENTIFIER] = productIdentifier
        map[SUBSCRIPTION_PERIOD] = subscriptonPeriod
        MixpanelEventLog.logEvent(context, IAP_UPGRADE_FAILED, map)
    }

    /**
     * A null userDetail records nothing. Otherwise each field is stored as a profile property,
     * with times converted through TimeUtils.getDateObj.
     */
    fun trackUserDetails(context: Context?, userDetail: UserDetails?) {
        if (userDetail != null) {
            var userName = ZenviRelUtil.getFullName(userDetail.first_name, userDetail.last_name)
            trackUserProfile("Name", userName)
            trackUserProfile("Credit Count", userDetail.document_credits)
            trackUserProfile("Total Imported", userDetail.imported_file_count)
            // Is Paid is true unless is_paid equals the string "0".
            trackUserProfile("Is Paid", !"0".equals(userDetail.is_paid))
            var expiryTime = TimeUtils.getDateObj(userDetail.subscription_expiry_time)
            trackUserProfile("Subscription Expiry Date", expiryTime)
            trackUserProfile("Total Signed", userDetail.signed_file_count)
            // Is Verified is true only when email_verified is exactly 1.
            trackUserProfile("Is Verified", userDetail.email_verified == 1)
            trackUserProfile("User Type", CreditsManager.getUserAccountType(context))
            var regTime = TimeUtils.getDateObj(userDetail.created_time)
            trackUserProfile("Registration Date", regTime)
        }
    }

    /**
     * Path and user type are optional breadcrumbs for the plan details screen.
     */
    fun logEventPlusScreenViewed(context: Context?) {
        val map = HashMap<String,Any?>()
        insertToMap(map, USER_PATH)
        insertToMap(map, USER_TYPE)
        MixpanelEventLog.logEvent(context, PLUS_SCREEN_VIEWED, map)
    }

    /**
     * All four properties are read from the banner's bannerItemDetails inside run, so id, title
     * and the categories refer to that object.
     */
    fun logEventForInAppBannerImpression(context: Context?, item: BannerItem) {
        val map = hashMapOf<String, Any?>()
        item.bannerItemDetails.run {
            map["msg_id"] = id
            map["message_text"] = title
            map["inapp_category"] = inAppCategory
            map["inapp_subcategory"] = inAppSubcategory
        }
        MixpanelEventLog.logEvent(context, ANNOUNCEMENT_BAR_VIEWED, map)
    }

    /**
     * Sends the same banner fields as the impression event, plus action_type, announcement_cta and
     * cta_title from the arguments.
     */
    fun logEventForInAppBannerTap(context: Context?, item: BannerItem,
                                  actionType: String?, ctaType: String?, ctaTitle: String?) {
        val map = hashMapOf<String, Any?>()
        item.bannerItemDetails.run {
            map["msg_id"] = id
            map["message_text"] = title
            map["inapp_category"] = inAppCategory
            map["inapp_subcategory"] = inAppSubcategory
            map[ACTION_TYPE] = actionType
            map["announcement_cta"] = ctaType
            map["cta_title"] = ctaTitle
        }
        MixpanelEventLog.logEvent(context, ANNOUNCEMENT_BAR_TAPPED, map)
    }

    /**
     * Only the message text is sent on dismissal, with no banner id or category.
     */
    fun logEventForInAppBannerDismissed(context: Context?, messageText: String?) {
        val map = hashMapOf<String, Any?>()
        map["message_text"] = messageText
        MixpanelEventLog.logEvent(context, ANNOUNCEMENT_BAR_DISMISSED, map)
    }

    fun logEventForInterstitialScreenTap(context: Context?, actionType: String) {
        val map = hashMapOf<String, Any?>()
        map[ACTION_TYPE] = actionType
        MixpanelEventLog.logEvent(context, INTERSTITIAL_SCREEN_TAPPED, map)
    }

    /**
     * Shared by the banner helpers below. They pass a fixed user path and a
     * CreditsManager.SubscriptionStatus value as the state.
     */
    fun logViewPaymentUpdateAlertEvent(context: Context?, userPath: String, status: String) {
        val map = hashMapOf<String, Any?>()
        map[USER_PATH] = userPath
        map[SUBSCRIPTION_STATE] = status
        MixpanelEventLog.logEvent(context, VIEW_PAYMENT_UPDATE_ALERT, map)
    }

    /**
     * Maps the banner type to a subscription state, with user path inapp_banner: GRACE gives
     * IN_GRACE and ACCOUNT_HOLD gives ON_HOLD. Any other type logs nothing.
     */
    fun logGraceAndAccountHoldBannerViewEvent(context: Context?, item: BannerItem){
        item.bannerItemDetails.run {
            if (bannerType == BannerType.GRACE.bannerType){
                logViewPaymentUpdateAlertEvent(context,"inapp_banner", CreditsManager.SubscriptionStatus.IN_GRACE.subscriptionStatus)
            }else if (bannerType == BannerType.ACCOUNT_HOLD.bannerType){
                logViewPaymentUpdateAlertEvent(context, "inapp_banner", CreditsManager.SubscriptionStatus.ON_HOLD.subscriptionStatus)
            }
        }
    }

    /**
     * Same mapping for the full-screen banner, with user path graceperiod_interstitial. A null
     * bannerType matches neither branch and logs nothing.
     */
    fun logGraceAndAccountHoldFullScreenBannerViewEvent(context: Context?, item: FullScreenBannerItem){
        item.run {
            if (bannerType != null && bannerType == BannerType.GRACE.bannerType){
                logViewPaymentUpdateAlertEvent(context, "graceperiod_interstitial", CreditsManager.SubscriptionStatus.IN_GRACE.subscriptionStatus)
            }else if (bannerType != null && bannerType == BannerType.ACCOUNT_HOLD.bannerType){
                logViewPaymentUpdateAlertEvent(context, "graceperiod_interstitial", CreditsManager.SubscriptionStatus.ON_HOLD.subscriptionStatus)
            }
        }
    }

    /**
     * Shared by the tap helpers below. actionType may be null and is then sent as null.
     */
    fun logTapPaymentUpdateAlertEvent(context: Context?, userPath: String, actionType: String? , subscriptionState: String) {
        val map = hashMapOf<String, Any?>()
        map[USER_PATH] = userPath
        map[ACTION_TYPE] = actionType
        map[SUBSCRIPTION_STATE] = subscriptionState
        MixpanelEventLog.logEvent(context, TAP_PAYMENT_UPDATE_ALERT, map)
    }

    /**
     * Tap counterpart of the in-app banner view mapping: GRACE gives IN_GRACE and ACCOUNT_HOLD
     * gives ON_HOLD. Other types log nothing.
     */
    fun logGraceAndAccountHoldBannerTapEvent(context: Context?, item: BannerItem, actionType: String?){
        item.bannerItemDetails.apply {
            if (bannerType == BannerType.GRACE.bannerType) {
                logTapPaymentUpdateAlertEvent(context, "inapp_banner",
                    actionType, CreditsManager.SubscriptionStatus.IN_GRACE.subscriptionStatus)
            }else if (bannerType == BannerType.ACCOUNT_HOLD.bannerType){
                logTapPaymentUpdateAlertEvent(context, "inapp_banner",
                    actionType, CreditsManager.SubscriptionStatus.ON_HOLD.subscriptionStatus)
            }
        }
    }

    /**
     * Tap counterpart for the full-screen banner, with user path graceperiod_interstitial. A null
     * bannerType logs nothing.
     */
    fun logGraceAndAccountHoldFullScreenBannerTapEvent(context: Context?, item: FullScreenBannerItem, actionType: String?){
        item.run {
            if (bannerType != null && bannerType == BannerType.GRACE.bannerType){
                logTapPaymentUpdateAlertEvent(context, "graceperiod_interstitial",
                    actionType, CreditsManager.SubscriptionStatus.IN_GRACE.subscriptionStatus)
            }else if (bannerType != null && bannerType == BannerType.ACCOUNT_HOLD.bannerType){
                logTapPaymentUpdateAlertEvent(context, "graceperiod_interstitial",
                    actionType, CreditsManager.SubscriptionStatus.ON_HOLD.subscriptionStatus)
            }
        }
    }

    /**
     * Sends the entered email address as the reset_user_email property.
     */
    fun logForgotPasswordInitiatedEvent(context: Context?, email :String){
        val map = hashMapOf<String,Any?>()
        map["reset_user_email"] = email
        MixpanelEventLog.logEvent(context, RESET_PASSWORD_INITIATED, map)
    }


    /**
     * Collapses the annotation subtype to signature, initials or freestyle; any other subtype
     * becomes unknown. signAll true sends sign_all, and false sends sign_following.
     */
    fun logSignAllPageEvent(context: Context?, annotationSubType: AnnotationSubType, signAll: Boolean){
        val signatureType = when(annotationSubType){
            AnnotationSubType.SIGNATURE_SELF -> "signature"
            AnnotationSubType.SIGNATURE_FIRST_PARTY -> "signature"
            AnnotationSubType.SIGNATURE_SECOND_PARTY -> "signature"
            AnnotationSubType.INITIALS_SELF -> "initials"
            AnnotationSubType.INITIALS_FIRST_PARTY -> "initials"
            AnnotationSubType.INITIALS_SECOND_PARTY -> "initials"
            AnnotationSubType.FREE_STYLE -> "freestyle"
            else -> "unknown"
        }
        val action = if (signAll) "sign_all" else "sign_following"
        val map = hashMapOf<String,Any?>()
        map["annotation_type"] = signatureType
        map["action"] = action
        MixpanelEventLog.logEvent(context, TAP_SIGN_ALL, map)
    }

    /**
     * Auto-renewal is off when CreditsManager reports the subscription as cancelled, otherwise on.
     * The key is the mixed-case Auto-renewal. The same map goes to the success or the failure
     * event depending on isSuccess.
     */
    fun logBillingCycleUpgradeEvent(context: Context?, isSuccess: Boolean, plan: String, userPath: String){
        val autoRenewal = if (CreditsManager.isSubscriptionCancelled(context)) "off" else "on"
        val map = hashMapOf<String, Any?>()
        map[PLAN] = plan
        map[PLATFORM_LOWERCASE] = platform
        map[USER_PATH] = userPath
        map[AUTO_RENEWAL] = autoRenewal
        if (isSuccess){
            MixpanelEventLog.logEvent(context, BILLING_CYCLE_UPGRADE_SUCCESS, map)
        }else{
            MixpanelEventLog.logEvent(context, BILLING_CYCLE_UPGRADE_FAILED, map)
        }
    }

    /**
     * Only the source argument is sent, under the source key.
     */
    fun logRSEditInitiatedEvent(context: Context?, source: String){
        val map = hashMapOf<String, Any?>()
        map[SOURCE] = source
        MixpanelEventLog.logEvent(context, RS_RECIPIENT_EDITING_INITIATED, map)
    }

    /**
     * The edited-fields map is placed as one property value, alongside the two counts.
     */
    fun logRSEditRecipientInfoEvent(context: Context?, editedFields: Map<String, String>, editedSignerCount: Int, deletedSignerCount: Int){
        val map = hashMapOf<String, Any?>()
        map["edited_fields"] = editedFields
        map["edited_signer_cnt"] = editedSignerCount
        map["deleted_signer_cnt"] = deletedSignerCount
        MixpanelEventLog.logEvent(context, EDIT_RS_RECIPIENT_INFO, map)
    }

    /**
     * Recipient counts before and after editing, taken from the arguments.
     */
    fun logRSEditCompletedEvent(context: Context?, initialRecipientCount: Int, finalRecipientCount: Int){
        val map = hashMapOf<String, Any?>()
        map["initial_rcpnt_count"] = initialRecipientCount
        map["final_rcpnt_count"] = finalRecipientCount
        MixpanelEventLog.logEvent(context, RS_RECIPIENT_EDITING_COMPLETED, map)
    }

    /**
     * Turns the HTTP status into readable text, sent under the error_code key. Example: 409 with
     * isSender true gives Sender Race Condition, and 409 with isSender false gives Signer Race
     * Condition. Codes other than 409, 403, 400 and 401 become Others.
     */
    fun logRSEditingFailedEvent(context: Context?, statusCode: Int, isSender: Boolean){
        val map = hashMapOf<String, Any?>()
        val errorCode = when (statusCode) {
            409 -> "${if (isSender) "Sender" else "Signer"} Race Condition"
            403 -> "Signer already finalised/declined"
            400 -> "Bad Request"
            401 -> "Unauthorised Editor"
            else -> "Others"
        }
        map[STATUS_CODE] = errorCode
        MixpanelEventLog.logEvent(context, RS_EDITING_FAILED, map)
    }

    /**
     * Auto-renewal is derived the same way as in logBillingCycleUpgradeEvent.
     */
    fun logViewBillingCycleUpdateAlert(context: Context?, plan: String, userPath: String){
        val autoRenewal = if (CreditsManager.isSubscriptionCancelled(context)) "off" else "on"
        val map = hashMapOf<String, Any?>()
        map[USER_PATH] = userPath
        map[PLAN] = plan
        map[PLATFORM_LOWERCASE] = platform
        map[AUTO_RENEWAL] = autoRenewal
        MixpanelEventLog.logEvent(context, VIEW_BILLING_CYCLE_UPDATE_ALERT, map)
    }

    /**
     * Tap variant of the billing-cycle alert event. It adds action_type and derives auto-renewal
     * the same way.
     */
    fun logTapBillingCycleUpdateAlert(context: Context?, actionType: String, plan: String, userPath: String){
        val autoRenewal = if (CreditsManager.isSubscriptionCancelled(context)) "off" else "on"
        val map = hashMapOf<String, Any?>()
        map[USER_PATH] = userPath
        map[PLAN] = plan
        map[ACTION_TYPE] = actionType
        map[PLATFORM_LOWERCASE] = platform
        map[AUTO_RENEWAL] = autoRenewal
        MixpanelEventLog.logEvent(context, TAP_BILLING_CYCLE_UPDATE_ALERT, map)
    }

    /**
     * planName is sent as user_type. isSuccess chooses between the success and failure event names
     * for the same map.
     */
    fun logTemplateQRCodeGeneratedEvent(context: Context?, isSuccess: Boolean, planName: String){
        val map = hashMapOf<String, Any?>()
        map[PLATFORM_LOWERCASE] = platform
        map[USER_TYPE] = planName
        if (isSuccess)
            MixpanelEventLog.logEvent(context, GENERATE_QR_CODE_SUCCESS, map)
        else
            MixpanelEventLog.logEvent(context, GENERATE_QR_CODE_FAILED, map)
    }

    /**
     * Same platform and user_type properties as the QR generation event.
     */
    fun logTemplateQRCodeSharedEvent(context: Context?, planName: String){
        val map = hashMapOf<String, Any?>()
        map[PLATFORM_LOWERCASE] = platform
        map[USER_TYPE] = planName
        MixpanelEventLog.logEvent(context, SHARE_QR_CODE, map)
    }

    /**
     * Same property set as the QR share event, under the template-link event name.
     */
    fun logTemplateLinkSharedEvent(context: Context?, planName: String){
        val map = hashMapOf<String, Any?>()
        map[PLATFORM_LOWERCASE] = platform
        map[USER_TYPE] = planName
        MixpanelEventLog.logEvent(context, SHARE_TEMPLATE_LINK, map)
    }


    /**
     * Key for the CC flag breadcrumb read by logEventRequestSignatureInitiated.
     */
    private const val CC_PRESENT = "cc_added"


}
