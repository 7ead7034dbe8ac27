/*
 * Holds cached metadata of a signed document with its owner and recipients, exposing type and
 * modification time through Document.
 */
package com.zalvetra.zenvirel.model.cache

data class SignedDocument(
        val id: Long,
        val fileId: String?,
        val name: String?,
        val type: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val size: String?,
        val pageCount: String?,
        val pendingFileSourceFileId: Long?,
        val checksum: String?,
        val ownerEmail: String?,
        val ownerFirstName: String?,
        val ownerLastName: String?,
        val hasMarkers: Boolean,
        val isInPerson: Boolean,
        val isOrdered: Boolean,
        val initiatedTime: String?,
        val isEnvelope: Boolean,
        var recipients: List<PendingRecipient>?
) : Document {
    override fun getDocumentType(): String? {
        return type
    }

    override fun getFileModifiedTime(): Long {
        // Parses the stored string, so "42" yields 42; null falls back to the current epoch
        // seconds, and a non-numeric string throws NumberFormatException.
        return modifiedTime?.toLong() ?: (System.currentTimeMillis() / 1000)
    }
}
