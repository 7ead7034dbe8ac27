/*
 * Request body sending filename and label, plus a non-null file_id that the legacy request lacks.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class PreSignedUrlRequest(
    @SerializedName("filename")
    val fileName: String,
    val label: String,
    @SerializedName("file_id") val fileId: Long
)
