/*
 * Builds SignedDocument models from signed rows joined with their pending source rows and
 * recipients. The signed columns are copied directly. The joined pending data goes through
 * mapPendingDocument, which attaches a PendingDocument only when the join gave exactly one pending
 * entity. Flag conversion and recipient copying follow the same rules as PendingDocumentMapper but
 * are written out again here, so a change to one must be repeated in the other.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity
import com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple
import com.zalvetra.zenvirel.model.cache.PendingDocument
import com.zalvetra.zenvirel.model.cache.PendingRecipient
import com.zalvetra.zenvirel.model.cache.SignedDocument

class SignedDocumentMapper {

    /**
     * One document per tuple in input order, so an empty input gives an empty list.
     */
    fun mapToSignedDocuments(signedTupples: List<SignedAndPendingTupple>): List<SignedDocument> {
        return mutableListOf<SignedDocument>().apply {
            signedTupples.forEach { signedTupple ->
                add(mapToSignedDocument(signedTupple))
            }
        }
    }

    /**
     * The last argument may be null, so callers must handle a SignedDocument without a pending
     * source.
     */
    private fun mapToSignedDocument(signedTupple: SignedAndPendingTupple): SignedDocument {
        return SignedDocument(
                signedTupple.signedTupple.id,
                signedTupple.signedTupple.fileId,
                signedTupple.signedTupple.name,
                signedTupple.signedTupple.type,
                signedTupple.signedTupple.createdTime,
                signedTupple.signedTupple.modifiedTime,
                signedTupple.signedTupple.size,
                signedTupple.signedTupple.pageCount,
                signedTupple.signedTupple.pendingFileSourceFileId,
                signedTupple.signedTupple.checksum,
                mapPendingDocument(signedTupple.pendingEntity,signedTupple.recipients)
        )
    }

    /**
     * Returns null when the pending list is null, empty or holds more than one entry. For example,
     * a join with two pending rows gives no pending document at all, rather than the first one.
     */
    private fun mapPendingDocument(pendingEntities: List<PendingEntity>?, recipientEntities: List<RecipientEntity>?): PendingDocument? {
        if (pendingEntities != null) {
            // Only the single-match case is mapped, so index 0 is always within bounds here.
            if (pendingEntities.size == 1) {
                return PendingDocument(
                        pendingEntities[0].id,
                        pendingEntities[0].fileId,
                        pendingEntities[0].name,
                        pendingEntities[0].type,
                        pendingEntities[0].createdTime,
                        pendingEntities[0].modifiedTime,
                        pendingEntities[0].size,
                        pendingEntities[0].pageCount,
                        pendingEntities[0].pendingStatus,
                        pendingEntities[0].nextSignerId,
                        pendingEntities[0].ownerEmail,
                        pendingEntities[0].ownerFirstName,
                        pendingEntities[0].ownerLastName,
                        pendingEntities[0].ownerCompany,
                        pendingEntities[0].isInPerson == "1",
                        pendingEntities[0].hasMarkers == "1",
                        pendingEntities[0].isEnvelope == 1,
                        pendingEntities[0].isOrdered == "1",
                        pendingEntities[0].publicLink == 1,
                        recipientEntities?.let { recipientEntityList ->
                            mutableListOf<PendingRecipient>().apply {
                                // Runs only when recipientEntities is non-null. A null list leaves
                                // the recipients argument null rather than empty, while an empty
                                // list gives an empty list.
                                recipientEntityList.forEach {
                                    add(
                                            PendingRecipient(
                                                    it.id,
                                                    it.recipientId,
                                                    it.recipientCreatedTime,
                                                    it.recipientModifiedTime,
                                                    it.pendingFileId,
                                                    it.recipientFirstName,
                                                    it.recipientLastName,
                                                    it.orderId,
                                                    it.signedStatus,
                                                    it.recipientUserId,
                                                    it.recipientEmail
                                            )
                                    )
                                }
                            }
                        })
            }
        }
        // Reached for a null list and for any size other than one.
        return null
    }
}
