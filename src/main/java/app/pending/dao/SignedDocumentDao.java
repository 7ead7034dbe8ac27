package app.pending.dao;

import java.util.List;

/**
 * zenvirel_template_document as DocumentDaoImpl implements it (the database hands it out as
 * signedDocumentDao()). Rows are keyed by doc_file_id together with doc_owner.
 */
public interface SignedDocumentDao extends BaseDao {

    void updateSignedDocument(String modifiedTime, String hash, int isPublic, String link, String fileName, int hasRadioButtons, int shared, String loggedInUserEmail, String id);

    void updateRecipientStatus(String EmailSignature, int isPublic, String isShared, String loggedInUserEmail, String id);

    io.reactivex.Single getDocumentRecord(String email);

    io.reactivex.Single getRecordsInRangeSortedByName(String email, long start, long end);

    io.reactivex.Flowable findRecipientById(String loggedInUserEmail, String fileName);

    io.reactivex.Single getPendingDocuments(String email);

    List getSignedFileIds(String email);

    void deleteRecipient(String loggedInUserEmail, String id);

    io.reactivex.Single getRecordsInRange(String email, long start, long end);

    io.reactivex.Completable markRecipientSigned(String totalPages, String loggedInUserEmail, String document);

    void updateVerificationStatus(String hash, int isPublic, String owner, String id);

    void updateVerification(String totalPages, String loggedInUserEmail, String ownderId);

    io.reactivex.Single getRecordsSince(String email, long start, long end);

    io.reactivex.Single getFileById(String email);

    io.reactivex.Single getDocumentRecordsByLatest(String email);

    void deleteDocumentsForFile(String newFileName, String docOwner, String oldFileName);

    io.reactivex.Single countRecordsInRange(String email, long start, long end);

    String getRecipientId(String owner, String id);

    String getRecipientEmail(String owner, String id);

    boolean hasRecipient(String name, String docOwner);

    /**
     * The share link stored for the owner's template with this file id (doc_owner, doc_file_id), or
     * null when there is no such row or no link: the document actions' name for getRecipientEmail.
     */
    default String getTemplateLink(String owner, String fileId) {
        return getRecipientEmail(owner, fileId);
    }

    /** Sets doc_page_count of the owner's template with this file id (the viewer's name for markRecipientSigned). */
    default io.reactivex.Completable updatePageCount(String pageCount, String owner, String fileId) {
        return markRecipientSigned(pageCount, owner, fileId);
    }
}
