/*
 * Groups file counts by category, with the pending counts nested in a PendingDocumentsCount that
 * may be null.
 */
package com.zalvetra.zenvirel.model.cache

data class DocumentsCount @JvmOverloads constructor(val pendingFilesCount: PendingDocumentsCount? = null,
                          val draftFilesCount: Int,
                          val originalFilesCount: Int = 0,
                          val signedFilesCount: Int = 0,
                          val templateFilesCount: Int = 0)
