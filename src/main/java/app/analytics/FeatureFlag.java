/*
 * Maps each feature constant to a lowercase string key that analytics code reads through getKey.
 * The key is set once by the constructor and held in a final field, so a constant's key never
 * changes.
 */
package app.analytics;

public enum FeatureFlag {

    FEATURE_UPGRADE("feature_upgrade"), FEATURE_SELF_SIGN("feature_self_sign"),
    FEATURE_PASSCODE("feature_passcode"), FEATURE_TOUCHID("feature_touchid"),
    FEATURE_FREESTYLE("feature_freestyle"), FEATURE_FORWARD_COPY("feature_forward_copy"),
    FEATURE_EMAIL_FOOTER("feature_email_footer"), FEATURE_TEMPLATES("feature_templates"),
    /**
     * FEATURE_TEMPLATE_IPS and FEATURE_TEMPLATE_RS share the key of FEATURE_TEMPLATES, so the key
     * alone cannot tell these three constants apart.
     */
    FEATURE_TEMPLATE_IPS("feature_templates"), FEATURE_TEMPLATE_RS("feature_templates"),
    FEATURE_TEMPLATE_LINK("feature_template_link"),
    FEATURE_ORIGINAL_IN_PERSON("feature_original_in_person"),
    FEATURE_REQUEST_SIGNATURE("feature_request_signature"),
    FEATURE_CLOUD("feature_cloud"), FEATURE_MORE_SIGNATURES("feature_more_signatures"),
    FEATURE_IMPORT_FROM_OTHER_EMAIL("feature_import_from_other_email"),
    FEATURE_EXPORT_SIGNATURE("feature_export_signature"), FEATURE_EMAIL_ME_COPY("feature_email_me_copy"),
    REQUEST_SIGNATURE_FEATURE_ESSENTIAL_PLAN("request_signature_feature_essential_plan"),
    FEATURE_REQUEST_SIGNATURE_LIMIT_EXCEEDED("feature_request_signature_limit_exceeded"),
    FEATURE_DRAFTS_EMPTY_STATE("feature_drafts_empty_state"),
    FEATURE_REQUEST_SIGNATURE_EMPTY_STATE("feature_request_signature_empty_state"),
    FEATURE_EMAIL_FOOTER_INLINE("feature_email_footer_inline"),
    FEATURE_SEND_REMINDER("feature_send_reminder"),
    UNKNOWN("unknown");


    /**
     * Returns the key passed to the constructor; nothing here requires keys to be distinct across
     * constants.
     */
    public final String getKey() {
        return this.key;
    }

    private final String key;

    private FeatureFlag(String key) {
        this.key = key;
    }
}
