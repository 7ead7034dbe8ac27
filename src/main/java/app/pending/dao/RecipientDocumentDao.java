package app.pending.dao;

import java.util.List;

/**
 * Most methods key on pendingFileId. A recipient is matched by recipient id in hasRecipient and
 * removeRecipient, and by email in existsRecipient and deleteRecipientByFile.
 */
public interface RecipientDocumentDao extends BaseDao {
    io.reactivex.Single findRecipient(String pendingFileId);

    int countByRecipient(String pendingFileId, String firstName, String lastName, String email);

    int countByPendingFile(String pendingFileId);

    void deleteRecipientByFile(String pendingFileId, String email);

    io.reactivex.Single findRecipientDocumentIds(String documentId, long offset, long limit);

    io.reactivex.Single getDocumentIds(String userId, String documentFileId);

    boolean hasRecipient(String pendingFileId, String recipientId);

    String lastRecipientId(String email, String pendingFileId);

    io.reactivex.Single observeByIds(String pendingFileId, List recipientIds);

    io.reactivex.Single observeByTemplateId(String pendingFileId);

    io.reactivex.Single observeCreated(String userId, long startTime, long endTime);

    io.reactivex.Single observeDocument(String pendingFileId);

    io.reactivex.Single observeFileIds(String documentId);

    io.reactivex.Flowable observeRecipientFile(String documentId, String email);

    io.reactivex.Single observeOrdered(String pendingFileId, long startTime, long endTime);

    io.reactivex.Single observePageByTime(String userId, long startTime, long endTime);

    io.reactivex.Single observeRecent(String userId, long startTime, long endTime);

    io.reactivex.Single observeSignedRecipients(String pendingFileId);

    /**
     * This takes the same arguments as updateRecipientDetails, plus a modifiedTime.
     */
    void updateDocumentDetails(String pendingFileId, String recipientId, String firstName, String lastName, String email, String countryCode, String phoneNumber, long modifiedTime);

    void updateDocumentFields(String pendingFileId, String userId, String signedStatus, String orderId, String verificationStatus, String verificationTime);

    void updateRecipient(String pendingFileId, String email, String firstName, String status);

    io.reactivex.Completable insertRecipient(String pendingFileId, String recipientId, String email);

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

    io.reactivex.Flowable observeByPendingFile(String pendingFileId);
}
