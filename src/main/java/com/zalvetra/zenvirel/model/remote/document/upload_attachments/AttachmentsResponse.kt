package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

/**
 * The response spec for Attachments
 */
data class AttachmentsResponse(

        /**
         * The message returned with the response
         */
        val message: String?,

        /**
         * The unique ID assigned to a particular signer
         */
        @SerializedName("signer_id") val signerId: Long?,

        /**
         * List of attached files
         */
        @SerializedName("attachments") val files: List<AttachmentFile>?
)
