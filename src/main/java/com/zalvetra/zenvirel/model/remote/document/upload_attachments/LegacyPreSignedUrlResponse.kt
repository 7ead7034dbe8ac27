/*
 * Gson-mapped response with the upload URL and method, a key and the ids; all six fields are
 * nullable, so callers must null-check each one.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class LegacyPreSignedUrlResponse(
    @SerializedName("file_id") val fileId: Long?,
    val key: String?,
    @SerializedName("pending_file_id") val pendingFileId: Long?,
    @SerializedName("upload_method") val uploadMethod: String?,
    @SerializedName("upload_url") val uploadUrl: String?,
    val status: String?
)
