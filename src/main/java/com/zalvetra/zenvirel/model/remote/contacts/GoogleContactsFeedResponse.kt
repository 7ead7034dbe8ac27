package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

/**
 * The JSON reply of the Google Contacts feed (alt=json): one "feed" object holding the entries.
 */
data class GoogleContactsFeedResponse(
    @SerializedName("feed")
    val feed: GoogleContactsFeed
)
