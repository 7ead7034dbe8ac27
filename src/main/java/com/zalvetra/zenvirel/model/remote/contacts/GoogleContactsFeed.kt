package com.zalvetra.zenvirel.model.remote.contacts

import com.google.gson.annotations.SerializedName

/**
 * The GoogleContactsFeed is a deserializable class that represents
 * the Google contacts feed. It basically represents a list of
 * ContactEntry.
 */
data class GoogleContactsFeed
(@SerializedName("entry") val entry: List<ContactEntry>)
