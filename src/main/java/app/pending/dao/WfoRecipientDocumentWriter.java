package app.pending.dao;

import io.reactivex.Flowable;

import io.reactivex.Single;

import java.util.List;

/**
 * Writer-side declarations. Several of them overlap with WfoRecipientDocumentQueries.
 */
public interface WfoRecipientDocumentWriter extends BaseDao {

    boolean hasRecipient(String recipientId, String pendingFileId);

    List listRecipients(String pendingFileId);

    Single existsForRecipient(String recipientId, String pendingFileId);

    Flowable findRecipient(String recipientId, String pendingFile);

    Single updateRecipient(String recipientId, long s, long f);

    Single countPending(String pendingFile);

    Single getPendingFile(String recipientId);

    /**
     * The pending file id comes first, the reverse of the method name.
     */
    void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId);

    void updateRecipientIds(String orderId, List recipientId);

    Single getRange(String pendingFileId, long s, long f);

    Single deleteOrder(String recipientsAdded, long s, long f);

    Single updateAttachments(String pendingFileId, long responseTimeMillis, long elapsedMillis);

    Single findRecipientsByOrder(String orderId);

    Single loadEntry(String key);

    /**
     * Same positional order as WfoRecipientDocumentQueries.insertRecipient. Most arguments are
     * Strings, so a swap compiles unnoticed.
     */
    void insertRecipient(String created, String entityId, String modifiedTime, String pendingFileId, String firstName, int orderIndex, int unverifiedCount, int verifiedCount, String lastName, String orderId, String recipientId, String user, String accessDays, String sharedTime, String docId, String dueDate, int signed, String type, String etag, String recipientEmail, String countryCode, String phoneNumber);
}
