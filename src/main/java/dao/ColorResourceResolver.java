package dao;

import java.util.List;

/**
 * The recipient rows of zenvirel_csi_recipient_document as RecipientDocumentDaoImpl declares them
 * (the database hands it out as colorResourceResolver()). Rows belong to a document through
 * pending_file_id.
 */
public interface ColorResourceResolver extends app.pending.dao.BaseDao {

    List<String> getRecipientIds(String pendingFileId);

    /**
     * Removes one recipient of one document; the file id comes first.
     */
    void deleteRecipient(String pendingFileId, String recipientId);

    /**
     * Rewrites the server-side fields of the recipient with recipientId in pendingFileId; a null
     * clears its column.
     */
    void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId);
}
