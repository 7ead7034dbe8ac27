/*
 * Lists the places an upgrade can start from, each tied to a string key for analytics. Several
 * keys are read from FeatureFlag through getKey, so a feature and its upgrade source report the
 * same string; the rest are literals. UpgradeSourceMapper.findByKey walks values() in declaration
 * order to turn a key back into a constant and falls back to UNKNOWN. Because it stops at the
 * first match, declaration order decides which constant a shared key maps back to, and reordering
 * changes that result.
 */
package app.analytics;

public enum UpgradeSource {

    SETTINGS_ACCOUNT("settings_account"), ZERO_CREDIT_ALERT("alert_zero_credits"),
    DOC_PREVIEW("doc_preview"), DOC_LISTING("doc_listing"), NAV_SIDEBAR("nav_sidebar"),
    DASHBOARD("dashboard"), DETAILS_SCREEN("details_screen"), OVERFLOW_BUTTON("overflow_button"),
    /**
     * Reading FeatureFlag keys here happens while this enum initializes, which makes FeatureFlag
     * initialize first; each key is then stored in this constant's own field.
     */
    SETTINGS_PASS_CODE(FeatureFlag.FEATURE_PASSCODE.getKey()),
    SETTINGS_TOUCH_ID(FeatureFlag.FEATURE_TOUCHID.getKey()),
    FREESTYLE(FeatureFlag.FEATURE_FREESTYLE.getKey()),
    SETTINGS_FORWARD_COPY(FeatureFlag.FEATURE_FORWARD_COPY.getKey()),
    SETTINGS_EMAIL_FOOTER(FeatureFlag.FEATURE_EMAIL_FOOTER.getKey()),
    SETTINGS_EXPORT_SIGNATURE(FeatureFlag.FEATURE_EXPORT_SIGNATURE.getKey()),
    ALERT_SAVE_DRAFT("alert_save_draft"), ALERT_SELFSIGN("alert_selfsign"),
    TEMPLATES(FeatureFlag.FEATURE_TEMPLATES.getKey()),
    /**
     * TEMPLATE_RS and TEMPLATE_IPS get the same key as TEMPLATES because their FeatureFlag
     * constants share it, so findByKey on that key returns TEMPLATES, the first declared.
     */
    TEMPLATE_RS(FeatureFlag.FEATURE_TEMPLATE_RS.getKey()),
    TEMPLATE_IPS(FeatureFlag.FEATURE_TEMPLATE_IPS.getKey()),
    TEMPLATE_LINK(FeatureFlag.FEATURE_TEMPLATE_LINK.getKey()),
    ORIGINAL_IN_PERSON(FeatureFlag.FEATURE_ORIGINAL_IN_PERSON.getKey()),
    REQUEST_SIGNATURE(FeatureFlag.FEATURE_REQUEST_SIGNATURE.getKey()),
    /**
     * The yearly banners reuse the common banners' keys, so findByKey on inapp_banner gives
     * BANNER_IN_APP_COMMON and on interstitial_screen gives BANNER_INTERSTITIAL_COMMON.
     */
    BANNER_IN_APP_COMMON("inapp_banner"), BANNER_IN_APP_YEARLY("inapp_banner"),
    BANNER_INTERSTITIAL_COMMON("interstitial_screen"),
    BANNER_INTERSTITIAL_YEARLY("interstitial_screen"),
    BANNER_ENGAGE_WITH_CHURNED_USER("engage_with_churned_user"),
    UNKNOWN("unknown"),
    UPGRADE_TYPE_PUSH("push_notification"),
    UPGRADE_TYPE_DEEP_LINK("deep_link"),
    ORIGINAL_PREVIEW("original_preview"),
    SIGNED_PREVIEW("signed_preview"),
    RS_PREVIEW("request_signature_preview"),
    SEND_REMINDER("send_reminder"),
    SELF_SIGN(FeatureFlag.FEATURE_SELF_SIGN.getKey()),
    CANCEL_SUBSCRIPTION("cancel_subscription"),
    RS_PAGE("rs_page"),
    HELP("help"),
    INAPP_MESSAGE("inapp_message"),
    ACCOUNT("account"),
    ALERT_CREDIT_COUNT("alert_credit_count"),
    UPGRADE_BANNER("upgrade_banner"),
    /**
     * Shares push_notification with UPGRADE_TYPE_PUSH; findByKey on that key returns
     * UPGRADE_TYPE_PUSH, since it is declared earlier.
     */
    PUSH_NOTIFICATION("push_notification"),
    INPERSON_ORIGINAL("inPerson_original"),
    REMIND("remind"),
    UPGRADE_FROM_CANCEL_SUBSCRIPTION("upgrade_from_cancel_subscription"),
    ABANDONED_PURCHASE_NUDGE("abandoned_purchase_nudge"),
    APP_LAUNCH("app_launch");

    public final String getKey() {
        return this.key;
    }

    private final String key;

    private UpgradeSource(String key) {
        this.key = key;
    }
}
