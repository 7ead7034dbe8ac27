/*
 * Turns DraftTupple query rows into DraftDocument models by copying each column in order,
 * syncStatus included.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.tupple.DraftTupple
import com.zalvetra.zenvirel.model.cache.DraftDocument

class DraftDocumentMapper {


    /**
     * One document per tuple in input order, so an empty input gives an empty list.
     */
    fun mapToDraftDocuments(draftTupples: List<DraftTupple>): List<DraftDocument> {
        return mutableListOf<DraftDocument>().apply {
            draftTupples.forEach { draftTupple ->
                add(mapToDraftDocument(draftTupple))
            }
        }
    }

    /**
     * Arguments are positional, so their order must match DraftDocument's constructor.
     */
    private fun mapToDraftDocument(draftTupple: DraftTupple): DraftDocument {
        return DraftDocument(
                draftTupple.id,
                draftTupple.fileId,
                draftTupple.name,
                draftTupple.type,
                draftTupple.createdTime,
                draftTupple.modifiedTime,
                draftTupple.size,
                draftTupple.pageCount,
                draftTupple.syncStatus
        )
    }
}
