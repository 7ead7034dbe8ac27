/*
 * Holds an optional message from the JSON key "message", which is null by default.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class MessageModel(
    @SerializedName("message") val message: String? = null
)
