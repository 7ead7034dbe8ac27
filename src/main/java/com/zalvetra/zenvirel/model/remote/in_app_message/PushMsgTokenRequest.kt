/*
 * Device id, platform, OS version, manufacturer, model and app version sent together with a push
 * token.
 */
package com.zalvetra.zenvirel.model.remote.in_app_message

data class PushMsgTokenRequest(
    val device_id: String,
    val platform: String,
    val os_version: String,
    val manufacturer: String,
    val model: String,
    val app_version: String,
    val push_token: String
)
