/*
 * Carries two premium email settings, a CC address and footer, as non-null strings.
 */
package com.zalvetra.zenvirel.model.remote.user

data class UserPremiumSettings(
    val cc_email_address: String,
    val email_footer: String
)
