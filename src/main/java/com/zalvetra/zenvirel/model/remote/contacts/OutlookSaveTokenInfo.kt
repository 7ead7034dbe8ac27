/*
 * Carries a sign-in's access, ID and refresh tokens, its expiry as text, and account details.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class OutlookSaveTokenInfo(
        val access_token: String,
        val additional_info: OutlookTokenAdditionalInfo,
        val id_token: String,
        val refresh_token: String,
        val token_expires: String
)
