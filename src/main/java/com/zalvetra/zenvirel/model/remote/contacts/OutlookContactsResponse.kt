/*
 * Wraps an Outlook contacts response; the JSON "value" array is read into feed.
 */
package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

data class OutlookContactsResponse(
    @SerializedName("value")
    val feed: List<OutLookContactsFeed>
)
