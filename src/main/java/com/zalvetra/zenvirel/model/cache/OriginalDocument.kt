package com.zalvetra.zenvirel.model.cache

/**
 * A cached original (imported, not yet signed) document.
 */
data class OriginalDocument(
        val id: Long,
        val fileId: String?,
        val name: String?,
        val type: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val size: String?,
        val pageCount: String?
) : Document {
    override fun getDocumentType(): String? {
        return type
    }

    override fun getFileModifiedTime(): Long {
        // Null gives current epoch seconds; a non-numeric string throws NumberFormatException.
        return modifiedTime?.toLong() ?: (System.currentTimeMillis() / 1000)
    }
}
