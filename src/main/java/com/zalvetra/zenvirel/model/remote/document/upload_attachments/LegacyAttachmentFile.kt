package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

/**
 * The object spec for a legacy attachment file.
 */
data class LegacyAttachmentFile(
    /**
     * The name of the file initially uploaded
     */
    @SerializedName("filename") val fileName: String?,
    /**
     * The unique ID assigned to the file uploaded
     */
    val id: Long?,
    /**
     * The label associated with the file uploaded
     */
    val label: String,
    /**
     * The unique ID assigned to the specific request
     */
    @SerializedName("request_id") val requestId: Long?,
    /**
     * Whether the file is required or not
     */
    val required: Boolean?,
    /**
     * The size of the file in bytes
     */
    @SerializedName("size_in_bytes") val sizeInBytes: Long?,
    /**
     * The current status of the file
     */
    val status: String?
)
