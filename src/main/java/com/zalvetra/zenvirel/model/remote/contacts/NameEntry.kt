/*
 * Reads one name entry, where the JSON key "displayName" maps to name, which may be null.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class NameEntry(
    @SerializedName("displayName")
    val name: String?
)
