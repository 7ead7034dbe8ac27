package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

/**
 * Unlike LegacyAttachmentFile, required is an Int? rather than a Boolean?, and documentKey is
 * added. Gson fills fields without Kotlin null checks, so label can still be null when the key is
 * absent.
 */
data class AttachmentFile(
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
        val required: Int?,
        /**
         * The size of the uploaded file
         */
        @SerializedName("size_in_bytes") val sizeInBytes: Long?,
        /**
         * The uploaded file status
         */
        val status: String?,
        /**
         * The document key of the file
         */
        @SerializedName("document_key") val documentKey: String?
)
