/*
 * Gson body for finalizing an upload; the key property is sent as JSON field document_key.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class UploadFinalizationRequest(
    @SerializedName("filename") val filename: String,
    @SerializedName("document_key") val key: String,
    @SerializedName("file_id") val fileId:Long
)
