/*
 * Declares queries over rows keyed by a logged-in user's email and a file id, and uses default
 * methods to map the inherited NeedsYourSignatureDao names onto them. Each default passes its
 * arguments straight through, in the same order, and returns the forwarded result unchanged. So
 * each operation has one implementation, whichever name a caller uses. Changing a declared
 * method's parameters changes the inherited method too, so the defaults must be edited in step.
 */
package app.pending.dao;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * zenvirel_needs_your_signature as PendingDocumentDaoImpl implements it (the database hands it out
 * as lapsedRecipientDocumentDao()). The defaults at the end are the NeedsYourSignatureDao names
 * the pending-file sync calls, mapped onto the same queries.
 */
public interface LapsedRecipientDocumentDao extends NeedsYourSignatureDao {
    /**
     * Backs getNeedsYourSignatureDocumentIds below; the single argument is the logged-in user's
     * email.
     */
    List<DocumentSummary> getRecipientIds(String loggedInUserEmail);

    void deleteRecipient(String loggedInUserEmail, String fileId);

    Single insertRecipient(String signatureCount, String loggedInUserEmail, String fileId);

    void updateRecipient(String size, String loggedInUserEmail, String fileId);

    void deleteByPendingFile(String fileId);

    Single observeRecipient(String loggedInUserEmail, String fileId);

    boolean hasRecipient(String fileId, String loggedInUserEmail);

    /**
     * Takes twenty-two values in a fixed order, which updateFile forwards position for position.
     * Eighteen of them are Strings, so swapping two of those here still compiles, and any reorder
     * must be mirrored in updateFile.
     */
    void saveRecipient(String fileName, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String owner, String ownerLogo, String nextSignerId, String pendingStatus, int hasRadioButton, String message, String expiryTime, String legacyPendingId, String fileId, String loggedInEmail);

    Single observeRecipientsInRange(String loggedInUserEmail, long start, long end);

    Flowable findRecipient(String loggedInUserEmail, String search);

    Single observeByPendingFile(String emailKey);

    Flowable findByPendingFile(String emailKey);

    Single observeIds(String loggedInUser);

    Single observeRecipientsByTime(String loggedInUserEmail, long start, long end);

    Single observeStatus(String loggedInUserEmail);

    Single observeSigned(String loggedInUserEmail);

    Single observeOrders(String loggedInUser, long start, long end);

    Single observeEmail(String loggedInUserEmail);

    Single observeAttachments(String loggedInUserEmail, long start, long end);

    Single observeVerification(String loggedInUserEmail, long start, long end);


    /**
     * The owner email passes through unchanged as the only argument of the recipient-id query.
     */
    @Override
    default List<DocumentSummary> getNeedsYourSignatureDocumentIds(String docOwner) {
        return getRecipientIds(docOwner);
    }

    /**
     * Argument order is kept: owner first, then file id, as deleteRecipient declares them.
     */
    @Override
    default void deleteById(String docOwner, String fileId) {
        deleteRecipient(docOwner, fileId);
    }

    @Override
    default void deleteByFileId(String fileId) {
        deleteByPendingFile(fileId);
    }

    /**
     * Both methods take the file id first and the owner second, so the values pass through in the
     * same slots.
     */
    @Override
    default boolean exists(String fileId, String docOwner) {
        return hasRecipient(fileId, docOwner);
    }

    /**
     * Parameter names differ from saveRecipient's (ownerCompany lands in owner, nextRecipientId in
     * nextSignerId, legacyPendingFileId in legacyPendingId), but the positions match one to one.
     */
    @Override
    default void updateFile(String name, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, String nextRecipientId, String status, int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId, String fileId, String docOwner) {
        saveRecipient(name, createdTime, modifiedTime, isOrdered, isInPerson, isEnvelope, publicLink, envelopeSize, hasMarkers, ownerEmail, ownerFirstName, ownerLastName, ownerCompany, ownerLogo, nextRecipientId, status, hasRadioButtons, message, expiryTime, legacyPendingFileId, fileId, docOwner);
    }

    /** Sets doc_page_count of the owner's row for the file id (the viewer's name for insertRecipient). */
    default Single updatePageCount(String pageCount, String owner, String fileId) {
        // The page count goes into insertRecipient's first slot, declared there as signatureCount,
        // without parsing, and the Single it returns is handed back as is.
        return insertRecipient(pageCount, owner, fileId);
    }
}
