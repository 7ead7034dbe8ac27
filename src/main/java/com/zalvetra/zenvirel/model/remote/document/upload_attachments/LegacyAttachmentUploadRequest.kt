/*
 * Bundles a local file with its label, name, MIME type and pending-file id.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

import java.io.File

data class LegacyAttachmentUploadRequest(
    val label: String,
    val fileName: String,
    val file: File,
    val pendingFileId: String,
    val mimeType: String
)
