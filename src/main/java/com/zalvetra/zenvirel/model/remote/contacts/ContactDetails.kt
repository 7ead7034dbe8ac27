/*
 * Gson maps the "names" and "emailAddresses" JSON keys here, and either list stays null when its
 * key is absent.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class ContactDetails(
    @SerializedName("names")
    val names: List<NameEntry>?,
    @SerializedName("emailAddresses")
    val emailAddresses: List<EmailAddressEntry>?
)
