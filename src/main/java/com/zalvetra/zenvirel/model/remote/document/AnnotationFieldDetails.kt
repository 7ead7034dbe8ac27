/*
 * One annotation field placed on a page, with its box and optional styling; two properties use
 * snake_case JSON names.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.google.gson.annotations.SerializedName

data class AnnotationFieldDetails(
    @SerializedName("page_number")
    val pageNumber: Int,
    val type: String,
    val name: String,
    val value: String,
    val position: AnnotationPositionDetails,
    @SerializedName("additional_info")
    val additionalInfo: AdditionalInfo? = null
)
