/*
 * Builds PendingDocument cache models from pending-document rows and their recipient rows, and
 * decides for each document whether the signed-in user can sign it. Four list entry points each
 * unwrap a different row holder type, skip holders whose recipient list is null, and pass the
 * pending row and recipients to toPendingDocument. That method maps each recipient and looks up
 * the owner's OTP-verified role through the VerifiedPendingDao. It then finds the owner among the
 * recipients and derives the signable flag from ordering and signed status. hasMatchingSigner adds
 * a flag by comparing the legacy pending id with the row id.
 */
package app.mapping;

import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.PendingRecipient;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import dao.VerifiedPendingDao;

import app.entity.RecipientEntity;

import signing.tupple.DocumentWithRecipients;
import signing.tupple.DocumentWithRecipients2;
import signing.tupple.InPersonDocumentRow;
import signing.tupple.PendingHolder;
import signing.tupple.PendingTupple;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PendingDocumentMapper {
    /**
     * Rows must be InPersonDocumentRow. A row whose recipient list is null gives no document, so
     * the result can be shorter than the input. ownerEmail is not null-checked and is passed on as
     * is.
     */
    public final List toCsiRecipientDocuments(List csiAndRecipientTupples, VerifiedPendingDao verifiedPendingDocumentDao, String ownerEmail) {
        Intrinsics.checkNotNullParameter(csiAndRecipientTupples, "csiAndRecipientTupples");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentDao, "verifiedPendingDocumentDao");
        List<PendingDocument> result = new ArrayList<>();
        Iterable tupples = csiAndRecipientTupples;
        Collection units = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            InPersonDocumentRow it = (InPersonDocumentRow) element;
            List recipientEntities = it.getRecipients();
            // A null recipient list skips the row entirely rather than producing a document with
            // no recipients.
            if (recipientEntities != null) {
                result.add(
                        this.toPendingDocument(it.getPendingTupple(), (List) recipientEntities, verifiedPendingDocumentDao, ownerEmail)
                );
            }
            Object unit = Unit.INSTANCE;
            units.add(unit);
        }
        return result;
    }

    /**
     * Same flow for DocumentWithRecipients rows: null recipient lists are skipped, and the others
     * become one document each, in input order.
     */
    public final List toLapsedRecipientDocuments(List lapsedRecipientTupples, VerifiedPendingDao verifiedPendingDocumentDao, String ownerEmail) {
        Intrinsics.checkNotNullParameter(lapsedRecipientTupples, "lapsedRecipientTupples");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentDao, "verifiedPendingDocumentDao");
        List result = new ArrayList();
        Iterable tupples = lapsedRecipientTupples;
        Collection units = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            DocumentWithRecipients it = (DocumentWithRecipients) element;
            List recipientEntities = it.getRecipients();
            if (recipientEntities != null) {
                result.add(
                        this.toPendingDocument(it.getPendingTupple(), (List) recipientEntities, verifiedPendingDocumentDao, ownerEmail)
                );
            }
            Object unit = Unit.INSTANCE;
            units.add(unit);
        }
        return result;
    }

    /**
     * Same flow for DocumentWithRecipients2 rows.
     */
    public final List toNysRecipientDocuments(List nysRecipientTupples, VerifiedPendingDao verifiedPendingDocumentDao, String ownerEmail) {
        Intrinsics.checkNotNullParameter(nysRecipientTupples, "nysRecipientTupples");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentDao, "verifiedPendingDocumentDao");
        List result = new ArrayList();
        Iterable tupples = nysRecipientTupples;
        Collection units = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            DocumentWithRecipients2 it = (DocumentWithRecipients2) element;
            List recipientEntities = it.getRecipients();
            if (recipientEntities != null) {
                result.add(
                        this.toPendingDocument(it.getPendingTupple(), (List) recipientEntities, verifiedPendingDocumentDao, ownerEmail)
                );
            }
            Object unit = Unit.INSTANCE;
            units.add(unit);
        }
        return result;
    }

    /**
     * recipientEntities may be null, which yields a document with null recipients and signable
     * false.
     */
    public final PendingDocument toPendingDocument(PendingTupple pendingTupple, List recipientEntities, VerifiedPendingDao verifiedPendingDocumentDao, String ownerEmail) {
        Intrinsics.checkNotNullParameter(pendingTupple, "pendingTupple");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentDao, "verifiedPendingDocumentDao");

        List recipients;

        if (recipientEntities != null) {
            Iterable entities = recipientEntities;
            Collection mapped = (Collection<PendingRecipient>) new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(entities, 10)
            );
            for (Object element : entities) {
                RecipientEntity it = (RecipientEntity) element;
                String otpType = it.getOtpType();
                // True at this point for a null or empty OTP type, which the next step turns into
                // no verification lookup.
                boolean shouldVerify = (otpType == null || ((CharSequence) otpType).length() == 0)
                        ? true : false;
                // Only the logged-in recipient with an OTP type is checked against verified documents
                shouldVerify = !shouldVerify && StringsKt.equals(it.getRecipientEmail(), ownerEmail, true);
                String verificationStatus;
                if (shouldVerify) {
                    String fileId = pendingTupple.getFileId();

                    // A null file id or recipient id becomes an empty string, so existsRole always
                    // gets non-null keys.
                    String docId = fileId != null ? fileId : "";

                    String recipientId = it.getRecipientId();

                    String recIdOrEmptyString = recipientId != null ? recipientId : "";
                    if (verifiedPendingDocumentDao.existsRole(docId, recIdOrEmptyString)) {
                        verificationStatus = "succeeded";
                    } else {
                        verificationStatus = it.getVerificationStatus();
                    }
                } else {
                    verificationStatus = it.getVerificationStatus();
                }

                String modifiedVerificationStatus = verificationStatus;
                // Recipient fields are copied in constructor order, and only the verification
                // status may be replaced; the last argument is always null.
                PendingRecipient recipientItem = new PendingRecipient(
                        it.id(),
                        it.getRecipientId(),
                        it.getRecipientCreatedTime(),
                        it.getRecipientModifiedTime(),
                        it.getPendingFileId(),
                        it.getRecipientFirstName(),
                        it.getRecipientLastName(),
                        it.getOrderId(),
                        it.getSignedStatus(),
                        it.getRecipientUserId(),
                        it.getRecipientEmail(),
                        it.getOtpType(),
                        it.getCountryCode(),
                        it.getPhoneNumber(),
                        modifiedVerificationStatus,
                        it.getVerificationTime(),
                        it.getAttachmentsCount(),
                        null
                );

                mapped.add(recipientItem);
            }
            // Holds the mapped recipients in input order; this list is also the one stored on the
            // document.
            recipients = (List) mapped;
        } else {
            recipients = null;
        }

        // Takes the first recipient whose email passes Intrinsics.areEqual against ownerEmail. It stays null
        // when recipients is null or none passes, which leaves the document unsignable.
        PendingRecipient recipient = null;
        if (recipients != null) {
            Iterator iterator = recipients.iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                PendingRecipient currentSigner = (PendingRecipient) match;
                if (Intrinsics.areEqual((Object) currentSigner.getEmail(), (Object) ownerEmail)) {
                    break;
                }
            }
            recipient = (PendingRecipient) match;
        }

        boolean signable;
        // Ordered documents ("1") are signable only when the next signer id equals the matched
        // recipient's id. Unordered ones are signable unless the recipient's status is "finalized"
        // or "declined", and a null status counts as signable. Example: an ordered document with
        // next signer "r2" and recipient id "r1" gives false.
        if (Intrinsics.areEqual(pendingTupple.getIsOrdered(), "1")) {
            if (recipient != null) {
                signable = Intrinsics.areEqual(pendingTupple.getNextSignerId(), recipient.getRecipientId());
            } else {
                signable = false;
            }
        } else if (recipient != null) {
            String signedStatus = recipient.getSignedStatus();
            signable = !Intrinsics.areEqual(signedStatus, "finalized")
                    && !Intrinsics.areEqual(signedStatus, "declined");
        } else {
            signable = false;
        }

        boolean isSignable = signable;
        // String flags count as true only for exactly "1", and integer flags only for 1; the two
        // zero arguments are fixed.
        return new PendingDocument(
                pendingTupple.getId(),
                pendingTupple.getFileId(),
                pendingTupple.getName(),
                pendingTupple.getType(),
                pendingTupple.getCreatedTime(),
                pendingTupple.getModifiedTime(),
                pendingTupple.getSize(),
                pendingTupple.getPageCount(),
                pendingTupple.getPendingStatus(),
                pendingTupple.getNextSignerId(),
                pendingTupple.getOwnerEmail(),
                pendingTupple.getOwnerFirstName(),
                pendingTupple.getOwnerLastName(),
                pendingTupple.getOwner(),
                Intrinsics.areEqual(pendingTupple.getIsInPerson(), "1"),
                Intrinsics.areEqual(pendingTupple.getHasMarkers(), "1"),
                pendingTupple.getIsEnvelope() == 1,
                Intrinsics.areEqual(pendingTupple.getIsOrdered(), "1"),
                pendingTupple.getPublicLink() == 1,
                recipients,
                0,
                0,
                pendingTupple.getHasRadioButtons() == 1,
                pendingTupple.getMessage(),
                pendingTupple.getExpiryTime(),
                isSignable,
                this.hasMatchingSigner(pendingTupple),
                pendingTupple.getLegacyPendingId()
        );
    }

    /**
     * Same flow for PendingHolder rows, whose recipients come from getTupples.
     */
    public final List toWaitingForOthersDocuments(List waitingForOthersTupples, VerifiedPendingDao verifiedPendingDocumentDao, String ownerEmail) {
        Intrinsics.checkNotNullParameter(waitingForOthersTupples, "waitingForOthersTupples");
        Intrinsics.checkNotNullParameter(verifiedPendingDocumentDao, "verifiedPendingDocumentDao");
        List result = new ArrayList();
        Iterable tupples = waitingForOthersTupples;
        Collection units = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            PendingHolder it = (PendingHolder) element;
            List recipientEntities = it.getTupples();
            if (recipientEntities != null) {
                result.add(
                        this.toPendingDocument(it.getPendingTupple(), (List) recipientEntities, verifiedPendingDocumentDao, ownerEmail)
                );
            }
            Object unit = Unit.INSTANCE;
            units.add(unit);
        }
        return result;
    }

    /**
     * True only when the legacy pending id is non-empty and parses to a number equal to the row
     * id, for example "42" with id 42. A non-numeric legacy id makes Long.parseLong throw
     * NumberFormatException, which escapes from toPendingDocument.
     */
    private boolean hasMatchingSigner(PendingTupple pendingTupple) {
        CharSequence legacyId = pendingTupple.getLegacyPendingId();
        if (!(legacyId == null || legacyId.length() == 0)) {
            if (Long.parseLong(pendingTupple.getLegacyPendingId()) == pendingTupple.getId()) {
                return true;
            }
        }
        return false;
    }
}
