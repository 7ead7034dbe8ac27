/*
 * Token request body whose platform defaults to Android; @JvmOverloads adds a two-argument Java
 * constructor.
 */
package com.zalvetra.zenvirel.model.remote.app_update.request

data class NewAccessTokenRequestBody @JvmOverloads constructor(
    val device_id: String,
    val version: String,
    val platform: String = "Android"
)
