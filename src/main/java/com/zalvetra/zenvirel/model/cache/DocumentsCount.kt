package com.zalvetra.zenvirel.model.cache

/**
 * A null pending count is distinct from a PendingDocumentsCount whose counters are all zero.
 */
data class DocumentsCount(val pendingFilesCount: PendingDocumentsCount? = null,
                          val draftFilesCount: Int)
