/*
 * Request body with a label, and a fileName serialized under the JSON key "filename".
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class LegacyPreSignedUrlRequest(
    @SerializedName("filename") val fileName: String,
    val label: String
)
