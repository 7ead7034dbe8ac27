package app.pending.dao;

import java.util.List;

/**
 * Every paging method takes docOwner, then limit, then offset.
 */
public interface SigningDocumentDao extends BaseDao {

    List getRecipientIds(String fileId);

    void deleteRecipientsByFile(String fileId, String recipientId);

    io.reactivex.Single findRecipient(String fileId, String recipientId, String email);

    void updateRecipientKey(String fileId, String recipientId, String email);

    void deleteDocument(String fileId);

    io.reactivex.Single findDocument(String docOwner, String fileId);

    boolean hasRecipient(String fileId, String recipientId);

    /**
     * Twenty-two parameters, mostly adjacent Strings and ints. A swapped pair still compiles, so
     * callers must follow this order exactly.
     */
    void insertSignedDocument(String id, String signedFileId, String ownerId, String fileName, String filePath, int orderId, int setId, int attachmentCount, String firstName, String lastName, String email, String userId, String recipientId, String countryCode, String phoneNumber, String otpType, int recipientStatus, String recipientCreatedTime, String recipientModifiedTime, String verificationStatus, String verificationTime, String signedFileName);

    io.reactivex.Single getDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Flowable observeDocument(String docOwner, String fileId);

    io.reactivex.Single findDocumentsByFile(String fileId);

    io.reactivex.Flowable observeDocumentsByOwner(String docOwner);

    io.reactivex.Single getDocumentByOwner(String docOwner);

    io.reactivex.Single getPendingDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Single getSignedStatusById(String fileId);

    io.reactivex.Single getFileRecord(String fileId);

    io.reactivex.Single getSignedDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Single getDocumentRecord(String fileId);

    io.reactivex.Single getUserDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Single getAllDocumentsPage(String docOwner, long limit, long offset);
}
