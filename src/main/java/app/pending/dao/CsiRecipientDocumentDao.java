package app.pending.dao;

/**
 * The recipient rows of zenvirel_csi_recipient_document as RecipientDocumentDaoImpl declares
 * them: deleteRecipient is its name for CollectSignatureInPersonRecipientDao.deleteById.
 */
public interface CsiRecipientDocumentDao extends CollectSignatureInPersonRecipientDao, dao.ColorResourceResolver {

    /**
     * The file id comes first and the recipient id second, as in deleteById.
     */
    void deleteRecipient(String pendingFileId, String recipientId);

    @Override
    default void deleteById(String pendingFileId, String recipientId) {
        deleteRecipient(pendingFileId, recipientId);
    }
}
