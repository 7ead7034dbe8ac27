/*
 * Has the same shape as OutlookData, but holds an OutlookSaveTokenInfo instead of an
 * OutlookTokenInfo.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class OutlookSaveTokenBody(
    val email: String,
    val token_info: OutlookSaveTokenInfo
)
