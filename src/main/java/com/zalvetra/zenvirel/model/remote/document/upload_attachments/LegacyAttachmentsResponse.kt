/*
 * Gson-mapped attachment entry: message, signer_id and status are nullable, while files is
 * declared non-null.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class LegacyAttachmentsResponse(
    val message: String?,
    @SerializedName("signer_id") val signerId: Long?,
    val status: String?,
    val files: List<LegacyAttachmentFile>
)
