package app.pending.dao;

import io.reactivex.Flowable;

import io.reactivex.Single;

import java.util.List;

/**
 * Read and write declarations for recipient documents. The raw Single and List types leave the
 * element types to the implementing class.
 */
public interface WfoRecipientDocumentQueries extends BaseDao {

    Single getStatus(String recipientId);

    Single getOtpType(String recipientId);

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

    List listRecipientIds(String pendingFileId);

    void deleteByPendingFile(String pendingFileId);

    /**
     * The pending file id comes first and the recipient id second, the reverse of the method name.
     */
    void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId);

    Single deleteRecipient(String recipientId);

    Single updateVerificationTime(String recipientId, long s, long f);

    Single updateSignedStatus(String recipientId, long s, long f);

    Single updateTimes(String recipientId, long s, long f);

    Single getAttachmentsInRange(String pendingFileId, long s, long f);

    void updateRecipientVerification(String recipientId, String fileId, String recipientUserId);

    Single loadValue(String key);

    /**
     * Twenty-two positional arguments, most of them Strings. Swapped values still compile, so keep
     * this exact order at call sites.
     */
    void insertRecipient(String created, String entityId, String modifiedTime, String pendingFileId, String firstName, int orderIndex, int unverifiedCount, int verifiedCount, String lastName, String orderId, String recipientId, String user, String accessDays, String sharedTime, String docId, String dueDate, int signed, String type, String etag, String recipientEmail, String countryCode, String phoneNumber);
}
