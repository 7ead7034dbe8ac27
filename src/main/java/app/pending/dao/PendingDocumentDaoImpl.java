/*
 * Reads and writes pending-signature rows through an androidx Room database and returns them as
 * plain values, counts or RxJava Single and Flowable streams. Writes go through one insert adapter
 * or a set of shared compiled UPDATE and DELETE statements, and each runs in a transaction of its
 * own. Most readers share one path: run the main query, collect the distinct doc_file_id values,
 * pass them to fetchRecipients to load the matching recipient rows, then rewind the cursor and
 * build one DocumentWithRecipients2 per row. Single readers run their SQL only when subscribed.
 * Flowable readers run it again whenever a table they watch changes.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.NeedsSignatureRecipientEntity;
import app.entity.NeedsYourSignatureEntity;
import io.reactivex.Single;
import signing.tupple.DocumentSummary;
import signing.tupple.DocumentWithRecipients2;
import signing.tupple.PendingTupple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Stores documents awaiting a signature in zenvirel_needs_your_signature. Their recipients come
 * from zenvirel_nys_recipient_document, linked where pending_file_id text equals doc_file_id. Most
 * reads and writes filter on doc_owner. deleteByPendingFile and the id-based adapters do not.
 */
public final class PendingDocumentDaoImpl implements LapsedRecipientDocumentDao {
  /**
   * Every statement below runs against this database. Before touching it, the synchronous methods
   * call assertNotSuspendingTransaction, and each write opens and closes its own transaction on
   * it.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Writes a whole NeedsYourSignatureEntity as one row using INSERT OR REPLACE. insertEntity is
   * the only method here that uses it.
   */
  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfNeedsYourSignatureEntity;

  /**
   * Deletes by _id alone and reads nothing else from the entity, so an entity whose id matches no
   * stored row deletes nothing.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfNeedsYourSignatureEntity;

  /**
   * Rewrites every column of the row whose _id equals the entity's id. If no row has that id, the
   * statement changes nothing and raises no error.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfNeedsYourSignatureEntity;

  /**
   * Shared compiled DELETE keyed on both doc_owner and doc_file_id. deleteRecipient acquires it
   * and releases it around each call.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndFile;

  /**
   * Shared DELETE keyed on doc_file_id only, used by deleteByPendingFile. One call removes the
   * file's rows for every owner at once.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Sets doc_page_count for one owner and file. insertRecipient binds its first argument into this
   * statement's first placeholder.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Sets doc_file_size only where owner, file id and doc_file_name all match. A name that differs
   * from the stored one, even by case, updates no row.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSize;

  /**
   * Sets doc_file_size by owner and file id without checking the name. updateRecipient uses this
   * statement.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSizeByFileId;

  /**
   * Refreshes twenty descriptive columns for one owner and file in a single UPDATE. saveRecipient
   * binds its 22 arguments here.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateExtraDetails;

  /**
   * Creates every adapter and shared statement up front against the given database. Each one
   * supplies its SQL through createQuery, which the Room classes call when they need a compiled
   * statement, so building them here runs no SQL.
   */
  public PendingDocumentDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the INSERT text and copies each entity field into the 26
    // placeholders, in the same order as the column list.
    this.__insertionAdapterOfNeedsYourSignatureEntity = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is stored with a NULL
        // key, which lets SQLite pick a key when _id is an integer primary key. An id of 12 stays
        // 12. OR REPLACE removes any existing row that clashes on a unique constraint, such as the
        // same _id, before the new row goes in.
        return "INSERT OR REPLACE INTO `zenvirel_needs_your_signature` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner`,`has_radio_buttons`,`message`,`expiry_time`,`legacy_pending_file_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Room calls this untyped overload. The cast means any argument that is not a
      // NeedsYourSignatureEntity fails with ClassCastException before anything is bound.
      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (NeedsYourSignatureEntity) entity);
      }

      // Positions follow the column list in createQuery: 1 is _id, 2 is doc_file_id, and so on up
      // to 26 for legacy_pending_file_id. Reference-typed values bind NULL when absent. Positions
      // 11, 12, 13 and 23 are bound as numbers with no null check.
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final NeedsYourSignatureEntity entity) {
        // The id is bound as a long even when it is 0, because the nullif in the SQL handles that
        // case.
        statement.bindLong(1, entity.getId());
        // On read, recipients are attached only when this stored doc_file_id equals the text of a
        // recipient's pending_file_id. The way it is written here decides whether a document gets
        // its recipients.
        if (entity.getFileId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getCreatedTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedTime());
        }
        if (entity.getModifiedTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModifiedTime());
        }
        // Size is stored as a string, not a number, and every reader gets it back with getString.
        if (entity.getSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSize());
        }
        // Page count is also bound as text. The page-count UPDATE later overwrites it with
        // whatever string insertRecipient is given.
        if (entity.getPageCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageCount());
        }
        if (entity.getIsOrdered() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIsOrdered());
        }
        if (entity.getIsInPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIsInPerson());
        }
        // is_envelope, public_link and envelope_size are numeric. Readers map a NULL in any of
        // them to 0 through getInt, so a stored NULL and a stored 0 look the same after a read.
        statement.bindLong(11, entity.getIsEnvelope());
        statement.bindLong(12, entity.getPublicLink());
        statement.bindLong(13, entity.getEnvelopeSize());
        if (entity.getHasMarkers() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getHasMarkers());
        }
        if (entity.getOwnerEmail() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOwnerEmail());
        }
        if (entity.getOwnerFirstName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getOwnerFirstName());
        }
        if (entity.getOwnerLastName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOwnerLastName());
        }
        // getOwner() fills owner_company at position 18, not an owner address. The owner key of
        // the row is doc_owner at position 22.
        if (entity.getOwner() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOwner());
        }
        if (entity.getOwnerLogo() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOwnerLogo());
        }
        // getNextSignerId() is stored in next_recipient_id, and readers pass it back in the same
        // constructor slot.
        if (entity.getNextSignerId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNextSignerId());
        }
        if (entity.getPendingStatus() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPendingStatus());
        }
        // getLoggedInUserEmail() becomes doc_owner, the value almost every query filters on. If it
        // is null, every owner-filtered query misses the row, because doc_owner = ? is never true
        // for NULL.
        if (entity.getLoggedInUserEmail() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLoggedInUserEmail());
        }
        // has_radio_buttons is numeric like the three fields above, so NULL reads back as 0.
        statement.bindLong(23, entity.getHasRadioButtons());
        if (entity.getMessage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMessage());
        }
        if (entity.getExpiryTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getExpiryTime());
        }
        // legacy_pending_file_id is the last column. Its position, 26, must stay in step with the
        // column list if a column is added.
        if (entity.getLegacyPendingId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLegacyPendingId());
        }
      }
    };
    // The delete adapter needs only the primary key, so any entity with the right id removes the
    // row, whatever its other fields hold.
    this.__deletionAdapterOfNeedsYourSignatureEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Keyed on _id only, so a row is removed whatever its owner or file id.
        return "DELETE FROM `zenvirel_needs_your_signature` WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (NeedsYourSignatureEntity) entity);
      }

      // Binds just the primary key. No other getter of the entity is called.
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final NeedsYourSignatureEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // The update adapter rewrites a stored row in full from an entity, keyed by its id.
    this.__updateAdapterOfNeedsYourSignatureEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement's changes and raise an
        // error. The SET list also writes _id with the same value the WHERE clause uses, so the
        // key itself never changes.
        return "UPDATE OR ABORT `zenvirel_needs_your_signature` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_in_person` = ?,`is_envelope` = ?,`public_link` = ?,`envelope_size` = ?,`has_markers` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`owner_company` = ?,`owner_logo` = ?,`next_recipient_id` = ?,`pending_status` = ?,`doc_owner` = ?,`has_radio_buttons` = ?,`message` = ?,`expiry_time` = ?,`legacy_pending_file_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (NeedsYourSignatureEntity) entity);
      }

      // Positions 1 to 26 match the insert binding one for one. Position 27 repeats the id for the
      // WHERE clause.
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final NeedsYourSignatureEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getFileId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getType());
        }
        if (entity.getCreatedTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCreatedTime());
        }
        if (entity.getModifiedTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getModifiedTime());
        }
        if (entity.getSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSize());
        }
        if (entity.getPageCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageCount());
        }
        if (entity.getIsOrdered() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIsOrdered());
        }
        if (entity.getIsInPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIsInPerson());
        }
        statement.bindLong(11, entity.getIsEnvelope());
        statement.bindLong(12, entity.getPublicLink());
        statement.bindLong(13, entity.getEnvelopeSize());
        if (entity.getHasMarkers() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getHasMarkers());
        }
        if (entity.getOwnerEmail() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOwnerEmail());
        }
        if (entity.getOwnerFirstName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getOwnerFirstName());
        }
        if (entity.getOwnerLastName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOwnerLastName());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOwner());
        }
        if (entity.getOwnerLogo() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOwnerLogo());
        }
        if (entity.getNextSignerId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNextSignerId());
        }
        if (entity.getPendingStatus() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPendingStatus());
        }
        if (entity.getLoggedInUserEmail() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLoggedInUserEmail());
        }
        statement.bindLong(23, entity.getHasRadioButtons());
        if (entity.getMessage() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getMessage());
        }
        if (entity.getExpiryTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getExpiryTime());
        }
        if (entity.getLegacyPendingId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLegacyPendingId());
        }
        // This is the same id as position 1, so the row is found and rewritten in place. An entity
        // with id 0 matches only a row actually stored with _id 0.
        statement.bindLong(27, entity.getId());
      }
    };
    // A statement reused across calls. Its SQL has two placeholders, owner first and file id
    // second.
    this.__preparedStmtOfDeleteByOwnerAndFile = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. A NULL bound for either one selects no row.
        final String _query = "DELETE from zenvirel_needs_your_signature WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    // A single-placeholder delete that ignores the owner column entirely.
    this.__preparedStmtOfDeleteByFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose doc_file_id equals the argument is removed, one row per owner holding
        // that file.
        final String _query = "DELETE from zenvirel_needs_your_signature WHERE doc_file_id = ?";
        return _query;
      }
    };
    // Statement behind insertRecipient. The three placeholders take page count, owner and file id,
    // in that order.
    this.__preparedStmtOfUpdatePageCount = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // doc_page_count is a text column in the insert binding, so the value given here is stored
        // exactly as supplied.
        final String _query = "UPDATE zenvirel_needs_your_signature SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    // Size update that also requires a matching file name.
    this.__preparedStmtOfUpdateSize = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders: size, owner, file id, then name. All three key columns must match for
        // a row to change.
        final String _query = "UPDATE zenvirel_needs_your_signature SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
    // Size update keyed by owner and file id only.
    this.__preparedStmtOfUpdateSizeByFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: size, owner, file id. The name is not checked.
        final String _query = "UPDATE zenvirel_needs_your_signature SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    // Statement behind saveRecipient, covering most of the columns the entity carries.
    this.__preparedStmtOfUpdateExtraDetails = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The column order here differs from the table order: message is position 1,
        // has_radio_buttons 2, and so on down to legacy_pending_file_id at 20. The WHERE keys are
        // 21 for doc_file_id and 22 for doc_owner. doc_type, doc_file_size, doc_page_count, _id
        // and the two key columns keep their stored values.
        final String _query = "UPDATE zenvirel_needs_your_signature SET message=?, has_radio_buttons=?, pending_status=?, next_recipient_id=?, owner_logo=?, owner_company=?, owner_last_name=?, owner_first_name=?, owner_email=?, has_markers=?, envelope_size=?, public_link=?, is_envelope=?, is_in_person=?, is_ordered=?, file_modified_time=?, file_created_time=?, doc_file_name=?, expiry_time=?, legacy_pending_file_id = ? WHERE doc_file_id = ? and doc_owner = ?";
        return _query;
      }
    };
  }

  /**
   * Untyped entry point from the interface. It casts and hands over to insertEntity, so a wrong
   * type fails with ClassCastException.
   */
  @Override
  public void insert(final Object t) {
    insertEntity((NeedsYourSignatureEntity) t);
  }

  /**
   * Writes one entity inside a transaction of its own. assertNotSuspendingTransaction rejects a
   * call made from inside a suspending transaction. The finally block ends the transaction in
   * every case, so a failed insert leaves nothing committed.
   */
  public void insertEntity(final NeedsYourSignatureEntity t) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfNeedsYourSignatureEntity.insert(t);
      // The transaction is marked successful only after insert returns. If insert throws,
      // endTransaction rolls the write back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the shared immutable empty list from Collections. Adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  /**
   * Fills, in place, the lists already stored in the map. Each key is a doc_file_id and each value
   * is an empty list the caller created. A recipient row is appended to the list whose key equals
   * its pending_file_id read as text. Keys with no recipient rows keep their empty lists. Nothing
   * is returned, because the caller reads the same list objects back.
   */
  private void fetchRecipients(
      final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _map) {
    final Set<String> _keySet = _map.keySet();
    // An empty map means no document row had a doc_file_id, so no query is sent.
    if (_keySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in batches of 999.
    if (_map.size() > 999) {
      // Each batch map holds the caller's own list objects, not copies, so when a batch is filled
      // the caller's map is filled too.
      androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>(999);
      int _tmpMapIndex = 0;
      int _tmpIndex = 0;
      // With 2,300 keys, the loop recurses on 999 keys, then on 999 more, and the call after the
      // loop takes the last 302.
      while (_tmpIndex < _map.size()) {
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _tmpMapIndex++;
        // A full batch is loaded at once and replaced by a fresh map, and the counter starts again
        // at 0.
        if (_tmpMapIndex == 999) {
          fetchRecipients(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>(999);
          _tmpMapIndex = 0;
        }
      }
      // Loads whatever is left over after the last full batch. If the key count is an exact
      // multiple of 999, this is skipped.
      if(_tmpMapIndex > 0) {
        fetchRecipients(_tmpInnerMap);
      }
      // Returning here skips the single-query path below, which handles only 999 keys or fewer.
      return;
    }
    // Builds SELECT ... IN (?,?,...) with one placeholder per key. For 3 keys the tail reads IN
    // (?,?,?).
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count` FROM `zenvirel_nys_recipient_document` WHERE `pending_file_id` IN (");
    final int _inputSize = _keySet.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because the IN list is the only source of
    // parameters.
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query object sized for this many arguments.
    final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at 1, and IN does not depend on that order. A null
    // key would bind NULL, which IN never matches.
    for (String _item : _keySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs on the same database object, so inside a caller's transaction this query sees the same
    // data as the caller's query.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // Looks up pending_file_id by name. If the column is missing, the method returns and every
      // list stays empty.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The other indexes are fixed positions that follow the SELECT order, 0 for _id through 17
      // for attachments_count. Any change to the SELECT list must renumber them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedTime = 1;
      final int _cursorIndexOfModifiedTime = 2;
      final int _cursorIndexOfPendingId = 3;
      final int _cursorIndexOfFirstName = 4;
      final int _cursorIndexOfLastName = 5;
      final int _cursorIndexOfOrderId = 6;
      final int _cursorIndexOfSignedStatus = 7;
      final int _cursorIndexOfRecipientSetId = 8;
      final int _cursorIndexOfRecipientId = 9;
      final int _cursorIndexOfUserId = 10;
      final int _cursorIndexOfEmail = 11;
      final int _cursorIndexOfOtpType = 12;
      final int _cursorIndexOfCountryCode = 13;
      final int _cursorIndexOfPhoneNumber = 14;
      final int _cursorIndexOfVerificationStatus = 15;
      final int _cursorIndexOfVerificationTime = 16;
      final int _cursorIndexOfAttachmentsCount = 17;
      // Walks every recipient row once. Each row lands in at most one list.
      while (_cursor.moveToNext()) {
        // Rows with a NULL pending_file_id have no list to join and are passed over.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final String _tmpKey;
        // The key is read as text even though the same column is later read as a Long. A stored
        // integer 42 comes back as "42", and that text is what must match a map key.
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<NeedsSignatureRecipientEntity> _tmp_1 = _map.get(_tmpKey);
        // A row whose pending_file_id text differs from the bound key finds no list and is
        // dropped. This can happen when the database compares the two as numbers, for example 42
        // against "042".
        if (_tmp_1 != null) {
          final long _tmpId;
          // _id is read with getLong, so a NULL would come back as 0.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpCreatedTime;
          if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
            _tmpCreatedTime = null;
          } else {
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
          }
          final String _tmpModifiedTime;
          if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
            _tmpModifiedTime = null;
          } else {
            _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
          }
          // The entity keeps pending_file_id as a Long. Rows with NULL in this column were skipped
          // above, so at this point the value is always set.
          final Long _tmpPendingFileId;
          if (_cursor.isNull(_cursorIndexOfPendingId)) {
            _tmpPendingFileId = null;
          } else {
            _tmpPendingFileId = _cursor.getLong(_cursorIndexOfPendingId);
          }
          final String _tmpFirstName;
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null;
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          final String _tmpLastName;
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null;
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          }
          final String _tmpOrderId;
          if (_cursor.isNull(_cursorIndexOfOrderId)) {
            _tmpOrderId = null;
          } else {
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
          }
          final String _tmpSignedStatus;
          if (_cursor.isNull(_cursorIndexOfSignedStatus)) {
            _tmpSignedStatus = null;
          } else {
            _tmpSignedStatus = _cursor.getString(_cursorIndexOfSignedStatus);
          }
          final String _tmpRecipientSetId;
          if (_cursor.isNull(_cursorIndexOfRecipientSetId)) {
            _tmpRecipientSetId = null;
          } else {
            _tmpRecipientSetId = _cursor.getString(_cursorIndexOfRecipientSetId);
          }
          final String _tmpRecipientId;
          if (_cursor.isNull(_cursorIndexOfRecipientId)) {
            _tmpRecipientId = null;
          } else {
            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
          }
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpRecipientEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpRecipientEmail = null;
          } else {
            _tmpRecipientEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpOtpType;
          if (_cursor.isNull(_cursorIndexOfOtpType)) {
            _tmpOtpType = null;
          } else {
            _tmpOtpType = _cursor.getString(_cursorIndexOfOtpType);
          }
          final String _tmpCCode;
          if (_cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpCCode = null;
          } else {
            _tmpCCode = _cursor.getString(_cursorIndexOfCountryCode);
          }
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpVerificationStatus;
          if (_cursor.isNull(_cursorIndexOfVerificationStatus)) {
            _tmpVerificationStatus = null;
          } else {
            _tmpVerificationStatus = _cursor.getString(_cursorIndexOfVerificationStatus);
          }
          final String _tmpVerificationTime;
          if (_cursor.isNull(_cursorIndexOfVerificationTime)) {
            _tmpVerificationTime = null;
          } else {
            _tmpVerificationTime = _cursor.getString(_cursorIndexOfVerificationTime);
          }
          // attachments_count is a nullable Long, so NULL stays null here instead of becoming 0.
          final Long _tmpAttachmentsCount;
          if (_cursor.isNull(_cursorIndexOfAttachmentsCount)) {
            _tmpAttachmentsCount = null;
          } else {
            _tmpAttachmentsCount = _cursor.getLong(_cursorIndexOfAttachmentsCount);
          }
          final NeedsSignatureRecipientEntity _item_1;
          // The argument order follows the SELECT order, which is also the constructor's parameter
          // order.
          _item_1 = new NeedsSignatureRecipientEntity(_tmpId,_tmpCreatedTime,_tmpModifiedTime,_tmpPendingFileId,_tmpFirstName,_tmpLastName,_tmpOrderId,_tmpSignedStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpUserId,_tmpRecipientEmail,_tmpOtpType,_tmpCCode,_tmpPhone,_tmpVerificationStatus,_tmpVerificationTime,_tmpAttachmentsCount);
          // Appends to the caller's list. Duplicate recipient rows stay as separate entries, in
          // cursor order, and the query sets no ORDER BY.
          _tmp_1.add(_item_1);
        }
      }
    } finally {
      // The recipient cursor is closed even if building an entity throws.
      _cursor.close();
    }
  }

  /**
   * Returns one DocumentSummary per row of the owner, holding file id, name and modified time, in
   * no set order and including completed and canceled documents. A null email binds NULL, which
   * doc_owner = ? never matches, so the list comes back empty. No recipients are loaded.
   */
  @Override
  public List<DocumentSummary> getRecipientIds(final String loggedInUserEmail) {
    final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_needs_your_signature WHERE doc_owner = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    this.__db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Fixed positions 0 to 2 follow the three selected columns.
      final int _cursorIndexOfFileId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfModifiedTime = 2;
      // Sized to the row count. The list is empty, never null, when the owner has no rows.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpModifiedTime;
        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
          _tmpModifiedTime = null;
        } else {
          _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        }
        _item = new DocumentSummary(_tmpFileId,_tmpName,_tmpModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes this owner's row for the file. Recipient rows for the file are left untouched; only
   * zenvirel_needs_your_signature is changed.
   */
  @Override
  public void deleteRecipient(final String loggedInUserEmail, final String fileId) {
    // Checks the calling context before taking the shared statement.
    this.__db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The finally block gives it back with
    // release, and that must happen even if the delete throws, or the statement stays taken.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByOwnerAndFile.acquire();
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // Binding happens before the transaction opens. Only the delete itself runs inside the
    // transaction.
    this.__db.beginTransaction();
    try {
      // The deleted-row count is thrown away. Deleting a row that does not exist is not an error.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByOwnerAndFile.release(_stmt);
    }
  }

  /**
   * Wraps an update of doc_page_count in a deferred Single: nothing runs until subscription, and
   * each subscription runs the UPDATE again. The emitted Integer is the number of rows changed, 0
   * when owner and file match nothing. That UPDATE is the only statement run, and no row is
   * inserted.
   */
  @Override
  public Single insertRecipient(final String signatureCount, final String loggedInUserEmail,
      final String fileId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired inside call, so binding and release both happen on the
        // subscribing thread.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCount.acquire();
        int _argIndex = 1;
        if (signatureCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, signatureCount);
        }
        _argIndex = 2;
        if (loggedInUserEmail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, loggedInUserEmail);
        }
        _argIndex = 3;
        if (fileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileId);
        }
        // No assertNotSuspendingTransaction check runs on this path. Only the transaction wraps
        // the update.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected-row count, for example 1 for a single
          // matching row, and that count becomes the Single's value.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The shared statement is returned after the transaction ends, whether the update
          // succeeded or threw.
          __preparedStmtOfUpdatePageCount.release(_stmt);
        }
      }
    });
  }

  /**
   * Sets doc_file_size to size on the owner's row for the file, ignoring the stored file name.
   * Nothing is returned, and when nothing matches no row changes.
   */
  @Override
  public void updateRecipient(final String size, final String loggedInUserEmail,
      final String fileId) {
    this.__db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSizeByFileId.acquire();
    int _argIndex = 1;
    if (size == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, size);
    }
    _argIndex = 2;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // Same pattern as the other writers: bind first, then a transaction that is committed only
    // when the statement returns.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateSizeByFileId.release(_stmt);
    }
  }

  /**
   * Deletes every row with this doc_file_id, whatever its doc_owner. A null id binds NULL and
   * deletes nothing. Recipient rows are left in place.
   */
  @Override
  public void deleteByPendingFile(final String fileId) {
    this.__db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    this.__db.beginTransaction();
    try {
      // The count of removed rows is discarded, so callers cannot tell whether anything was
      // deleted.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  /**
   * Builds a Single that loads one document and its recipients for an owner and file. Both queries
   * run inside one transaction, so they see the same data. The query is bound now, at call time,
   * and run again on each subscription.
   */
  @Override
  public Single observeRecipient(final String loggedInUserEmail, final String fileId) {
    final String _sql = "SELECT * from zenvirel_needs_your_signature WHERE doc_owner = ? and doc_file_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    // createSingle defers the callable until subscription. The statement bound above is shared by
    // every run.
    return androidx.room.RxRoom.createSingle(new Callable<DocumentWithRecipients2>() {
      @Override
      public DocumentWithRecipients2 call() throws Exception {
        // The transaction covers both the document query and fetchRecipients. It is marked
        // successful only when a result is returned.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // Indexes are looked up by name and throw if a column is missing, so SELECT * still
            // works if columns are reordered, but not if one is renamed.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: records each distinct non-null doc_file_id with an empty list. Here
            // every matched row has the same file id, so the map ends up with one key.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Moves the cursor back to before the first row after the first pass used it.
            _cursor.moveToPosition(-1);
            // Fills the map's lists before any document is built, so the result can take its
            // finished list.
            fetchRecipients(_collectionRecipients);
            final DocumentWithRecipients2 _result;
            // Only the first matching row becomes the result. If owner and file match several
            // rows, the rest are ignored, though their recipients were loaded under the same key.
            if (_cursor.moveToFirst()) {
              final PendingTupple _tmpDocument;
              // The document is null only when every column is NULL. Here doc_owner and
              // doc_file_id matched bound values, so they are never NULL and a document is always
              // built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                // _id is read with getLong, so the long primary key keeps its full range.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // Numeric columns use getInt, so a NULL comes back as 0, not null.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // The argument order mirrors the column order of the table, with owner_company
                // passed in the slot named owner.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Recipients are looked up by this row's doc_file_id, the same text key used in the
              // first pass.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list is put in place of a missing one, so callers never receive null
              // recipients.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              _result = new DocumentWithRecipients2();
              _result.document = _tmpDocument;
              _result.setRecipients(_tmpRecipients);
            } else {
              _result = null;
            }
            // Only a non-null result commits. The transaction only reads, so committing or not
            // leaves the data unchanged.
            if (_result != null) {
              __db.setTransactionSuccessful();
              return _result;
            } else {
              // When owner and file match no row, the caller gets EmptyResultSetException as an error rather than a
              // null result.
              throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          } finally {
            // The cursor is closed before the transaction ends, on both the success path and the
            // throw path.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query goes back to Room's pool when this callable is garbage collected, not
      // after each run, so every subscription reuses the same bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronously reports whether the owner has a row for the file, whatever its pending_status.
   * The file id comes first and the owner second, the reverse of most methods here. A null
   * argument binds NULL, which matches nothing, so the answer is false.
   */
  @Override
  public boolean hasRecipient(final String fileId, final String loggedInUserEmail) {
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_needs_your_signature WHERE doc_file_id = ? and doc_owner = ?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    _argIndex = 2;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    this.__db.assertNotSuspendingTransaction();
    // EXISTS yields a single row holding 1 when any row matches and 0 otherwise.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero value counts as true, so 1 gives true and 0 gives false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overwrites the descriptive columns of the owner's row for the file with the given values, all
   * at once and in a transaction. Every listed column is replaced, so passing null clears it.
   * doc_type, size and page count are untouched. When no row matches, nothing is inserted and no
   * count is returned.
   */
  @Override
  public void saveRecipient(final String fileName, final String createdTime,
      final String modifiedTime, final String isOrdered, final String isInPerson,
      final int isEnvelope, final int publicLink, final int envelopeSize, final String hasMarkers,
      final String ownerEmail, final String ownerFirstName, final String ownerLastName,
      final String owner, final String ownerLogo, final String nextSignerId,
      final String pendingStatus, final int hasRadioButton, final String message,
      final String expiryTime, final String legacyPendingId, final String fileId,
      final String loggedInEmail) {
    this.__db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateExtraDetails.acquire();
    // Bind positions follow the SET order in the SQL, not this method's parameter order. For
    // example, message is the first SET column and goes to position 1, although it is the 18th
    // parameter.
    int _argIndex = 1;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    // hasRadioButton is a primitive int, so it is always bound as a number and the column cannot
    // be cleared to NULL through this method.
    _stmt.bindLong(_argIndex, hasRadioButton);
    _argIndex = 3;
    if (pendingStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pendingStatus);
    }
    _argIndex = 4;
    if (nextSignerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nextSignerId);
    }
    _argIndex = 5;
    if (ownerLogo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerLogo);
    }
    _argIndex = 6;
    // owner goes to owner_company, SET position 6.
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    _argIndex = 7;
    if (ownerLastName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerLastName);
    }
    _argIndex = 8;
    if (ownerFirstName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerFirstName);
    }
    _argIndex = 9;
    if (ownerEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerEmail);
    }
    _argIndex = 10;
    if (hasMarkers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hasMarkers);
    }
    _argIndex = 11;
    // The three ints fill envelope_size, public_link and is_envelope at positions 11 to 13, the
    // reverse of their order in the parameter list.
    _stmt.bindLong(_argIndex, envelopeSize);
    _argIndex = 12;
    _stmt.bindLong(_argIndex, publicLink);
    _argIndex = 13;
    _stmt.bindLong(_argIndex, isEnvelope);
    _argIndex = 14;
    if (isInPerson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isInPerson);
    }
    _argIndex = 15;
    if (isOrdered == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isOrdered);
    }
    _argIndex = 16;
    if (modifiedTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedTime);
    }
    _argIndex = 17;
    if (createdTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdTime);
    }
    _argIndex = 18;
    // fileName fills doc_file_name at position 18. The name is not part of the WHERE clause, so it
    // can change freely.
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 19;
    if (expiryTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, expiryTime);
    }
    _argIndex = 20;
    if (legacyPendingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, legacyPendingId);
    }
    _argIndex = 21;
    // Positions 21 and 22 are the WHERE keys. A null for either one updates nothing.
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    _argIndex = 22;
    if (loggedInEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInEmail);
    }
    this.__db.beginTransaction();
    try {
      // The row count is ignored. A call with keys that match nothing finishes silently.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateExtraDetails.release(_stmt);
    }
  }

  /**
   * Single of the owner's open documents whose file_modified_time lies between start and end, both
   * ends included, in ascending order of that column, each with its recipients. Rows with a NULL
   * pending_status are left out as well, because NULL NOT IN (...) is never true. No matching rows
   * gives an empty list, not an error.
   */
  @Override
  public Single observeRecipientsInRange(final String loggedInUserEmail, final long start,
      final long end) {
    // file_modified_time is written as a string while start and end are bound as longs, so how
    // they compare depends on the column's declared affinity. When the values are stored as text,
    // NOCASE ordering compares character by character, putting "100" before "99".
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // start goes to position 2 and end to position 3. If start is greater than end, the range is
    // empty.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // One transaction holds the document query and the recipient query, so a write cannot slip
        // in between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // Name-based lookups throw IllegalArgumentException if the table lacks one of these
            // columns.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keyed by doc_file_id text, with one list per distinct file.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: only collects keys. No document is built yet.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // The rewind is required: the first pass left the cursor after the last row, and
            // without it the second loop's moveToNext would return false at once.
            _cursor.moveToPosition(-1);
            // One call loads the recipients of every listed file, batching when there are more
            // than 999 keys.
            fetchRecipients(_collectionRecipients);
            // Sized to the row count. The list holds one entry per row in query order.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // A row matched doc_owner = ?, so that column is never NULL and this all-NULL test
              // never yields a null document for these rows.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // getInt maps NULL to 0 for the numeric flags.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // The key for the lookup is the row's own doc_file_id, so two rows with the same
              // file share one list object.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list stands in when no key was recorded.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // document is a public field set directly, while recipients go through the setter.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Committed only after the whole list is built. An exception skips this line, and
            // endTransaction then just closes the read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released when the callable is collected, so the bound range stays fixed for every
      // subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flowable of the owner's open documents whose doc_file_name matches a LIKE pattern, with
   * recipients. search is used as the pattern itself, so callers must add wildcards. "%tax%"
   * matches "Q3 Tax.pdf", while "tax" matches only a name equal to it. Under SQLite's default
   * LIKE, ASCII letters match regardless of case.
   */
  @Override
  public io.reactivex.Flowable findRecipient(final String loggedInUserEmail, final String search) {
    final String _sql = "Select * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and doc_file_name LIKE ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null search binds NULL, and LIKE NULL is never true, so every emission is an empty list.
      _statement.bindString(_argIndex, search);
    }
    // Room runs the callable again whenever either listed table changes, so a recipient update
    // also produces a new list. The false flag means no transaction wraps the read, so the
    // document query and the recipient query are separate reads.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"zenvirel_nys_recipient_document","zenvirel_needs_your_signature"}, new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // Each emission opens a fresh cursor. Nothing is cached between table changes.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
        try {
          // The column indexes are resolved on every run.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
          final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
          final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
          final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
          final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
          final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
          final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
          final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
          final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
          final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // The map is new on each run, so lists from an earlier emission are never reused.
          final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
          // First pass: gathers the file ids of the matched names.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
              if (_tmp == null) {
                _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                _collectionRecipients.put(_tmpKey, _tmp);
              }
            }
          }
          // The rewind lets the build loop below start again at the first row.
          _cursor.moveToPosition(-1);
          // Loads recipients for every matched name before any entry is built.
          fetchRecipients(_collectionRecipients);
          // Every entry of the emitted list corresponds to one row in the order the query produced
          // it. Without an ORDER BY, that order is not fixed.
          final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentWithRecipients2 _item;
            final PendingTupple _tmpDocument;
            // doc_owner is bound and non-NULL for every row here, so the document is always built.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpDocument = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpFileId;
              if (_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
              }
              final String _tmpSize;
              if (_cursor.isNull(_cursorIndexOfSize)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(_cursorIndexOfPageCount)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
              }
              final String _tmpIsOrdered;
              if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                _tmpIsOrdered = null;
              } else {
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
              }
              final String _tmpIsInPerson;
              if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                _tmpIsInPerson = null;
              } else {
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
              }
              final int _tmpIsEnvelope;
              // NULL numeric flags come back as 0.
              _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
              final int _tmpPublicLink;
              _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
              final int _tmpEnvelopeSize;
              _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
              final String _tmpHasMarkers;
              if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                _tmpHasMarkers = null;
              } else {
                _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
              }
              final String _tmpOwnerEmail;
              if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                _tmpOwnerEmail = null;
              } else {
                _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
              }
              final String _tmpOwnerFirstName;
              if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                _tmpOwnerFirstName = null;
              } else {
                _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
              }
              final String _tmpOwnerLastName;
              if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                _tmpOwnerLastName = null;
              } else {
                _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
              }
              final String _tmpOwner;
              if (_cursor.isNull(_cursorIndexOfOwner)) {
                _tmpOwner = null;
              } else {
                _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
              }
              final String _tmpOwnerLogo;
              if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                _tmpOwnerLogo = null;
              } else {
                _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
              }
              final String _tmpNextSignerId;
              if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                _tmpNextSignerId = null;
              } else {
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
              }
              final String _tmpPendingStatus;
              if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                _tmpPendingStatus = null;
              } else {
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
              }
              final String _tmpLoggedInUserEmail;
              if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                _tmpLoggedInUserEmail = null;
              } else {
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              }
              final int _tmpHasRadioButtons;
              _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              final String _tmpExpiryTime;
              if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                _tmpExpiryTime = null;
              } else {
                _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
              }
              final String _tmpLegacyPendingId;
              if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpLegacyPendingId = null;
              } else {
                _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
              }
              // Built in column order, exactly as in the other readers.
              _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
            }
            final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
            // A NULL doc_file_id leaves no key, so that row gets an empty list below.
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
            } else {
              _tmpRecipientsCollection = null;
            }
            ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
            // An empty list stands in when the row has no key.
            if (_tmpRecipients == null) {
              _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
            }
            // Each entry pairs one document row with its recipient list.
            _item = new DocumentWithRecipients2();
            _item.document = _tmpDocument;
            _item.setRecipients(_tmpRecipients);
            _result.add(_item);
          }
          // No commit is needed because no transaction was opened. The Flowable emits this list
          // and waits for the next table change.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query stays in use for every re-run until this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of all the owner's open documents, oldest file_modified_time first, each with its
   * recipients. No range or limit applies, so if the owner has more than 999 documents,
   * fetchRecipients splits the keys into batches.
   */
  @Override
  public Single observeByPendingFile(final String emailKey) {
    // Ascending order under NOCASE. Text values compare character by character, so "2" sorts after
    // "10".
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null key binds NULL, so the emitted list is empty.
      _statement.bindString(_argIndex, emailKey);
    }
    // The query is bound now and run again on each subscription.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // The document and recipient reads share one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // These lookups throw if a column is missing.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One list per distinct doc_file_id.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: records the keys only.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds so the build loop sees every row again.
            _cursor.moveToPosition(-1);
            // All recipient lists are filled here, before the build loop.
            fetchRecipients(_collectionRecipients);
            // One entry per row. The list is empty when the owner has no open documents.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // A document is always built, because doc_owner matched a bound value.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // getInt gives 0 for a NULL flag.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // The constructor receives owner_company in the owner slot.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Only rows with a file id can find a recipient list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list replaces a missing one.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // Each item is new per row. The recipient list may be shared with another row for
              // the same file.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Commit follows the full build.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before endTransaction runs in the outer finally.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released at garbage collection, not per run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flowable that counts the owner's open documents and counts again whenever
   * zenvirel_needs_your_signature changes. Changes to the recipient table do not trigger it.
   * count(*) gives 0 when nothing matches.
   */
  @Override
  public io.reactivex.Flowable findByPendingFile(final String emailKey) {
    // Uses the same open-document filter as the list readers, so the count agrees with the size of
    // observeByPendingFile's list taken at the same moment.
    final String _sql = "SELECT count(*) from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\")";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailKey);
    }
    // Only this one table is watched, and false means the count runs without a transaction.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"zenvirel_needs_your_signature"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The cursor is opened without a copy, because it holds a single value.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the single row that count(*) produces.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // An owner with three open documents and one complete one emits 3.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Each table change emits a new count, even when the number is unchanged.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of the owner's open documents ordered by doc_file_name from Z to A, folding ASCII case
   * under NOCASE, each with its recipients. "beta" sorts before "Alpha".
   */
  @Override
  public Single observeIds(final String loggedInUser) {
    // NOCASE folds only ASCII letters, so non-ASCII names sort by their raw characters.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // The single owner argument is bound once, at call time.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // A single transaction wraps both reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // A missing column throws here, before any row is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keys come from doc_file_id.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass over the sorted rows. Key order does not affect the result order.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // The rewind is needed before the second pass.
            _cursor.moveToPosition(-1);
            // Recipients are filled before any entry is created.
            fetchRecipients(_collectionRecipients);
            // Entries keep the descending name order of the query.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // Always false for these rows, because doc_owner is bound, so a document is always
              // built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // NULL numeric flags read as 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // The lookup uses the row's doc_file_id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list when no key was recorded.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One wrapper per row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Marked successful once every row is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the read-only transaction whether or not it was marked successful.
          __db.endTransaction();
        }
      }

      // The bound statement is returned to the pool at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of the owner's open documents modified between start and end inclusive, newest
   * file_modified_time first, each with its recipients. It matches observeRecipientsInRange except
   * for the direction of the sort.
   */
  @Override
  public Single observeRecipientsByTime(final String loggedInUserEmail, final long start,
      final long end) {
    // Descending NOCASE order. Among text values, "99" comes before "100".
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // The bounds are bound as longs at positions 2 and 3. Equal bounds select only rows stamped
    // exactly at that value.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Deferred until subscription, and run again for each subscriber.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // A shared transaction keeps the two reads consistent.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // Lookups by name throw on a missing column.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One empty list per distinct file id.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects keys only.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // The rewind lets the second loop start from the first row.
            _cursor.moveToPosition(-1);
            // Fills every list in place.
            fetchRecipients(_collectionRecipients);
            // The list is empty when nothing falls in the range.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // doc_owner is always non-NULL here, so a document is always built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL flag becomes 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // The same text key as the first pass.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list substitutes for a missing one.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One result entry per document row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // The read is committed once the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // endTransaction runs in every case.
          __db.endTransaction();
        }
      }

      // The statement is released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of the owner's open documents ordered by doc_file_name from A to Z, ignoring ASCII
   * case, each with its recipients. "alpha" and "Alpha" sort together.
   */
  @Override
  public Single observeStatus(final String loggedInUserEmail) {
    // Names compare equal under NOCASE when they differ only in ASCII case, and the order between
    // such rows is not fixed.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // The owner is bound now, and each subscription runs the query again.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // Both reads run in one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // A missing column throws here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // The key map for this call.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects file ids.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds before building.
            _cursor.moveToPosition(-1);
            // Recipients are loaded in one IN query per 999 keys.
            fetchRecipients(_collectionRecipients);
            // Entries follow ascending name order.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // Never all NULL for these rows, so a document is always built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL flag reads as 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Looks up the row's list by file id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // Empty when absent.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // Pairs the document with its recipients.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Commits after the last row.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // The transaction closes on every path.
          __db.endTransaction();
        }
      }

      // Released at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of at most 20 of the owner's open documents, newest file_modified_time first, each with
   * its recipients. Because the limit caps the keys at 20, fetchRecipients never needs to batch.
   */
  @Override
  public Single observeSigned(final String loggedInUserEmail) {
    // LIMIT 20 applies after the filter and the sort, so an owner with 35 open documents gets the
    // 20 with the highest modified-time values.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // Bound once, at call time, then deferred.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // A single transaction for both queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // A missing column fails here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // At most 20 keys.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects keys from the limited rows.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds for the build pass.
            _cursor.moveToPosition(-1);
            // Only the recipients of these 20 or fewer documents are loaded.
            fetchRecipients(_collectionRecipients);
            // At most 20 entries, newest first.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // A document is always built for these rows.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL flag gives 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // The row's file id selects its list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list when absent.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One entry per limited row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Commits after the build.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Always ends the transaction.
          __db.endTransaction();
        }
      }

      // Released at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single observeOrders(final String loggedInUser, final long start, final long end) {
    // Range filter plus LIMIT 20: from, say, 50 open documents in range, only the 20 with the
    // latest file_modified_time come back, newest first, each with its recipients.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    _argIndex = 2;
    // start is position 2 and end is position 3, and both are inclusive.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Deferred until subscription, with the arguments fixed now.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // Both reads run in one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // A missing column throws.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keys for at most 20 rows.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects keys.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Recipients for every listed file.
            fetchRecipients(_collectionRecipients);
            // Up to 20 entries, newest first.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // doc_owner is non-NULL, so a document is always built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL flag reads as 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Finds the row's list by file id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list when absent.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One entry per row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction in every case.
          __db.endTransaction();
        }
      }

      // Released when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of all the owner's open documents, newest file_modified_time first, each with its
   * recipients. It opens no transaction of its own, so the document query and the recipient query
   * each see the database as it is when that query runs.
   */
  @Override
  public Single observeEmail(final String loggedInUserEmail) {
    // No range or limit, so every open document of the owner is returned.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // The owner is bound now, and each subscription runs both queries again.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // The cursor is opened outside any transaction started here.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
        try {
          // A missing column throws before any row is read.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
          final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
          final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
          final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
          final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
          final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
          final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
          final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
          final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
          final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // One list per distinct file.
          final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
          // First pass: collects keys.
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
              if (_tmp == null) {
                _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                _collectionRecipients.put(_tmpKey, _tmp);
              }
            }
          }
          // Rewinds for the build.
          _cursor.moveToPosition(-1);
          // The recipient query is a separate read from the document query.
          fetchRecipients(_collectionRecipients);
          // One entry per row, newest first.
          final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentWithRecipients2 _item;
            final PendingTupple _tmpDocument;
            // doc_owner is bound, so a document is always built.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpDocument = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpFileId;
              if (_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
              }
              final String _tmpSize;
              if (_cursor.isNull(_cursorIndexOfSize)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(_cursorIndexOfPageCount)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
              }
              final String _tmpIsOrdered;
              if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                _tmpIsOrdered = null;
              } else {
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
              }
              final String _tmpIsInPerson;
              if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                _tmpIsInPerson = null;
              } else {
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
              }
              final int _tmpIsEnvelope;
              // A NULL flag becomes 0.
              _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
              final int _tmpPublicLink;
              _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
              final int _tmpEnvelopeSize;
              _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
              final String _tmpHasMarkers;
              if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                _tmpHasMarkers = null;
              } else {
                _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
              }
              final String _tmpOwnerEmail;
              if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                _tmpOwnerEmail = null;
              } else {
                _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
              }
              final String _tmpOwnerFirstName;
              if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                _tmpOwnerFirstName = null;
              } else {
                _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
              }
              final String _tmpOwnerLastName;
              if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                _tmpOwnerLastName = null;
              } else {
                _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
              }
              final String _tmpOwner;
              if (_cursor.isNull(_cursorIndexOfOwner)) {
                _tmpOwner = null;
              } else {
                _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
              }
              final String _tmpOwnerLogo;
              if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                _tmpOwnerLogo = null;
              } else {
                _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
              }
              final String _tmpNextSignerId;
              if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                _tmpNextSignerId = null;
              } else {
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
              }
              final String _tmpPendingStatus;
              if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                _tmpPendingStatus = null;
              } else {
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
              }
              final String _tmpLoggedInUserEmail;
              if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                _tmpLoggedInUserEmail = null;
              } else {
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              }
              final int _tmpHasRadioButtons;
              _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              final String _tmpExpiryTime;
              if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                _tmpExpiryTime = null;
              } else {
                _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
              }
              final String _tmpLegacyPendingId;
              if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpLegacyPendingId = null;
              } else {
                _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
              }
              // Built in column order.
              _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
            }
            final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
            // Finds the row's list by file id.
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
            } else {
              _tmpRecipientsCollection = null;
            }
            ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
            // An empty list when absent.
            if (_tmpRecipients == null) {
              _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
            }
            // One entry per document row.
            _item = new DocumentWithRecipients2();
            _item.document = _tmpDocument;
            _item.setRecipients(_tmpRecipients);
            _result.add(_item);
          }
          // Returned directly. There is no transaction to commit.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of the owner's open documents modified between start and end inclusive, ordered by
   * doc_file_name from A to Z ignoring ASCII case, each with its recipients. The range filters and
   * the name sorts, so a document modified late in the range can come first.
   */
  @Override
  public Single observeAttachments(final String loggedInUserEmail, final long start,
      final long end) {
    // The filter uses file_modified_time, but the sort ignores it and uses only the name.
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // start and end are bound as longs at positions 2 and 3.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Deferred until subscription.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // One transaction for both reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // A missing column throws here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Key map.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects keys.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Fills the recipient lists.
            fetchRecipients(_collectionRecipients);
            // One entry per row, in name order.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // A document is always built for owner-matched rows.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL flag gives 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Looks up the row's list by file id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list when absent.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One entry per row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Commit after the build.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction on every path.
          __db.endTransaction();
        }
      }

      // Released at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Single of the owner's open documents modified between start and end inclusive, ordered by
   * doc_file_name from Z to A ignoring ASCII case, each with its recipients. It is the same
   * selection as observeAttachments in reverse name order.
   */
  @Override
  public Single observeVerification(final String loggedInUserEmail, final long start,
      final long end) {
    // Under NOCASE DESC, "zeta" comes before "Alpha".
    final String _sql = "SELECT * from zenvirel_needs_your_signature where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // start goes to position 2 and end to position 3.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Runs on subscription, with the arguments fixed at call time.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients2>>() {
      @Override
      public List<DocumentWithRecipients2> call() throws Exception {
        // Both reads share one transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // Lookups by name throw if a column is gone.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One list per distinct file id.
            final androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>> _collectionRecipients = new androidx.collection.ArrayMap<String, ArrayList<NeedsSignatureRecipientEntity>>();
            // First pass: collects keys only.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<NeedsSignatureRecipientEntity> _tmp = _collectionRecipients.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<NeedsSignatureRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmp);
                }
              }
            }
            // The rewind is needed before the build loop.
            _cursor.moveToPosition(-1);
            // Loads every listed file's recipients.
            fetchRecipients(_collectionRecipients);
            // Entries in descending name order, empty when nothing matches.
            final List<DocumentWithRecipients2> _result = new ArrayList<DocumentWithRecipients2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients2 _item;
              final PendingTupple _tmpDocument;
              // doc_owner matched, so this row always yields a document.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId)
                  && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType)
                  && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime)
                  && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount)
                  && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson)
                  && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink)
                  && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers)
                  && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName)
                  && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner)
                  && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId)
                  && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail)
                  && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage)
                  && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpDocument = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                if (_cursor.isNull(_cursorIndexOfFileId)) {
                  _tmpFileId = null;
                } else {
                  _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpCreatedTime;
                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                  _tmpCreatedTime = null;
                } else {
                  _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                }
                final String _tmpModifiedTime;
                if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
                  _tmpModifiedTime = null;
                } else {
                  _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                }
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                  _tmpSize = null;
                } else {
                  _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                final String _tmpPageCount;
                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                  _tmpPageCount = null;
                } else {
                  _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                }
                final String _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                }
                final String _tmpIsInPerson;
                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                  _tmpIsInPerson = null;
                } else {
                  _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                }
                final int _tmpIsEnvelope;
                // A NULL numeric flag reads as 0.
                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                final int _tmpPublicLink;
                _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
                final int _tmpEnvelopeSize;
                _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
                final String _tmpHasMarkers;
                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                  _tmpHasMarkers = null;
                } else {
                  _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                }
                final String _tmpOwnerEmail;
                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                  _tmpOwnerEmail = null;
                } else {
                  _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                }
                final String _tmpOwnerFirstName;
                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                  _tmpOwnerFirstName = null;
                } else {
                  _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                }
                final String _tmpOwnerLastName;
                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                  _tmpOwnerLastName = null;
                } else {
                  _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                }
                final String _tmpOwner;
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                  _tmpOwner = null;
                } else {
                  _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextSignerId;
                if (_cursor.isNull(_cursorIndexOfNextSignerId)) {
                  _tmpNextSignerId = null;
                } else {
                  _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                }
                final String _tmpPendingStatus;
                if (_cursor.isNull(_cursorIndexOfPendingStatus)) {
                  _tmpPendingStatus = null;
                } else {
                  _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                }
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpExpiryTime;
                if (_cursor.isNull(_cursorIndexOfExpiryTime)) {
                  _tmpExpiryTime = null;
                } else {
                  _tmpExpiryTime = _cursor.getString(_cursorIndexOfExpiryTime);
                }
                final String _tmpLegacyPendingId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                  _tmpLegacyPendingId = null;
                } else {
                  _tmpLegacyPendingId = _cursor.getString(_cursorIndexOfLegacyPendingId);
                }
                // Built in column order, with owner_company in the owner slot.
                _tmpDocument = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              final ArrayList<NeedsSignatureRecipientEntity> _tmpRecipientsCollection;
              // Uses the same text key as the first pass.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              ArrayList<NeedsSignatureRecipientEntity> _tmpRecipients = _tmpRecipientsCollection;
              // An empty list when the key is missing.
              if (_tmpRecipients == null) {
                _tmpRecipients = new ArrayList<NeedsSignatureRecipientEntity>();
              }
              // One entry per document row.
              _item = new DocumentWithRecipients2();
              _item.document = _tmpDocument;
              _item.setRecipients(_tmpRecipients);
              _result.add(_item);
            }
            // Committed once the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // The transaction ends whether or not it was marked successful.
          __db.endTransaction();
        }
      }

      // The bound query returns to the pool when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
