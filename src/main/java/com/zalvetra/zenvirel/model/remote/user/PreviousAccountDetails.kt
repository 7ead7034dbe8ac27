/*
 * Gson maps four snake_case JSON keys onto nullable integers, so any absent key leaves its field
 * null; is_paid is an integer, not a Boolean.
 */
package com.zalvetra.zenvirel.model.remote.user

import com.google.gson.annotations.SerializedName

data class PreviousAccountDetails(
    @SerializedName("account_type")
    val account_type: Int?,
    @SerializedName("credits")
    val credits: Int?,
    @SerializedName("expiration_date")
    val expiration_date: Int?,
    @SerializedName("is_paid")
    val is_paid: Int?
)
