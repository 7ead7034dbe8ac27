package app.pending.dao;

import app.entity.WaitingForOthersEntity;

import io.reactivex.Flowable;

import io.reactivex.Single;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * Read and write declarations for recipient documents. The raw Single and List types leave the
 * element types to the implementing class.
 */
public interface WfoRecipientDocumentQueries extends WaitingForOthersDao {

    Single getStatus(String recipientId);

    /**
     * Same rows as getSortedByModifiedDesc: the user's open documents, newest change first.
     */
    default Single getOtpType(String recipientId) {
        return getSortedByModifiedDesc(recipientId);
    }

    Single existsForRecipient(String recipientId, String pendingFileId);

    /**
     * Blocking counterpart to existsForRecipient.
     */
    boolean hasRecipient(String recipientId, String pendingFileId);

    Single findRecipientDocument(String recipientId, String pendingFileId, String recipientEmail);

    Single getRecipientsByTimeRange(String pendingFile, long s, long e);

    Flowable findRecipient(String recipientId, String fileId);

    Flowable findPendingFile(String recipientId);

    Single findRecipientsByPendingFile(String pendingFileId);

    /**
     * Same rows as getDocumentSummaries: doc_file_id, doc_file_name and file_modified_time of the user's documents.
     */
    default List listRecipientIds(String pendingFileId) {
        return getDocumentSummaries(pendingFileId);
    }

    void deleteByPendingFile(String pendingFileId);

    /**
     * The pending file id comes first and the recipient id second, the reverse of the method name.
     */
    void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId);

    /**
     * Reads only, despite the name: same rows as getSortedByNameAsc.
     */
    default Single deleteRecipient(String recipientId) {
        return getSortedByNameAsc(recipientId);
    }

    /**
     * Reads only, despite the name: same rows as getRecipientsByTimeRangeNameAsc.
     */
    default Single updateVerificationTime(String recipientId, long s, long f) {
        return getRecipientsByTimeRangeNameAsc(recipientId, s, f);
    }

    /**
     * Reads only, despite the name: same rows as getRecipientsByTimeRangeNameDesc.
     */
    default Single updateSignedStatus(String recipientId, long s, long f) {
        return getRecipientsByTimeRangeNameDesc(recipientId, s, f);
    }

    /**
     * Reads only, despite the name: same rows as getRecipientsByTimeRangeModifiedDesc.
     */
    default Single updateTimes(String recipientId, long s, long f) {
        return getRecipientsByTimeRangeModifiedDesc(recipientId, s, f);
    }

    /**
     * Same rows as getRecentByTimeRangeLimited: at most 20, newest change first.
     */
    default Single getAttachmentsInRange(String pendingFileId, long s, long f) {
        return getRecentByTimeRangeLimited(pendingFileId, s, f);
    }

    void updateRecipientVerification(String recipientId, String fileId, String recipientUserId);

    /**
     * Same rows as getRecentLimited: the user's 20 most recently changed open documents.
     */
    default Single loadValue(String key) {
        return getRecentLimited(key);
    }

    /**
     * Twenty-two positional arguments, most of them Strings. Swapped values still compile, so keep
     * this exact order at call sites.
     */
    void insertRecipient(String created, String entityId, String modifiedTime, String pendingFileId, String firstName, int orderIndex, int unverifiedCount, int verifiedCount, String lastName, String orderId, String recipientId, String user, String accessDays, String sharedTime, String docId, String dueDate, int signed, String type, String etag, String recipientEmail, String countryCode, String phoneNumber);

    List<DocumentSummary> getDocumentSummaries(String docOwner);

    Single getSortedByNameAsc(String docOwner);

    Single getRecentLimited(String docOwner);

    Single getSortedByModifiedDesc(String docOwner);

    Single getRecentByTimeRangeLimited(String docOwner, long start, long end);

    Single getRecipientsByTimeRangeModifiedDesc(String docOwner, long start, long end);

    Single getRecipientsByTimeRangeNameAsc(String docOwner, long start, long end);

    Single getRecipientsByTimeRangeNameDesc(String docOwner, long start, long end);

    void insert(WaitingForOthersEntity entity);

    /**
     * Anything other than a WaitingForOthersEntity throws ClassCastException.
     */
    @Override
    default void insert(Object entity) {
        insert((WaitingForOthersEntity) entity);
    }

    @Override
    default List<DocumentSummary> getWaitingForOthersDocumentIds(String docOwner) {
        return getDocumentSummaries(docOwner);
    }

    /**
     * DELETE by doc_owner and doc_file_id: the statement behind deleteByRecipientAndPendingFile.
     */
    @Override
    default void deleteById(String docOwner, String fileId) {
        deleteByRecipientAndPendingFile(docOwner, fileId);
    }

    @Override
    default void deleteByFileId(String fileId) {
        deleteByPendingFile(fileId);
    }

    @Override
    default boolean exists(String fileId, String docOwner) {
        return hasRecipient(fileId, docOwner);
    }

    /**
     * The UPDATE of the document's columns by doc_file_id and doc_owner, which insertRecipient
     * runs with its parameters in this same order.
     */
    @Override
    default void updateFile(String name, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, String nextRecipientId, String status, int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId, String fileId, String docOwner) {
        insertRecipient(name, createdTime, modifiedTime, isOrdered, isInPerson, isEnvelope, publicLink, envelopeSize, hasMarkers, ownerEmail, ownerFirstName, ownerLastName, ownerCompany, ownerLogo, nextRecipientId, status, hasRadioButtons, message, expiryTime, legacyPendingFileId, fileId, docOwner);
    }

    /** Sets doc_page_count of the owner's row for the file id (the viewer's name for findRecipientDocument). */
    default Single updatePageCount(String pageCount, String owner, String fileId) {
        return findRecipientDocument(pageCount, owner, fileId);
    }
}
