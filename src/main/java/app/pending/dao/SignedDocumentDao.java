package app.pending.dao;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * Paging methods take limit before offset. Many methods take fileId, recipientId and email as
 * neighbouring Strings, and updateRecipientUserId puts fileId last, so swapped arguments still
 * compile.
 */
public interface SignedDocumentDao extends BaseDao {

    void updateSignedDocument(String fileId, String recipientEmail, int orderId, String recipientFirstName, String recipientLastName, int status, int recipientSetId, String recipientId, String recipientUserId);

    void updateRecipientStatus(String fileId, int status, String email, String otpType, String phoneNumber);

    io.reactivex.Single getDocumentsByFile(String fileId);

    io.reactivex.Single getDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Single getDocumentByOwner(String docOwner);

    io.reactivex.Single getFileById(String fileId);

    /**
     * Returns a raw List, so the element type is not checked at compile time.
     */
    List getRecipientIds(String fileId);

    void deleteRecipient(String fileId, String email);

    io.reactivex.Single getPendingDocumentsPage(String docOwner, long limit, long offset);

    io.reactivex.Completable markRecipientSigned(String fileId, String recipientId, String email);

    void updateRecipientKey(String fileId, String recipientId, String email);

    io.reactivex.Single getSignedDocumentsPage(String docOwner, long limit, long offset);

    void updateRecipientUserId(String userId, String email, String fileId);

    io.reactivex.Flowable getFileRecord(String docOwner, String email);

    List<DocumentSummary> getSignedFileIds(String docOwner);

    void updateStatus(String fileId, int status, String recipientId, String email);

    String getRecipientEmail(String fileId, String recipientId);

    boolean hasRecipient(String fileId, String recipientId);

    io.reactivex.Single getUserDocumentsPage(String docOwner, long limit, long offset);

    String getRecipientId(String fileId, String recipientEmail);
}
