package app.pending.dao;

import app.entity.OriginalEntity;

import java.util.List;

/**
 * zenvirel_original_document as OriginalDocumentDaoImpl implements it (the database hands it out as
 * nysRecipientDao()). Rows are keyed by doc_file_id together with doc_owner.
 */
public interface NysRecipientDao extends BaseDao {

  void insert(OriginalEntity data);

  io.reactivex.Single observeSigned(String loggerEmail);

  boolean exists(String loggerEmail, String filename);

  io.reactivex.Single observeOrders(String loggerEmail, long startCal, long endCal);

  io.reactivex.Single observeCount(String loggerEmail);

  io.reactivex.Single observeVerification(String loggerEmail, long startCal, long endCal);

  io.reactivex.Single observeEmail(String loggerEmail);

  io.reactivex.Single observeAttachments(String loggerEmail, long startCal, long endCal);

  io.reactivex.Single observeRecipientsInRange(String loggerEmail, long startCal, long endCal);

  io.reactivex.Single observeStatus(String loggerEmail);

  void deleteRecipient(String loggerEmail, String fileId);

  List getRecipientIds(String loggerEmail);

  boolean hasRecipient(String filename, String secret);

  io.reactivex.Flowable findRecipient(String loggerEmail, String fileId);

  io.reactivex.Completable insertRecipient(String pageCount, String fileId, String loggerEmail);

  void updateVerification(String loggerEmail, String uploadStatus, String fileName, String modifiedTime);

  void updateRecipient(String sizeInBytes, String loggerEmail, String fileId);

  void saveRecipient(String fileId, String loggerEmail, String fileName);


  @Override
  default void insert(Object entity) {
  insert((OriginalEntity) entity);
  }

  /** Sets doc_page_count of the owner's row for the file id (the viewer's name for insertRecipient). */
  default io.reactivex.Completable updatePageCount(String pageCount, String owner, String fileId) {
    return insertRecipient(pageCount, owner, fileId);
  }

  /** True when the owner already has an original with this file name. */
  default boolean isFileNameExists(String fileName, String owner) {
    return exists(fileName, owner);
  }
}
