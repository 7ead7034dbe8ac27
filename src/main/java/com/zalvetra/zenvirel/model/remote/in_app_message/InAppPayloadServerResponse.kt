/*
 * Models the nested payload of a server in-app message, with Gson mapping the category,
 * subcategory, extra_detail and screen keys onto string properties.
 */
package com.zalvetra.zenvirel.model.remote.in_app_message

import com.google.gson.annotations.SerializedName

data class InAppPayloadServerResponse
(
    @SerializedName("category")
    val messageCategory: String,
    @SerializedName("subcategory")
    val messageSubCategory: String,
    @SerializedName("extra_detail")
    val extraDetail: String,
    @SerializedName("screen")
    val screen: String
)
