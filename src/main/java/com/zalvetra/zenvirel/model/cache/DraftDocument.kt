package com.zalvetra.zenvirel.model.cache

/**
 * A cached draft. syncStatus tells whether the draft still has to reach the server; sourceId is
 * the file the draft was made from, when there is one.
 */
data class DraftDocument(
        val id: Long,
        val fileId: String?,
        val name: String?,
        val type: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val size: String?,
        val pageCount: String?,
        val syncStatus: String?,
        val sourceId: String? = null
) : Document {
    override fun getDocumentType(): String? {
        return type
    }

    override fun getFileModifiedTime(): Long {
        // Null gives current epoch seconds; a non-numeric string throws NumberFormatException.
        return modifiedTime?.toLong() ?: (System.currentTimeMillis() / 1000)
    }
}
