/*
 * Models one in-app message as the server sends it, with Gson's @SerializedName mapping its
 * hyphenated and snake_case JSON keys onto Kotlin property names, and nests a separate payload
 * object.
 */
package com.zalvetra.zenvirel.model.remote.in_app_message

import com.google.gson.annotations.SerializedName

/**
 * When built from Kotlin without a messageId argument, the id falls back to 0.
 */
data class InAppMessageServerResponse
(
    @SerializedName("enable")
    val isEnabled: Boolean,
    @SerializedName("icon-category")
    val iconCategory: String,
    @SerializedName("inapp-category")
    val messageCategory: String,
    @SerializedName("inapp-subcategory")
    val messageSubCategory: String,
    @SerializedName("message_id")
    val messageId: Int = 0,
    @SerializedName("message_string")
    val message: String,
    @SerializedName("payload")
    val payload: InAppPayloadServerResponse,
    @SerializedName("url")
    val url: String
)
