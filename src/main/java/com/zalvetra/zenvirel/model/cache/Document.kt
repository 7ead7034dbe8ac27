package com.zalvetra.zenvirel.model.cache

/**
 * A cached document of any listing. The listings sort by getFileModifiedTime, newest first.
 */
interface Document {
    fun getDocumentType(): String?

    /**
     * Modification time in epoch seconds.
     */
    fun getFileModifiedTime(): Long
}
