/*
 * Request body of filename, key and file_id, all three non-null and each serialized under its own
 * name.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class LegacyUploadFinalizationRequest(
    @SerializedName("filename") val filename: String,
    @SerializedName("key") val key: String,
    @SerializedName("file_id") val fileId: Long
)
