package app.pending.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import signing.tupple.DocumentSummary;

/**
 * Lapsed (expired) signature requests of the signed-in user. Rows are keyed by doc_file_id together
 * with doc_owner. New rows go through BaseDao.insert. LapsedDaoImpl holds the queries under the
 * names of WfoRecipientDocumentWriter; the defaults here are the names the pending-file sync calls.
 */
@Dao
public interface LapsedDao extends WfoRecipientDocumentWriter {

    /**
     * Id, name and modified time of every stored document of docOwner, read on the calling thread.
     */
    @Query("SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_lapsed WHERE doc_owner = :docOwner")
    default List<DocumentSummary> getLapsedDocumentIds(String docOwner) {
        return listRecipients(docOwner);
    }

    @Query("DELETE from zenvirel_lapsed WHERE doc_owner = :docOwner and doc_file_id = :fileId")
    default void deleteById(String docOwner, String fileId) {
        deleteByRecipientAndPendingFile(docOwner, fileId);
    }

    @Query("SELECT EXISTS(SELECT * FROM zenvirel_lapsed WHERE doc_file_id = :fileId and doc_owner = :docOwner)")
    default boolean exists(String fileId, String docOwner) {
        return hasRecipient(fileId, docOwner);
    }

    /**
     * Rewrites the server-side fields of one stored file. The row's id, doc_file_id, doc_type,
     * doc_file_size, doc_page_count and doc_owner stay as they are; a null String clears its column.
     */
    @Query("UPDATE zenvirel_lapsed SET message=:message, has_radio_buttons=:hasRadioButtons, pending_status=:status, next_recipient_id=:nextRecipientId, owner_logo=:ownerLogo, owner_company=:ownerCompany, owner_last_name=:ownerLastName, owner_first_name=:ownerFirstName, owner_email=:ownerEmail, has_markers=:hasMarkers, envelope_size=:envelopeSize, public_link=:publicLink, is_envelope=:isEnvelope, is_in_person=:isInPerson, is_ordered=:isOrdered, file_modified_time=:modifiedTime, file_created_time=:createdTime, doc_file_name=:name, expiry_time=:expiryTime, legacy_pending_file_id = :legacyPendingFileId WHERE doc_file_id = :fileId and doc_owner = :docOwner")
    default void updateFile(String name, String createdTime, String modifiedTime, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String ownerCompany, String ownerLogo, String nextRecipientId, String status, int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId, String fileId, String docOwner) {
        insertRecipient(name, createdTime, modifiedTime, isOrdered, isInPerson, isEnvelope, publicLink, envelopeSize, hasMarkers, ownerEmail, ownerFirstName, ownerLastName, ownerCompany, ownerLogo, nextRecipientId, status, hasRadioButtons, message, expiryTime, legacyPendingFileId, fileId, docOwner);
    }
}
