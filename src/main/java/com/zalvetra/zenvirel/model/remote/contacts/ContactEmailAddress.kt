/*
 * Holds one email address, which Gson reads from the JSON field "address".
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class ContactEmailAddress
(@SerializedName("address")
 val address: String)
