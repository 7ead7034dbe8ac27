/*
 * Maps one Outlook contact from JSON: its id, given name, surname and list of email addresses.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, and each serialized key matches its property name.
 */
data class OutLookContactsFeed(
    @SerializedName("emailAddresses") val emailAddresses: List<EmailAddresses>,
    @SerializedName("givenName") val givenName: String,
    @SerializedName("id") val id: String,
    @SerializedName("surname") val surname: String
)
