package app.pending.dao;

import app.entity.NeedsSignatureRecipientEntity;

/**
 * NysRecipientDocumentDaoImpl under both of its names: the database hands it out as
 * NysRecipientDocumentDao, the pending-file sync calls it as NeedsSignatureRecipientDao. The
 * defaults map the sync's names onto the queries of the implementation.
 */
public interface NysRecipientDocumentDaoBase extends dao.NysRecipientDocumentDao, NeedsSignatureRecipientDao {

    @Override
    default void insert(Object entity) {
        insert((NeedsSignatureRecipientEntity) entity);
    }

    @Override
    default void deleteById(String pendingFileId, String recipientId) {
        deleteRecipient(pendingFileId, recipientId);
    }

    @Override
    default void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId) {
        updateVerification(createdTime, modifiedTime, recipientFirstName, recipientLastName, orderId, signedStatus, recipientUserId, recipientEmail, otpType, countryCode, phoneNumber, verificationStatus, verificationTime, attachmentsCount, pendingFileId, recipientId);
    }
}
