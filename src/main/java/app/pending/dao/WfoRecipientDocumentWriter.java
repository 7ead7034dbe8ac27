/*
 * Declares reads and writes over rows keyed by a recipient id and a pending file id. Blocking
 * checks and deletes sit next to RxJava Single and Flowable queries, several of which take a pair
 * of long bounds. It also supplies BaseDao's insert(Object) by forwarding to insertObject.
 */
package app.pending.dao;

import io.reactivex.Flowable;

import io.reactivex.Single;

import java.util.List;

public interface WfoRecipientDocumentWriter extends BaseDao {

    boolean hasRecipient(String recipientId, String pendingFileId);

    List listRecipients(String pendingFileId);

    Single existsForRecipient(String recipientId, String pendingFileId);

    Flowable findRecipient(String recipientId, String pendingFile);

    Single updateRecipient(String recipientId, long s, long f);

    Single countPending(String pendingFile);

    Single getPendingFile(String recipientId);

    void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId);

    void updateRecipientIds(String orderId, List<String> recipientId);

    Single getRange(String pendingFileId, long s, long f);

    Single deleteOrder(String recipientsAdded);

    Single findInRangeByNameDesc(String recipientsAdded, long s, long f);

    Single updateAttachments(String pendingFileId, long responseTimeMillis, long elapsedMillis);

    Single findRecipientsByOrder(String orderId);

    /**
     * Rewrites the row of fileId and docOwner; same positional order as LapsedDao.updateFile. Most arguments are
     * Strings, so a swap compiles unnoticed.
     */
    void insertRecipient(String name, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, String nextRecipientId, String status, int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId, String fileId, String docOwner);

    void insertObject(Object entity);

    /**
     * insert(Object) funnels into insertObject with no type check here, so an implementer supplies
     * only insertObject and decides what to accept.
     */
    @Override
    default void insert(Object entity) {
        insertObject(entity);
    }
}
