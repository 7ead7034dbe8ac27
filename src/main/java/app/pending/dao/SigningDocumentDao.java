/*
 * Adds queries on in-person signing documents and their recipients to CollectSignatureInPersonDao.
 * Some return RxJava Single or Flowable and the rest are blocking. Its default methods cover
 * inherited members and one extra name by forwarding to methods declared here, keeping every
 * argument in the same position. An implementation therefore gets deleteById, deleteByFileId,
 * exists, updateFile and updatePageCount without writing them.
 */
package app.pending.dao;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * zenvirel_collect_signature_in_person. Declared in the order of SignatureInPersonDaoImpl. Every
 * range method takes docOwner, then the start and the end of the file_modified_time window.
 */
public interface SigningDocumentDao extends CollectSignatureInPersonDao {

    List<DocumentSummary> getSignedDocumentIds(String docOwner);

    /**
     * deleteById forwards its docOwner and fileId into these two parameters, in that order.
     */
    void deleteRecipientsByFile(String fileId, String recipientId);

    /**
     * updatePageCount forwards its page count, owner and file id here, so these three parameters
     * must keep that order.
     */
    io.reactivex.Single findLatestRecipient(String pageCount, String docOwner, String fileId);

    void updateRecipientKey(String fileId, String recipientId, String email);

    /**
     * deleteByFileId forwards here unchanged.
     */
    void deleteDocument(String fileId);

    io.reactivex.Single getRecipientById(String docOwner, String fileId);

    /**
     * exists forwards here in the same order: file id, then owner.
     */
    boolean existsRecipient(String fileId, String docOwner);

    /**
     * updateFile passes its 22 arguments here position by position, so reordering or retyping
     * these parameters changes what updateFile writes.
     */
    void insertSignedDocument(String id, String signedFileId, String ownerId, String fileName, String filePath, int orderId, int setId, int attachmentCount, String firstName, String lastName, String email, String userId, String recipientId, String countryCode, String phoneNumber, String otpType, int recipientStatus, String recipientCreatedTime, String recipientModifiedTime, String verificationStatus, String verificationTime, String signedFileName);

    io.reactivex.Single getDocumentsModifiedSince(String docOwner, long start, long end);

    io.reactivex.Flowable findDocument(String docOwner, String namePattern);

    io.reactivex.Single getDocumentByOwner(String docOwner);

    io.reactivex.Flowable findDocumentsByFile(String docOwner);

    io.reactivex.Single getDocumentSingleById(String docOwner);

    io.reactivex.Single getDocumentsByStatusSince(String docOwner, long start, long end);

    io.reactivex.Single getRecipientsByFile(String docOwner);

    io.reactivex.Single getSignedStatusById(String fileId);

    io.reactivex.Single getDocumentsInRange(String docOwner, long start, long end);

    io.reactivex.Single getDocumentStatus(String docOwner);

    io.reactivex.Single getRecordsForRange(String docOwner, long start, long end);

    io.reactivex.Single getRecipientsCountSince(String docOwner, long start, long end);

    /**
     * DELETE by doc_owner and doc_file_id: the statement behind deleteRecipientsByFile.
     */
    @Override
    default void deleteById(String docOwner, String fileId) {
        deleteRecipientsByFile(docOwner, fileId);
    }

    @Override
    default void deleteByFileId(String fileId) {
        deleteDocument(fileId);
    }

    @Override
    default boolean exists(String fileId, String docOwner) {
        return existsRecipient(fileId, docOwner);
    }

    /**
     * The UPDATE of the document's columns by doc_file_id and doc_owner, which
     * insertSignedDocument runs with its parameters in this same order.
     */
    @Override
    default void updateFile(String name, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, String nextRecipientId, String status, int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId, String fileId, String docOwner) {
        insertSignedDocument(name, createdTime, modifiedTime, isOrdered, isInPerson, isEnvelope, publicLink, envelopeSize, hasMarkers, ownerEmail, ownerFirstName, ownerLastName, ownerCompany, ownerLogo, nextRecipientId, status, hasRadioButtons, message, expiryTime, legacyPendingFileId, fileId, docOwner);
    }

    /** Sets doc_page_count of the owner's row for the file id (the viewer's name for findLatestRecipient). */
    default io.reactivex.Single updatePageCount(String pageCount, String owner, String fileId) {
        return findLatestRecipient(pageCount, owner, fileId);
    }
}
