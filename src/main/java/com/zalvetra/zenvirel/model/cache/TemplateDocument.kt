/*
 * Holds cached metadata of a template document and its roles, exposing type and modification time
 * through Document.
 */
package com.zalvetra.zenvirel.model.cache

data class TemplateDocument(
        val id: Long,
        val fileId: String?,
        val name: String?,
        val type: String?,
        val createdTime: String?,
        val modifiedTime: String?,
        val size: String?,
        val pageCount: String?,
        val isOrdered: Boolean,
        val isOwned: Boolean,
        val isPublic: Boolean,
        val isShared: Boolean,
        val link: String?,
        val message: String?,
        val hasRadioButtons: Boolean,
        val roles: List<TemplateRole>
) : Document {
    override fun getDocumentType(): String? {
        return type
    }

    override fun getFileModifiedTime(): Long {
        // Null yields the current time in seconds (milliseconds divided by 1000); otherwise the
        // string must parse as a Long or toLong throws.
        return modifiedTime?.toLong() ?: (System.currentTimeMillis() / 1000)
    }
}
