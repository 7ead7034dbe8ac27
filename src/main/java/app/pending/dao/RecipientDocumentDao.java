package app.pending.dao;

import java.util.List;

/**
 * Most methods key on pendingFileId. A recipient is matched by recipient id in hasRecipient and
 * removeRecipient, and by email in existsRecipient and deleteRecipientByFile.
 */
public interface RecipientDocumentDao extends BaseDao {
    hg.w_2 findRecipient(String pendingFileId);

    int countByRecipient(String pendingFileId, String firstName, String lastName, String email);

    int countByPendingFile(String pendingFileId);

    void deleteRecipientByFile(String pendingFileId, String email);

    hg.w_2 findRecipientDocumentIds(String documentId, long offset, long limit);

    hg.w_2 getDocumentIds(String userId, String documentFileId);

    boolean hasRecipient(String pendingFileId, String recipientId);

    String lastRecipientId(String email, String pendingFileId);

    hg.w_2 observeByIds(String pendingFileId, List recipientIds);

    hg.w_2 observeByTemplateId(String pendingFileId);

    hg.w_2 observeCreated(String userId, long startTime, long endTime);

    hg.w_2 observeDocument(String pendingFileId);

    hg.w_2 observeFileIds(String documentId);

    hg.i_2 observeRecipientFile(String documentId, String email);

    hg.w_2 observeOrdered(String pendingFileId, long startTime, long endTime);

    hg.w_2 observePageByTime(String userId, long startTime, long endTime);

    hg.w_2 observeRecent(String userId, long startTime, long endTime);

    hg.w_2 observeSignedRecipients(String pendingFileId);

    /**
     * This takes the same arguments as updateRecipientDetails, plus a modifiedTime.
     */
    void updateDocumentDetails(String pendingFileId, String recipientId, String firstName, String lastName, String email, String countryCode, String phoneNumber, long modifiedTime);

    void updateDocumentFields(String pendingFileId, String userId, String signedStatus, String orderId, String verificationStatus, String verificationTime);

    void updateRecipient(String pendingFileId, String email, String firstName, String status);

    hg.b_2 insertRecipient(String pendingFileId, String recipientId, String email);

    /**
     * Unlike the void update methods, updateRecipientStatus and updateSignedStatus return an int.
     */
    int updateRecipientStatus(String pendingFileId, String email, String status, String countryCode, String phone);

    boolean existsRecipient(String pendingFileId, String email);

    List<String> findEmails(String pendingFileId);

    void updateRecipientDetails(String pendingFileId, String recipientId, String firstName, String lastName, String email, String countryCode, String phoneNumber);

    void updateRecipientPhone(String pendingFileId, String recipientId, String phoneNumber);

    int updateSignedStatus(String pendingFileId, String signedStatus, long modifiedTime, String recipientEmail);

    void removeRecipient(String pendingFileId, String recipientId);

    hg.i_2 observeByPendingFile(String pendingFileId);
}
