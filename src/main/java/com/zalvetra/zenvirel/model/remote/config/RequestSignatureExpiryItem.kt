/*
 * Holds a switch, off by default, with nullable day counts for expiry and nudging.
 */
package com.zalvetra.zenvirel.model.remote.config

data class RequestSignatureExpiryItem(
    val enable: Boolean = false,
    val expiresInDays: Long? = null,
    val nudgeUserBeforeDays: Long? = null
)
