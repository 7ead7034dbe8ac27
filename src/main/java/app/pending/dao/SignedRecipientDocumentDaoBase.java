package app.pending.dao;

import java.util.List;

/**
 * zenvirel_signed_recipient_document as SignedRecipientDocumentDaoImpl declares it:
 * fetchByRecordId is its name for SignedRecipientDocumentDao.getRecipientIdsByDocument.
 */
public interface SignedRecipientDocumentDaoBase extends TemplateFieldDao {

    /**
     * recipient_id of every row whose signed_file_id equals id.
     */
    List<String> fetchByRecordId(long id);

    @Override
    default List<String> getRecipientIdsByDocument(long signedFileId) {
        return fetchByRecordId(signedFileId);
    }
}
