/*
 * Holds address and name strings that Gson reads from the matching "address" and "name" keys.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class EmailAddresses(
    @SerializedName("address")
    val address: String,
    @SerializedName("name")
    val name: String
)
