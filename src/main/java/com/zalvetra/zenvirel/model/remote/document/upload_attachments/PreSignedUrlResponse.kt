/*
 * Nullable upload-URL response with the legacy property names, though key reads document_key and
 * pendingFileId reads transaction_id.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class PreSignedUrlResponse(
    @SerializedName("file_id") val fileId: Long?,
    @SerializedName("document_key") val key: String?,
    @SerializedName("transaction_id") val pendingFileId: Long?,
    @SerializedName("upload_method") val uploadMethod: String?,
    @SerializedName("upload_url") val uploadUrl: String?,
    val status: String?
)
