/*
 * Email token request body; platform defaults to "android", and @JvmOverloads gives Java callers a
 * constructor without it.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class EmailTokenRequest @JvmOverloads constructor(
    val device_id: String,
    val version: String,
    val platform: String = "android"
)
