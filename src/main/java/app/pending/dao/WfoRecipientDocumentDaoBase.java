/*
 * Routes the generic recipient calls of WfoRecipientDocumentDao onto the typed methods declared
 * here: insert(Object) casts and forwards, while deleteById and updateRecipient pass their
 * arguments through unchanged and in the same order.
 */
package app.pending.dao;

import app.entity.WaitingForOthersRecipientEntity;

/**
 * zenvirel_wfo_recipient_document as WfoRecipientDocumentDaoImpl declares it. Its
 * deleteByRecipientAndPendingFile and updateRecipientVerification are the DELETE and UPDATE that
 * WfoRecipientDocumentDao names deleteById and updateRecipient.
 */
public interface WfoRecipientDocumentDaoBase extends WfoRecipientDocumentDao {

    void insert(WaitingForOthersRecipientEntity item);

    /**
     * Anything other than a WaitingForOthersRecipientEntity throws ClassCastException.
     */
    @Override
    default void insert(Object entity) {
        // The cast makes overload resolution pick the typed insert; without it this call would
        // resolve to insert(Object) itself and recurse.
        insert((WaitingForOthersRecipientEntity) entity);
    }

    /**
     * Takes the file id first and the recipient id second, the same order as deleteById, so the
     * forward needs no reordering.
     */
    void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId);

    @Override
    default void deleteById(String pendingFileId, String recipientId) {
        deleteByRecipientAndPendingFile(pendingFileId, recipientId);
    }

    /**
     * Takes all sixteen arguments of updateRecipient in the same positions, so any change to one
     * parameter list must be made to both.
     */
    void updateRecipientVerification(String createdTime, String modifiedTime, String firstName, String lastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId);

    @Override
    default void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId) {
        updateRecipientVerification(createdTime, modifiedTime, recipientFirstName, recipientLastName, orderId, signedStatus, recipientUserId, recipientEmail, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, attachmentsCount, pendingFileId, recipientId);
    }
}
