/*
 * Holds access, ID and refresh tokens and expiry text, with account details typed as
 * AdditionalInfo.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class OutlookTokenInfo(
        val access_token: String,
        val additional_info: AdditionalInfo,
        val id_token: String,
        val refresh_token: String,
        val token_expires: String
)
