package app.pending.dao;

import java.util.List;

/**
 * Paging methods take limit before offset. Many methods take fileId, recipientId and email as
 * neighbouring Strings, and updateRecipientUserId puts fileId last, so swapped arguments still
 * compile.
 */
public interface SignedDocumentDao extends BaseDao {

    void updateSignedDocument(String fileId, String recipientEmail, int orderId, String recipientFirstName, String recipientLastName, int status, int recipientSetId, String recipientId, String recipientUserId);

    void updateRecipientStatus(String fileId, int status, String email, String otpType, String phoneNumber);

    hg.w_2 getDocumentsByFile(String fileId);

    hg.w_2 getDocumentsPage(String docOwner, long limit, long offset);

    hg.w_2 getDocumentByOwner(String docOwner);

    hg.w_2 getFileById(String fileId);

    /**
     * Returns a raw List, so the element type is not checked at compile time.
     */
    List getRecipientIds(String fileId);

    void deleteRecipient(String fileId, String email);

    hg.w_2 getPendingDocumentsPage(String docOwner, long limit, long offset);

    hg.b_2 markRecipientSigned(String fileId, String recipientId, String email);

    void updateRecipientKey(String fileId, String recipientId, String email);

    hg.w_2 getSignedDocumentsPage(String docOwner, long limit, long offset);

    void updateRecipientUserId(String userId, String email, String fileId);

    hg.i_2 getFileRecord(String docOwner, String email);

    hg.w_2 getSignedFileIds(String docOwner);

    void updateStatus(String fileId, int status, String recipientId, String email);

    String getRecipientEmail(String fileId, String recipientId);

    boolean hasRecipient(String fileId, String recipientId);

    hg.w_2 getUserDocumentsPage(String docOwner, long limit, long offset);

    String getRecipientId(String fileId, String recipientEmail);
}
