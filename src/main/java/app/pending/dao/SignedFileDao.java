package app.pending.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * Completed (signed) documents in zenvirel_completed_document_V2. Rows are keyed by doc_file_id
 * together with doc_owner and are added through BaseDao.insert.
 */
@Dao
public interface SignedFileDao extends RecordDao {

    /**
     * Id, name and modified time of every stored signed document of docOwner, read on the calling
     * thread.
     */
    @Query("SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_completed_document_v2 WHERE doc_owner = :docOwner")
    default List<DocumentSummary> getDocumentSummaries(String docOwner) {
        return fetchAllForUser(docOwner);
    }

    @Query("UPDATE zenvirel_completed_document_v2 SET file_modified_time = :modifiedTime, doc_file_name =:fileName, checksum =:checksum WHERE doc_owner = :docOwner and doc_file_id = :fileId")
    default void updateDocument(String modifiedTime, String fileName, String checksum, String docOwner, String fileId) {
        updateHistory(modifiedTime, fileName, checksum, docOwner, fileId);
    }

    /**
     * Also removes the document's recipients (ON DELETE CASCADE).
     */
    @Query("DELETE from zenvirel_completed_document_v2 where doc_owner = :docOwner and doc_file_id = :fileId")
    default void deleteDocument(String docOwner, String fileId) {
        updateText(docOwner, fileId);
    }

    @Query("SELECT EXISTS(SELECT * FROM zenvirel_completed_document_v2 WHERE doc_file_id = :fileId and doc_owner = :docOwner)")
    default boolean documentExists(String fileId, String docOwner) {
        return hasEntry(fileId, docOwner);
    }

    /** Sets doc_page_count of the owner's signed document with this file id (the viewer's name for saveEntry). */
    default io.reactivex.Completable updatePageCount(String pageCount, String owner, String fileId) {
        return saveEntry(pageCount, owner, fileId);
    }
}
