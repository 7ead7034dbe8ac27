/*
 * Token request carrying a social access token with device and version; platform defaults to
 * "android".
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class SocialTokenRequest @JvmOverloads constructor(
    val email: String,
    val access_token: String,
    val device_id: String,
    val version: String,
    val platform: String = "android"
)
