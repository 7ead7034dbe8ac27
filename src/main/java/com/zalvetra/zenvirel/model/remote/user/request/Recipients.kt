/*
 * One invite recipient; each @SerializedName fixes the JSON key for Gson, so renaming a property
 * keeps the wire format.
 */
package com.zalvetra.zenvirel.model.remote.user.request

import com.google.gson.annotations.SerializedName

data class Recipients(
    @SerializedName("email") val email: String,
    @SerializedName("first_name") val first_name: String,
    @SerializedName("last_name") val last_name: String
)
