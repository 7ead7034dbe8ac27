package dao;

import java.util.List;

import app.entity.LapsedRecipientEntity;

/**
 * The recipient rows of zenvirel_lapsed_recipient_document as LapsedRecipientDocumentDaoImpl
 * declares them. Rows belong to a document through pending_file_id.
 */
public interface NeedsYourSignatureRecipientDao {

    void insert(LapsedRecipientEntity obj);

    /**
     * Removes one recipient of one document.
     */
    void deleteRecipient(String documentId, String recipientId);

    List<String> getRecipientIds(String documentId);

    /**
     * Rewrites the server-side fields of the recipient with recipientId in pendingFileId; a null
     * clears its column.
     */
    void updateVerification(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId);
}
