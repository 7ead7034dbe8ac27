/*
 * Gson-mapped response listing attachment entries, plus a status and the pending_file_id read as a
 * Long.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import com.google.gson.annotations.SerializedName

data class LegacyAttachmentsListResponse(
    val attachments: List<LegacyAttachmentsResponse>,
    @SerializedName("pending_file_id") val pendingFileId: Long,
    val status: String
)
