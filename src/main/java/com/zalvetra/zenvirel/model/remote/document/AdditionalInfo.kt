/*
 * Optional text styling for an annotation; Gson maps each snake_case JSON key onto a field, and
 * absent keys stay null.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(
    @SerializedName("font_size")
    val fontSize: Double? = null,
    @SerializedName("date_format")
    val dateFormat: String? = null,
    @SerializedName("font_color")
    val fontColor: String? = null,
    @SerializedName("font_family")
    val fontFamily: String? = null
)
