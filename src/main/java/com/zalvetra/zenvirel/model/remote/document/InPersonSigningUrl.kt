/*
 * Holds a single url string that Gson maps from the JSON key "url".
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class InPersonSigningUrl(
    @SerializedName("url") val url: String
)
