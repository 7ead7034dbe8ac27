/*
 * A saved token record: payload read from JSON "data", plus id, owner, type, active flag and
 * timestamps.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class OutlookTokenDetails(
    val created_at: String,
    @SerializedName("data")
    val info: OutlookData,
    val id: Int,
    val is_active: Boolean,
    val modified_at: String,
    val type: String,
    val user_id: Int
)
