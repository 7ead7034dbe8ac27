/*
 * Declares the draft-document operations the database hands out under this interface: blocking
 * updates and deletes keyed by owner and file name, file id or row id; Single and Flowable lookups
 * by document id; and boolean and id checks. Its two default methods route the generic insert to
 * the typed one and forward updatePageCount to insertRecipient.
 */
package app.pending.dao;

import app.entity.DraftEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * zenvirel_draft_document as DraftDocumentDao implements it (the database hands it out as
 * recipientDocumentDao()). Drafts are keyed by doc_file_name together with doc_owner until the
 * server gives them a doc_file_id.
 */
public interface RecipientDocumentDao extends BaseDao {

    /**
     * Typed target of the generic insert(Object) default below.
     */
    void insert(DraftEntity draft);

    void deleteRecipient(String userEmail, String fileName);

    void updateDocumentFields(String timestamp, String size, String status, String owner, String fileName, String email);

    int updateSignedStatus(String timestamp, String fileId, long id, String status);

    int updateRecipientStatus(String timestamp, String size, String status, String owner, String fileName);

    int deleteRecipientByFile(String fileId);

    Completable insertRecipient(String owner, String fileName, String documentId);

    Single deleteRecipientFile(String fileId, String fileName);

    int updateRecipientDetails(String timestamp, String size, String status, String fileId);

    void updateDraftByFileId(String timestamp, String createdTime, String status, String size, String owner, String fileName, String fileId);

    void updateDraftById(String timestamp, String createdTime, String status, String size, String owner, String fileName, String fileId, long id);

    void updateVerificationStatus(String size, String status, String owner, String fileName);

    void updateRecipientPhone(String newName, String timestamp, String oldName);

    void deleteRecipientByName(String owner, String fileName);

    Flowable findRecipient(String owner);

    Single observeByTemplateId(String docId);

    Single observeDocument(String docId);

    Single observeOrdered(String docId, long id, long createdTime);

    Single observePageByTime(String docId, long id, long createdTime);

    Single observeSigned(String docId);

    Single observeCreated(String docId, long id, long createdTime);

    Single observeRecent(String docId, long id, long createdTime);

    Single observeSignedRecipients(String docId);

    Single observeFileIds(String docId);

    Single observeRange(String docId, long id, long createdTime);

    Single observeByIds(String docId, List<String> documentIds);

    Flowable findDocumentByIds(String docId, String documentId);

    boolean existsRecipient(String fileId, String owner);

    boolean hasRecipient(String fileName, String owner);

    String findRecipientId(String fileName, String owner);

    /**
     * Raw List, so callers must cast its elements themselves.
     */
    List getDocumentIds(String owner);


    @Override
    default void insert(Object entity) {
        // Only DraftEntity instances get through this cast. Any other type fails with
        // ClassCastException before insert(DraftEntity) runs.
        insert((DraftEntity) entity);
    }

    /** Sets doc_page_count of the owner's draft with this file name (the viewer's name for insertRecipient). */
    default Completable updatePageCount(String pageCount, String owner, String fileName) {
        // Arguments pass by position: pageCount fills the owner parameter, owner fills fileName,
        // and fileName fills documentId. The implementation of insertRecipient therefore decides
        // which column each value reaches.
        return insertRecipient(pageCount, owner, fileName);
    }
}
