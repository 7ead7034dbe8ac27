/*
 * Gson reads the JSON "value" key into emailAddress, which may be null.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class EmailAddressEntry(
    @SerializedName("value")
    val emailAddress: String?
)
