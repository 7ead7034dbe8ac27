/*
 * Builds SignedDocument cache models from SignedContainer rows, each holding a signed-document row
 * and its recipient rows. The public list method converts containers in order. Each container's
 * recipients are mapped to PendingRecipient objects, the same type the pending mapper produces,
 * and attached to the document together with flags decoded from string and integer columns.
 */
package app.mapping;

import com.zalvetra.zenvirel.model.cache.PendingRecipient;
import com.zalvetra.zenvirel.model.cache.SignedDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.entity.SignedRecipientEntity;

import signing.tupple.SignedContainer;
import signing.tupple.SignedTupple;

import kotlin.jvm.internal.Intrinsics;

public final class SignedDocumentMapper {
    /**
     * Returns null, not an empty list, when recipientEntities is null; otherwise one
     * PendingRecipient per entity, in order.
     */
    private final List toPendingRecipients(List recipientEntities) {
        List result = null;
        if (recipientEntities != null) {
            Iterable entities = recipientEntities;
            Collection recipients = (Collection<PendingRecipient>) new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(entities, 10)
            );
            for (Object element : entities) {
                SignedRecipientEntity it = (SignedRecipientEntity) element;
                // Fields are copied unchanged. The signed file id fills the slot that the pending
                // mapper fills with the pending file id, and the last argument is always null.
                PendingRecipient recipient = new PendingRecipient(
                        it.getId(),
                        it.getRecipientId(),
                        it.getRecipientCreatedTime(),
                        it.getRecipientModifiedTime(),
                        it.getSignedFileId(),
                        it.getRecipientFirstName(),
                        it.getRecipientLastName(),
                        it.getOrderId(),
                        it.getSignedStatus(),
                        it.getRecipientUserId(),
                        it.getRecipientEmail(),
                        it.getOtpType(),
                        it.getCountryCode(),
                        it.getPhoneNumber(),
                        it.getVerificationStatus(),
                        it.getVerificationTime(),
                        it.getAttachmentsCount(),
                        null
                );
                recipients.add(recipient);
            }
            result = (List) recipients;
        }
        return result;
    }

    /**
     * Recipients are mapped before the constructor call; the markers, in-person and ordered flags
     * are true only for the string "1".
     */
    private final SignedDocument toSignedDocument(SignedContainer signedContainer) {
        SignedTupple signedTupple = signedContainer.getSignedTupple();
        List pendingRecipients = this.toPendingRecipients(signedContainer.getTupples());
        Integer isEnvelope;
        // The envelope flag is read into this local so a null Integer gives false instead of
        // failing on unboxing; only 1 gives true.
        return new SignedDocument(
                signedTupple.getId(),
                signedTupple.getFileId(),
                signedTupple.getName(),
                signedTupple.getType(),
                signedTupple.getCreatedTime(),
                signedTupple.getModifiedTime(),
                signedTupple.getSize(),
                signedTupple.getPageCount(),
                signedTupple.getPendingFileSourceFileId(),
                signedTupple.getChecksum(),
                signedTupple.getOwnerEmail(),
                signedTupple.getOwnerFirstName(),
                signedTupple.getOwnerLastName(),
                Intrinsics.areEqual(signedTupple.getHasMarkers(), "1"),
                Intrinsics.areEqual(signedTupple.getIsInPerson(), "1"),
                Intrinsics.areEqual(signedTupple.getIsOrdered(), "1"),
                signedTupple.getInitiatedTime(),
                (isEnvelope = signedTupple.getIsEnvelope()) != null && isEnvelope == 1,
                pendingRecipients
        );
    }

    /**
     * Elements must be SignedContainer, otherwise the cast throws ClassCastException; an empty
     * list gives an empty list.
     */
    public final List toSignedDocuments(List signedTupples) {
        Intrinsics.checkNotNullParameter(signedTupples, "signedTupples");
        Iterable tupples = signedTupples;
        Collection documents = (Collection<SignedDocument>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            SignedContainer it = (SignedContainer) element;
            SignedDocument document = this.toSignedDocument(it);
            documents.add(document);
        }
        return (List) documents;
    }

}
