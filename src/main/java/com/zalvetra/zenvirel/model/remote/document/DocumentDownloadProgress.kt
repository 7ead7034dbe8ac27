/*
 * Describes one state of a document download or save: a progress value, current and total byte
 * counts, modified time, saved and cancelled flags, and optional pending-file, XFDF and
 * transaction details.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.zalvetra.zenvirel.model.remote.XfdfDetails
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse

/**
 * Every field has a default, so a no-argument instance is neither saved nor cancelled and has no
 * sizes; only fileId and transactionResponse can be reassigned.
 */
data class DocumentDownloadProgress(
    val saveCancelled: Boolean = false,
    val progress: Float? = null,
    val isFileSaved: Boolean = false,
    val currentFileSize: Long? = null,
    val totalFileSize: Long? = null,
    val fileModifiedTime: String? = null,
    val pendingFileDetails: PendingFileDetails? = null,
    val xfdfDetails: XfdfDetails? = null,
    var fileId: String? = null,
    var transactionResponse: TransactionResponse? = null
)
