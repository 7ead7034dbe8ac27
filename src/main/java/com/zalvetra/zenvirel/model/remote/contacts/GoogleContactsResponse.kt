/*
 * Gson fills two ContactDetails lists from the "connections" and "otherContacts" keys, and either
 * list stays null when its key is missing.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class GoogleContactsResponse(
    @SerializedName("connections")
    val connections: List<ContactDetails>?,
    @SerializedName("otherContacts")
    val otherContacts: List<ContactDetails>?
)
