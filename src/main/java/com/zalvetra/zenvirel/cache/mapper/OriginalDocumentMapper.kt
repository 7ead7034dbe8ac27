/*
 * Turns OriginalTupple query rows into OriginalDocument models by copying the eight shared columns
 * in order.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.tupple.OriginalTupple
import com.zalvetra.zenvirel.model.cache.OriginalDocument

class OriginalDocumentMapper {

    /**
     * One document per tuple in input order, so an empty input gives an empty list.
     */
    fun mapToOriginalDocuments(originalTupples: List<OriginalTupple>): List<OriginalDocument> {
        return mutableListOf<OriginalDocument>().apply {
            originalTupples.forEach { originalTupple ->
                add(mapToOriginalDocument(originalTupple))
            }
        }
    }

    /**
     * Arguments are positional, so reordering either this list or OriginalDocument's constructor
     * silently swaps fields of the same type.
     */
    private fun mapToOriginalDocument(originalTupple: OriginalTupple): OriginalDocument {
        return OriginalDocument(
                originalTupple.id,
                originalTupple.fileId,
                originalTupple.name,
                originalTupple.type,
                originalTupple.createdTime,
                originalTupple.modifiedTime,
                originalTupple.size,
                originalTupple.pageCount
        )
    }
}
