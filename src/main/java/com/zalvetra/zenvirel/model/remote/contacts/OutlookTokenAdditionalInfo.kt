/*
 * Account details for a token; each field defaults to empty when omitted.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class OutlookTokenAdditionalInfo(
        val domain_type: String = "",
        val name: String = "",
        val signin_name: String = ""
)
