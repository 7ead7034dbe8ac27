/*
 * Pairs a device id with the push token to remove for it.
 */
package com.zalvetra.zenvirel.model.remote.in_app_message

data class PushTokenDeleteRequest(
    val device_id: String,
    val push_token: String
)
