/*
 * Bundles a local File with its label, name, MIME type and two IDs, and all six must be supplied.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import java.io.File

data class AttachmentUploadRequest(
        val label: String,
        val fileName: String,
        val file: File,
        val pendingFileId: String,
        val mimeType: String,
        val attachmentFileId: Long
)
