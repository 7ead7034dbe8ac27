/*
 * Pairs a token payload with a type string, written to JSON as "data" and "type".
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class GoogleSaveTokenRequest(
    @SerializedName("data")
    val body: GoogleSaveTokenBody,
    @SerializedName("type")
    val type: String
)
