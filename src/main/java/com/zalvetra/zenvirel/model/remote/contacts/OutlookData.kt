/*
 * Pairs an Outlook account email with its OutlookTokenInfo credentials.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class OutlookData(
    val email: String,
    val token_info: OutlookTokenInfo
)
