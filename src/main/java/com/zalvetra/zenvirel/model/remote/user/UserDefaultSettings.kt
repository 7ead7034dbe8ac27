/*
 * Holds one user's default settings as an immutable value whose fields are all non-null strings,
 * even flag-like ones such as envelopes_enabled.
 */
package com.zalvetra.zenvirel.model.remote.user

/**
 * Being a data class, it derives equals, hashCode, toString and copy from all fifteen constructor
 * properties.
 */
data class UserDefaultSettings(
    val callback_url: String,
    val country: String,
    val date_format: String,
    val envelopes_enabled: String,
    val esign: String,
    val font_color: String,
    val font_size: String,
    val font_style: String,
    val hello_text: String,
    val hummingbird_experience_enabled: String,
    val is_eligible_for_hummingbird_experience: String,
    val language_code: String,
    val merge_fields: String,
    val send_signed_copy_to_primary_email: String,
    val signature_color: String
)
