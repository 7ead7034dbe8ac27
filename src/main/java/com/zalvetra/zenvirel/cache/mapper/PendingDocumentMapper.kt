/*
 * Builds PendingDocument models from pending rows joined with their recipients. The list method
 * filters and delegates to mapToPendingDocument. That method copies the entity columns, turns
 * stored flags into booleans and copies each RecipientEntity into a PendingRecipient.
 */
package com.zalvetra.zenvirel.cache.mapper

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity
import com.zalvetra.zenvirel.cache.database.tupple.PendingAndRecipientTupple
import com.zalvetra.zenvirel.model.cache.PendingDocument
import com.zalvetra.zenvirel.model.cache.PendingRecipient

class PendingDocumentMapper {

    fun mapToPendingDocuments(pendingAndRecipientTupple: List<PendingAndRecipientTupple>): List<PendingDocument> {
        return mutableListOf<PendingDocument>().apply {
            pendingAndRecipientTupple.forEach {
                // Tuples whose pendingEntity is null are dropped, so three tuples with one null
                // entity give two documents.
                if (it.pendingEntity != null) {
                    add(mapToPendingDocument(it.pendingEntity!!, it.recipients))
                }
            }
        }
    }

    /**
     * String flags (isInPerson, hasMarkers, isOrdered) are true only for "1", while isEnvelope and
     * publicLink are compared with the integer 1. So "0", an empty string or any other value gives
     * false. Mixing up the two flag kinds would make the comparison always false.
     */
    fun mapToPendingDocument(pendingEntity: PendingEntity, recipientEntity: List<RecipientEntity>): PendingDocument {
        return PendingDocument(
                pendingEntity.id,
                pendingEntity.fileId,
                pendingEntity.name,
                pendingEntity.type,
                pendingEntity.createdTime,
                pendingEntity.modifiedTime,
                pendingEntity.size,
                pendingEntity.pageCount,
                pendingEntity.pendingStatus,
                pendingEntity.nextSignerId,
                pendingEntity.ownerEmail,
                pendingEntity.ownerFirstName,
                pendingEntity.ownerLastName,
                pendingEntity.ownerCompany,
                pendingEntity.isInPerson == "1",
                pendingEntity.hasMarkers == "1",
                pendingEntity.isEnvelope == 1,
                pendingEntity.isOrdered == "1",
                pendingEntity.publicLink == 1,
                mutableListOf<PendingRecipient>().apply {
                    // Recipients keep their given order, and an empty list gives a document with
                    // no recipients.
                    recipientEntity.forEach {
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
                })
    }

}
