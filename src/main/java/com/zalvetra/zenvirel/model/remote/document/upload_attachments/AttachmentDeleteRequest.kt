/*
 * Groups a pending file ID, a signer ID and a numeric attachment file ID, none of them nullable.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

data class AttachmentDeleteRequest(
        val pendingFileId: String,
        val signerId: String,
        val attachmentFileId: Long
)
