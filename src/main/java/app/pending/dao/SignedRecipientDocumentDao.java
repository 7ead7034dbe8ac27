package app.pending.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Recipients of the completed documents, joined on signed_file_id (the numeric _id of the row in
 * zenvirel_completed_document_V2). Rows are added through BaseDao.insert.
 */
@Dao
public interface SignedRecipientDocumentDao extends BaseDao {

    @Query("SELECT recipient_id from zenvirel_signed_recipient_document where signed_file_id = :signedFileId")
    List<String> getRecipientIdsByDocument(long signedFileId);
}
