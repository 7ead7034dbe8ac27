package app.pending.dao;

import java.util.List;

/**
 * Every paging method takes docOwner, then limit, then offset.
 */
public interface SigningDocumentDao extends BaseDao {

    List getRecipientIds(String fileId);

    void deleteRecipientsByFile(String fileId, String recipientId);

    hg.w_2 findRecipient(String fileId, String recipientId, String email);

    void updateRecipientKey(String fileId, String recipientId, String email);

    void deleteDocument(String fileId);

    hg.w_2 findDocument(String docOwner, String fileId);

    boolean hasRecipient(String fileId, String recipientId);

    /**
     * Twenty-two parameters, mostly adjacent Strings and ints. A swapped pair still compiles, so
     * callers must follow this order exactly.
     */
    void insertSignedDocument(String id, String signedFileId, String ownerId, String fileName, String filePath, int orderId, int setId, int attachmentCount, String firstName, String lastName, String email, String userId, String recipientId, String countryCode, String phoneNumber, String otpType, int recipientStatus, String recipientCreatedTime, String recipientModifiedTime, String verificationStatus, String verificationTime, String signedFileName);

    hg.w_2 getDocumentsPage(String docOwner, long limit, long offset);

    hg.i_2 observeDocument(String docOwner, String fileId);

    hg.w_2 findDocumentsByFile(String fileId);

    hg.i_2 observeDocumentsByOwner(String docOwner);

    hg.w_2 getDocumentByOwner(String docOwner);

    hg.w_2 getPendingDocumentsPage(String docOwner, long limit, long offset);

    hg.w_2 getSignedStatusById(String fileId);

    hg.w_2 getFileRecord(String fileId);

    hg.w_2 getSignedDocumentsPage(String docOwner, long limit, long offset);

    hg.w_2 getDocumentRecord(String fileId);

    hg.w_2 getUserDocumentsPage(String docOwner, long limit, long offset);

    hg.w_2 getAllDocumentsPage(String docOwner, long limit, long offset);
}
