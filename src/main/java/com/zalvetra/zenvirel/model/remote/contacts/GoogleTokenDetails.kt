/*
 * Describes a stored token record: the owning user_id, an active flag, timestamps, and a payload
 * read from JSON "data" into info.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class GoogleTokenDetails(
    val created_at: String,
    @SerializedName("data")
    val info: GoogleData,
    val id: Int,
    val is_active: Boolean,
    val modified_at: String,
    val type: String,
    val user_id: Int
)
