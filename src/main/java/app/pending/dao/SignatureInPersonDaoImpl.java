/*
 * Stores and reads in-person signing documents in a Room database and attaches each document's
 * recipient rows from a second table. Each write takes a statement or adapter built in the
 * constructor, binds every argument by position (bindNull where a value is absent), runs inside a
 * short transaction and releases the statement. Each list read makes a first cursor pass to
 * collect the distinct doc_file_id values. loadRecipients then fills one list per id with one IN
 * query per chunk, and a second pass builds one InPersonDocumentRow per row. Rx reads bind their
 * arguments once, when the method is called, and reuse that bound query for every subscription.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.CollectSignatureInPersonEntity;
import app.entity.CollectSignatureInPersonRecipientEntity;
import signing.tupple.DocumentSummary;
import signing.tupple.InPersonDocumentRow;
import signing.tupple.PendingTupple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * DAO for zenvirel_collect_signature_in_person. Recipients live in zenvirel_csi_recipient_document
 * and are joined to a document when their pending_file_id equals its doc_file_id. Every
 * owner-scoped query matches doc_owner exactly, so passing null as the owner always yields no
 * rows, because SQL = NULL is never true.
 */
public final class SignatureInPersonDaoImpl implements SigningDocumentDao {
  /**
   * Room database that compiles every statement in this class and owns the transactions that each
   * method opens and ends. The adapters, shared statements and relation loader all go through this
   * one instance.
   */
  private final RoomDatabase db;

  /**
   * Writes a whole entity for insertSignature. Because the statement is INSERT OR REPLACE, a row
   * that conflicts on a key is removed and rewritten instead of raising a constraint error.
   */
  private final EntityInsertionAdapter<CollectSignatureInPersonEntity> __insertionAdapterOfCollectSignatureInPersonEntity;

  /**
   * Deletes one row, matched only by the entity's _id. Every other field of the entity passed in
   * is ignored, so a bare entity that carries just the right id is enough.
   */
  private final EntityDeletionOrUpdateAdapter<CollectSignatureInPersonEntity> __deletionAdapterOfCollectSignatureInPersonEntity;

  /**
   * Rewrites all 26 columns of the row whose _id equals the entity's id. The OR ABORT conflict
   * clause makes a constraint violation fail this statement with an error instead of replacing
   * another row.
   */
  private final EntityDeletionOrUpdateAdapter<CollectSignatureInPersonEntity> __updateAdapterOfCollectSignatureInPersonEntity;

  /**
   * Deletes document rows only where both doc_owner and doc_file_id match. It backs
   * deleteRecipientsByFile and needs two bound values on each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndFileId;

  /**
   * Deletes by doc_file_id alone, so every owner's row for that file goes. It backs
   * deleteDocument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Sets doc_page_count for one owner's file. It runs inside the Single returned by
   * findLatestRecipient, not at the moment that method is called.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Sets doc_file_size only where owner, file id and doc_file_name all match. A row whose stored
   * name differs from the one given keeps its old size.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Sets doc_file_size matched on owner and file id only, without the name condition. It backs
   * updateRecipientKey.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSizeByOwner;

  /**
   * Rewrites 20 descriptive columns of one owner's file and backs insertSignedDocument. That
   * method must bind in this SET list's order, not in the order of its own parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFields;

  /**
   * Only creates the adapter and statement holder objects. Each holder compiles its SQL the first
   * time a statement is acquired from it, so building the DAO runs no SQL against the database.
   */
  public SignatureInPersonDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    // The column list and the bind indexes below follow the same order. A new column has to go
    // into both at the same place, or every later value shifts into its neighbour's column.
    this.__insertionAdapterOfCollectSignatureInPersonEntity = new EntityInsertionAdapter<CollectSignatureInPersonEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the database generates the key. An entity
        // with id 0 becomes a new row, while one with id 7 replaces the stored row whose _id is 7.
        return "INSERT OR REPLACE INTO `zenvirel_collect_signature_in_person` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner`,`has_radio_buttons`,`message`,`expiry_time`,`legacy_pending_file_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable strings go through bindNull because Android's bindString rejects a null value
      // with an IllegalArgumentException. Skipping the branch for any field would make that insert
      // throw whenever the field is empty.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CollectSignatureInPersonEntity entity) {
        // A primitive long, so it needs no null branch. Its value 0 is the case that nullif
        // converts to a generated key.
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
        // doc_file_size, doc_page_count, is_ordered and is_in_person are stored as text exactly as
        // the entity holds them. No parsing or normalising happens here.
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
        if (entity.isOrdered() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.isOrdered());
        }
        if (entity.isInPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.isInPerson());
        }
        // is_envelope, public_link and envelope_size are primitive ints on the entity. They are
        // always bound as numbers and can never be written as NULL.
        statement.bindLong(11, entity.isEnvelope());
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
        // Position 18 is the owner_company column and takes getOwner(). The readers put
        // owner_company back into PendingTupple's owner slot, so both sides must stay paired.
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
        // Position 22 is doc_owner, the column every owner-scoped query filters on, and it is
        // filled from getLoggedInUserEmail(). An entity with null here is stored but never found
        // by those queries.
        if (entity.getLoggedInUserEmail() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLoggedInUserEmail());
        }
        // has_radio_buttons is a primitive int, so it is always written as a number.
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
        // The last value goes to legacy_pending_file_id. Its position must stay 26 to line up with
        // the 26th placeholder in the column list.
        if (entity.getLegacyPendingId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLegacyPendingId());
        }
      }
    };
    this.__deletionAdapterOfCollectSignatureInPersonEntity = new EntityDeletionOrUpdateAdapter<CollectSignatureInPersonEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_collect_signature_in_person` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CollectSignatureInPersonEntity entity) {
        // Binding only the key means that an entity whose other fields are stale still deletes the
        // right row.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCollectSignatureInPersonEntity = new EntityDeletionOrUpdateAdapter<CollectSignatureInPersonEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes _id, bound to the same value as the WHERE key. The primary key
        // therefore never changes through this adapter.
        return "UPDATE OR ABORT `zenvirel_collect_signature_in_person` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_in_person` = ?,`is_envelope` = ?,`public_link` = ?,`envelope_size` = ?,`has_markers` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`owner_company` = ?,`owner_logo` = ?,`next_recipient_id` = ?,`pending_status` = ?,`doc_owner` = ?,`has_radio_buttons` = ?,`message` = ?,`expiry_time` = ?,`legacy_pending_file_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CollectSignatureInPersonEntity entity) {
        // Positions 1 to 26 mirror the insert binding exactly. Only position 27, the WHERE key, is
        // extra, so a column change must be made in both adapters.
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
        if (entity.isOrdered() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.isOrdered());
        }
        if (entity.isInPerson() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.isInPerson());
        }
        statement.bindLong(11, entity.isEnvelope());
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
        // owner_company again takes getOwner(), keeping the update consistent with how the insert
        // stores it.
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
        // doc_owner is rewritten too. Updating an entity that carries a different logged-in email
        // moves the row to that owner.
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
        // Position 27 is the WHERE _id. If no row has that id the update changes nothing and
        // raises no error.
        statement.bindLong(27, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both keys must match. If fileId is null the statement deletes nothing, because
        // doc_file_id = NULL is never true.
        final String _query = "DELETE from zenvirel_collect_signature_in_person WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no owner filter, so a file id shared by several owners is removed from all of
        // them.
        final String _query = "DELETE from zenvirel_collect_signature_in_person WHERE doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The page count is bound as text. Whatever string the caller passes, such as "12", is
        // stored unchanged.
        final String _query = "UPDATE zenvirel_collect_signature_in_person SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose doc_file_name differs from the bound name, even only in case, is not
        // matched, because = compares with the default binary collation.
        final String _query = "UPDATE zenvirel_collect_signature_in_person SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSizeByOwner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same update as the name-checked one, minus the doc_file_name condition.
        final String _query = "UPDATE zenvirel_collect_signature_in_person SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves _id, doc_type, doc_file_size and doc_page_count untouched. Those change only
        // through the full adapters or the page-count and size statements. Placeholders 21 and 22
        // are the WHERE keys.
        final String _query = "UPDATE zenvirel_collect_signature_in_person SET message=?, has_radio_buttons=?, pending_status=?, next_recipient_id=?, owner_logo=?, owner_company=?, owner_last_name=?, owner_first_name=?, owner_email=?, has_markers=?, envelope_size=?, public_link=?, is_envelope=?, is_in_person=?, is_ordered=?, file_modified_time=?, file_created_time=?, doc_file_name=?, expiry_time=?, legacy_pending_file_id = ? WHERE doc_file_id = ? and doc_owner = ?";
        return _query;
      }
    };
  }

  /**
   * Fills the lists that are already map values, keyed by doc_file_id, with the recipient rows
   * whose pending_file_id equals a key. Callers read the result back through that same map, so
   * nothing is returned. A key with no recipient rows keeps an empty list.
   */
  private void loadRecipients(final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _map) {
    Set<String> __mapKeys = _map.keySet();
    // With no keys the method returns at once, so an empty IN () list is never built or sent.
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Too many keys for one query: load in chunks that fit the bind parameter limit
    if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Room's limit is 999. With 2,100 keys the loop recurses on chunks of 999, 999 and 102. Each
      // chunk map holds the outer map's own ArrayList objects, so rows added during the recursive
      // calls land in the lists the caller will read.
      ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full it is sent, and a fresh map is started so that keys already queried
        // are not sent again.
        if (_tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadRecipients(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder. It is skipped when the key count is an exact multiple of the limit:
      // 1,998 keys give two full chunks and nothing left over.
      if(_tmpIndex > 0) {
        loadRecipients(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also being sent as one query after the chunks.
      return;
    }
    // The IN list is sized to this map: a map of 3 keys produces IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count` FROM `zenvirel_csi_recipient_document` WHERE `pending_file_id` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind slot per key. No other parameter appears in this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The key set's iteration order decides which placeholder each key fills. For IN membership
    // that order has no effect on the rows returned.
    for (String _item : __mapKeys) {
      // Every caller in this class puts only non-null doc_file_id values in the map, so this null
      // branch is never reached from here.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // false means the cursor is used as returned, without first being copied into memory.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // This index is looked up by name, while the other indexes are fixed. If the column is
      // absent the method returns, attaches nothing, and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes follow the order of the SELECT list built above. Reordering that list means
      // renumbering them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedTime = 1;
      final int _cursorIndexOfModifiedTime = 2;
      final int _cursorIndexOfPendingFileId = 3;
      final int _cursorIndexOfRecipientFirstName = 4;
      final int _cursorIndexOfRecipientLastName = 5;
      final int _cursorIndexOfOrderId = 6;
      final int _cursorIndexOfSignedStatus = 7;
      final int _cursorIndexOfRecipientSetId = 8;
      final int _cursorIndexOfRecipientId = 9;
      final int _cursorIndexOfRecipientUserId = 10;
      final int _cursorIndexOfRecipientEmail = 11;
      final int _cursorIndexOfOtpType = 12;
      final int _cursorIndexOfCountryCode = 13;
      final int _cursorIndexOfPhoneNumber = 14;
      final int _cursorIndexOfVerificationStatus = 15;
      final int _cursorIndexOfVerificationTime = 16;
      final int _cursorIndexOfAttachmentsCount = 17;
      while (_cursor.moveToNext()) {
        // A recipient with a NULL pending_file_id belongs to no document and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The key is read as text to match the map's String keys, while the same column is
          // stored on the entity as a Long below. For example, a stored 42 reads as the key "42".
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRelation = _map.get(_tmpKey);
          // A row whose text key is not in this map is dropped instead of creating a new list.
          if (_tmpRelation != null) {
            final long _tmpId;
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
            final Long _tmpPendingFileId;
            if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpPendingFileId = null;
            } else {
              _tmpPendingFileId = _cursor.getLong(_cursorIndexOfPendingFileId);
            }
            final String _tmpRecipientFirstName;
            if (_cursor.isNull(_cursorIndexOfRecipientFirstName)) {
              _tmpRecipientFirstName = null;
            } else {
              _tmpRecipientFirstName = _cursor.getString(_cursorIndexOfRecipientFirstName);
            }
            final String _tmpRecipientLastName;
            if (_cursor.isNull(_cursorIndexOfRecipientLastName)) {
              _tmpRecipientLastName = null;
            } else {
              _tmpRecipientLastName = _cursor.getString(_cursorIndexOfRecipientLastName);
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
            final String _tmpRecipientUserId;
            if (_cursor.isNull(_cursorIndexOfRecipientUserId)) {
              _tmpRecipientUserId = null;
            } else {
              _tmpRecipientUserId = _cursor.getString(_cursorIndexOfRecipientUserId);
            }
            final String _tmpRecipientEmail;
            if (_cursor.isNull(_cursorIndexOfRecipientEmail)) {
              _tmpRecipientEmail = null;
            } else {
              _tmpRecipientEmail = _cursor.getString(_cursorIndexOfRecipientEmail);
            }
            final String _tmpOtpType;
            if (_cursor.isNull(_cursorIndexOfOtpType)) {
              _tmpOtpType = null;
            } else {
              _tmpOtpType = _cursor.getString(_cursorIndexOfOtpType);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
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
            // attachments_count stays null when the column is NULL, rather than reading as 0.
            final Long _tmpAttachmentsCount;
            if (_cursor.isNull(_cursorIndexOfAttachmentsCount)) {
              _tmpAttachmentsCount = null;
            } else {
              _tmpAttachmentsCount = _cursor.getLong(_cursorIndexOfAttachmentsCount);
            }
            final CollectSignatureInPersonRecipientEntity _item_1;
            // The constructor arguments follow the SELECT column order, 18 values from _id to
            // attachments_count.
            _item_1 = new CollectSignatureInPersonRecipientEntity(_tmpId,_tmpCreatedTime,_tmpModifiedTime,_tmpPendingFileId,_tmpRecipientFirstName,_tmpRecipientLastName,_tmpOrderId,_tmpSignedStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpRecipientUserId,_tmpRecipientEmail,_tmpOtpType,_tmpCountryCode,_tmpPhoneNumber,_tmpVerificationStatus,_tmpVerificationTime,_tmpAttachmentsCount);
            // Appending to the shared list is what hands the row to the caller. Recipients keep
            // cursor order, and this query has no ORDER BY.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed on every path, including the early return when pending_file_id is missing.
      _cursor.close();
    }
  }

  /**
   * Returns Java's shared immutable empty list. Any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyRecipientList() {
    return Collections.emptyList();
  }

  /**
   * Accepts any object but casts it. Anything other than a CollectSignatureInPersonEntity throws
   * ClassCastException before the database is touched.
   */
  @Override
  public void insert(Object entity) {
    insertSignature((CollectSignatureInPersonEntity)entity);
  }

  /**
   * Synchronously returns the file id, name and modified time of every row the owner has, whatever
   * its pending_status. There is no ORDER BY, so the order is whatever SQLite returns.
   */
  @Override
  public List<DocumentSummary> getSignedDocumentIds(String loginKey) {
    final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_collect_signature_in_person WHERE doc_owner = ?";
    // A pooled query with one placeholder. It is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loginKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginKey);
    }
    // Room's guard against making this blocking read from inside a coroutine-suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Sized from getCount() so the list never has to grow. An owner with no rows gets an empty
      // list, never null.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpFileId;
        // Positions 0 to 2 follow the three-column projection: file id, name, modified time.
        if (_cursor.isNull(0)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(0);
        }
        final String _tmpName;
        if (_cursor.isNull(1)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(1);
        }
        final String _tmpModifiedTime;
        if (_cursor.isNull(2)) {
          _tmpModifiedTime = null;
        } else {
          _tmpModifiedTime = _cursor.getString(2);
        }
        // DocumentSummary takes the three values in projection order.
        _item = new DocumentSummary(_tmpFileId,_tmpName,_tmpModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the owner's row for fileId from the document table. The recipient rows in
   * zenvirel_csi_recipient_document are not removed by this statement.
   */
  @Override
  public void deleteRecipientsByFile(String owner, String fileId) {
    db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled shared statement. If it is still in use, Room compiles a
    // separate one, and the release in the finally block returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndFileId.acquire();
    int _argIndex = 1;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    // Position 2 is the file id, matching the order in the DELETE's WHERE clause.
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // A one-statement transaction. If executeUpdateDelete throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      // The affected-row count is dropped. Deleting nothing is not treated as an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, so the statement goes back only
      // after commit or rollback.
      db.endTransaction();
      __preparedStmtOfDeleteByOwnerAndFileId.release(_stmt);
    }
  }

  /**
   * Returns a Single that, on each subscription, sets doc_page_count to pageCount on the owner's
   * fileId row and emits the number of rows changed: 1 for a match, 0 otherwise. Nothing runs
   * until someone subscribes.
   */
  @Override
  public Single findLatestRecipient(String pageCount, String owner, String fileId) {
    // Single.fromCallable runs the update on whatever thread the subscriber uses, since no
    // scheduler is applied here.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired inside call(), so binding and execution happen again on every subscription.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCount.acquire();
        int _argIndex = 1;
        if (pageCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pageCount);
        }
        _argIndex = 2;
        if (owner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, owner);
        }
        _argIndex = 3;
        if (fileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileId);
        }
        // Gives the update the same commit or rollback behaviour as the synchronous writers.
        db.beginTransaction();
        try {
          // The boxed row count is returned from inside the try. The finally block ends the
          // transaction before the Single emits it.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          // Released even when the update throws, so the next caller can reuse the compiled
          // statement.
          __preparedStmtOfUpdatePageCount.release(_stmt);
        }
      }
    });
  }

  /**
   * Synchronously stores fileSize as doc_file_size on the owner's fileId row. doc_file_name is not
   * checked, unlike the statement that also matches the name.
   */
  @Override
  public void updateRecipientKey(String fileSize, String owner, String fileId) {
    db.assertNotSuspendingTransaction();
    // Uses the owner-and-id statement, not the one that also requires a matching file name.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSizeByOwner.acquire();
    int _argIndex = 1;
    if (fileSize == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileSize);
    }
    _argIndex = 2;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // Wrapped in its own transaction, so the update is committed as soon as this method returns.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateFileSizeByOwner.release(_stmt);
    }
  }

  /**
   * Deletes every row whose doc_file_id equals the argument named loginKey, across all owners. A
   * null argument matches nothing.
   */
  @Override
  public void deleteDocument(String loginKey) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    if (loginKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginKey);
    }
    // A single-statement transaction, so a failed delete leaves the table unchanged.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  /**
   * Returns a Single that emits one InPersonDocumentRow, with its recipients, for the owner's
   * file, or fails with EmptyResultSetException when no row matches. The arguments are bound here
   * once, so each subscription repeats the same lookup.
   */
  @Override
  public Single getRecipientById(String loginKey, String pendingTupple) {
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person WHERE doc_owner = ? and doc_file_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loginKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loginKey);
    }
    _argIndex = 2;
    if (pendingTupple == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pendingTupple);
    }
    // RxRoom.createSingle runs the callable when subscribed. Anything thrown inside it, including
    // the empty-result exception, arrives as onError.
    return RxRoom.createSingle(new Callable<InPersonDocumentRow>() {
      @Override
      public InPersonDocumentRow call() throws Exception {
        // One transaction covers both the document read and the recipient query in loadRecipients,
        // so both read the same state of the two tables.
        db.beginTransaction();
        try {
          // true allows Room to copy the result rows into memory before they are walked, since
          // this cursor is read twice.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            // Columns are resolved by name because SELECT * order follows the table definition. A
            // column missing from the table throws IllegalArgumentException here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            // owner_company feeds the variable named _cursorIndexOfOwner, matching the insert's
            // binding of getOwner().
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            // doc_owner feeds the tuple's logged-in-user slot.
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Maps doc_file_id to a recipient list. It is filled with keys in the first pass and
            // with rows by loadRecipients.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            // The first pass only registers keys. The ArrayMap holds each id once, so two rows
            // with the same doc_file_id share one list object.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewinds to before the first row so the second pass can start from the top.
            _cursor.moveToPosition(-1);
            // Runs its own query on the database inside this transaction. It neither uses nor
            // moves this cursor.
            loadRecipients(_collectionRecipients);
            final InPersonDocumentRow _result;
            // Only the first row becomes the result. Further matching rows are ignored, although
            // their recipients were loaded too.
            if (_cursor.moveToFirst()) {
              final PendingTupple _tmpPendingTupple;
              // The tuple is null only if every column is NULL. Since _id is then read with
              // getLong, a NULL _id in an otherwise filled row reads as 0.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                // These int columns are read without a null check, so NULL comes back as 0.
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
                // The argument order must match PendingTupple's constructor: owner_company goes in
                // the 18th slot and doc_owner in the 22nd.
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // A NULL doc_file_id has no map entry, so that row falls through to a fresh empty
              // list below.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              // recipients is never null for the caller, even when the document has no recipients.
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _result = new InPersonDocumentRow();
              _result.pendingTupple = _tmpPendingTupple;
              _result.setRecipients(_tmpRecipients_1);
            } else {
              _result = null;
            }
            // For an empty result the transaction ends without setTransactionSuccessful. Only
            // reads ran, so nothing is lost, and the Single fails.
            if(_result != null) {
              db.setTransactionSuccessful();
              return _result;
            } else {
              // The message carries the SQL text, so the log shows which lookup came back empty.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // The pooled query goes back only when this callable is garbage-collected. Until then every
      // subscription re-runs the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronously reports whether a row exists with doc_file_id = id and doc_owner =
   * currentLoginEmail. Here the file id comes first and the owner second, the reverse of
   * deleteRecipientsByFile and getRecipientById.
   */
  @Override
  public boolean existsRecipient(String id, String currentLoginEmail) {
    // SQL EXISTS always returns exactly one row, holding 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_collect_signature_in_person WHERE doc_file_id = ? and doc_owner = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (currentLoginEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentLoginEmail);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final boolean _result;
      // An empty cursor cannot come from EXISTS, but it would still map to false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero value is true: 1 gives true and 0 gives false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released right after the cursor, since nothing uses it after this
      // method returns.
      _statement.release();
    }
  }

  /**
   * Runs an UPDATE, not an insert. It rewrites 20 columns of the row matching docId and
   * loggedInUserEmail and changes nothing when no such row exists. Binding follows the SET list,
   * so the bind order and the parameter order differ throughout.
   */
  @Override
  public void insertSignedDocument(String name, String createdTime, String modifiedTime,
      String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize,
      String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName,
      String ownerCompanyName, String logoUrl, String nextRecipientId, String pendingStatus,
      int hasRadioButtons, String message, String expiryTime, String legacyPendingFileId,
      String docId, String loggedInUserEmail) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFields.acquire();
    int _argIndex = 1;
    // Position 1 is message, first in the SET list although it is the 18th parameter.
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    // has_radio_buttons is a primitive int, so it is always written as a number and never NULL.
    _stmt.bindLong(_argIndex, hasRadioButtons);
    _argIndex = 3;
    if (pendingStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pendingStatus);
    }
    _argIndex = 4;
    if (nextRecipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nextRecipientId);
    }
    _argIndex = 5;
    // Position 5 is owner_logo, filled from logoUrl.
    if (logoUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logoUrl);
    }
    _argIndex = 6;
    // owner_company is filled from ownerCompanyName, the same column the insert fills from
    // getOwner().
    if (ownerCompanyName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerCompanyName);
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
    // Positions 11 to 13 are envelope_size, public_link and is_envelope, the reverse of their
    // order in the parameter list.
    _argIndex = 11;
    _stmt.bindLong(_argIndex, envelopeSize);
    _argIndex = 12;
    _stmt.bindLong(_argIndex, publicLink);
    _argIndex = 13;
    _stmt.bindLong(_argIndex, isEnvelope);
    // is_in_person comes before is_ordered here, again reversed from the parameters.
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
    // The modified time comes before the created time. Swapping these bindings would exchange the
    // two timestamps without any error.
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
    // doc_file_name is overwritten, so a later size update that matches on the name must use the
    // new name.
    _argIndex = 18;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 19;
    if (expiryTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, expiryTime);
    }
    _argIndex = 20;
    if (legacyPendingFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, legacyPendingFileId);
    }
    // Positions 21 and 22 are the WHERE keys: docId against doc_file_id and loggedInUserEmail
    // against doc_owner.
    _argIndex = 21;
    if (docId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docId);
    }
    _argIndex = 22;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    // Commits on success. A bind or SQL failure before this point leaves the database untouched.
    db.beginTransaction();
    try {
      // The update count is dropped, so a missing row is not reported to the caller.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateFields.release(_stmt);
    }
  }

  /**
   * Lists one owner's documents, except those whose status is complete or canceled, whose
   * file_modified_time lies between the two bounds, oldest first, each with its recipients.
   */
  @Override
  public Single getDocumentsModifiedSince(String loggedInUser, long timestampStart,
      long timestampEnd) {
    // Both bounds are inclusive, so a row at exactly timestampStart or timestampEnd is returned,
    // and start greater than end gives an empty list. Rows with NULL pending_status are excluded
    // too, because NULL NOT IN (...) is never true.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    _argIndex = 2;
    // The two bounds are bound as longs in positions 2 and 3 after the owner.
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampEnd);
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // One transaction holds both the document read and the recipient query, so the rows and
        // their recipients come from one state of the tables.
        db.beginTransaction();
        try {
          // The cursor is read twice: once for keys and once for building results.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One list per distinct doc_file_id, handed to loadRecipients once all keys are known.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Without this rewind the second while loop would start past the last row and return
            // an empty list.
            _cursor.moveToPosition(-1);
            // Loads the recipients of every document in the range with at most one query per 999
            // ids.
            loadRecipients(_collectionRecipients);
            // Result capacity comes from the row count, so a range with no rows returns an empty
            // list rather than null.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // An all-NULL row gives a null tuple but still produces an InPersonDocumentRow.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                // Rows sharing a doc_file_id get the same list object, so changing one row's
                // recipients also changes the other's.
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // Marked successful only after every row is built. An earlier exception skips this
            // line and the read-only transaction is rolled back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released at garbage collection, so the bounds stay fixed for every subscription to this
        // Single.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable that lists one owner's documents, except those whose status is complete or
   * canceled, whose name matches a LIKE pattern, with recipients. It emits again whenever either
   * table changes.
   */
  @Override
  public Flowable findDocument(String loggedInUser, String dataString) {
    // LIKE needs the caller's wildcards. 'contract' matches only that name, ignoring ASCII case,
    // while '%contract%' also matches 'My Contract.pdf'. A null pattern matches nothing.
    final String _sql = "Select * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and doc_file_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    _argIndex = 2;
    if (dataString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataString);
    }
    // Both tables are observed, so adding or editing a recipient row re-runs the whole query and
    // emits a fresh list. false means Room does not wrap the callable in a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"zenvirel_csi_recipient_document",
        "zenvirel_collect_signature_in_person"}, new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // Runs without an enclosing transaction, so this read and the recipient query are separate
        // statements.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
          final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
          final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
          final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
          final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
          final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
          final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
          final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
          final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // Keys are collected exactly as in the Single variants; the map starts empty on each
          // re-run.
          final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
              if (_tmpRecipientsCollection == null) {
                _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
              }
            }
          }
          // Rewind after the key pass, so the result loop can read every row again.
          _cursor.moveToPosition(-1);
          // Recipients are reloaded on every emission. A change in either table therefore shows up
          // in the next list.
          loadRecipients(_collectionRecipients);
          // A fresh list is built per emission. Earlier emissions are not modified.
          final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InPersonDocumentRow _item;
            final PendingTupple _tmpPendingTupple;
            // As in the other readers, the tuple is dropped only when all 26 columns are NULL.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpPendingTupple = null;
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
              _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
            }
            ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
            final String _tmpKey_1;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
            }
            if (_tmpRecipients_1 == null) {
              _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
            }
            _item = new InPersonDocumentRow();
            _item.pendingTupple = _tmpPendingTupple;
            _item.setRecipients(_tmpRecipients_1);
            _result.add(_item);
          }
          // No setTransactionSuccessful here, because this callable opened no transaction.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected. Until then every table change
        // re-runs this same bound query.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing all of one owner's documents, except those whose status is complete
   * or canceled, oldest modified time first, each with its recipients.
   */
  @Override
  public Single getDocumentByOwner(String loggedInUser) {
    // There is no time range here. COLLATE NOCASE sorts text ignoring ASCII case, so the order is
    // ascending by file_modified_time.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // The transaction spans the document read and the recipient load, so both see the same
        // data.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Every doc_file_id of this owner's open documents becomes a map key. An owner with
            // more than 999 of them is loaded in chunks.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Back to before the first row, so the building loop sees row 0.
            _cursor.moveToPosition(-1);
            loadRecipients(_collectionRecipients);
            // Capacity from getCount(). The list has one entry per row, even for all-NULL rows.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // Looks up the list that loadRecipients filled for this row's doc_file_id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // The read is committed only after the whole list is built.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The single pooled query is released at garbage collection, not after each subscription.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable emitting how many documents the owner has whose status is not complete or
   * canceled, re-emitting on every change to the document table. Recipient-table changes do not
   * trigger it.
   */
  @Override
  public Flowable findDocumentsByFile(String loggedInUser) {
    // Counts rows only, so no recipient loading is needed.
    final String _sql = "SELECT count(*) from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\")";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // Only the document table is observed, because the count does not depend on recipients.
    return RxRoom.createFlowable(db, false, new String[]{"zenvirel_collect_signature_in_person"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // false: a one-row count needs no in-memory copy.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always returns exactly one non-null row. An owner with no open documents
          // emits 0, and the null branches are never taken for this SQL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is collected, so each invalidation re-runs the same bound
        // count.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents, except those whose status is complete or
   * canceled, by name from Z to A ignoring case, each with its recipients.
   */
  @Override
  public Single getDocumentSingleById(String loggedInUser) {
    // With NOCASE and DESC, the names "apple", "Banana" and "cherry" come out as cherry, Banana,
    // apple.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // Opens the transaction before querying, so the recipient load sees the same rows.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Map keys come from this owner's open documents regardless of name order.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind so the name-ordered rows are walked again from the start.
            _cursor.moveToPosition(-1);
            loadRecipients(_collectionRecipients);
            // Results keep the cursor's name order, because rows are appended in sequence.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // Rows with a NULL doc_file_id skip the lookup and get an empty list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // Successful only after all rows are built. An exception while building rolls back the
            // read transaction.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Release happens at garbage collection, so re-subscribing reuses the bound owner.
        _statement.release();
      }
    });
  }

  /**
   * Synchronously writes the entity through the INSERT OR REPLACE adapter. An id of 0 creates a
   * new row, and an existing id replaces that row.
   */
  public void insertSignature(final CollectSignatureInPersonEntity file) {
    // Room's guard that this blocking write is not made from inside a coroutine-suspending
    // transaction.
    this.db.assertNotSuspendingTransaction();
    // The transaction makes the replace atomic: the old row's removal and the new row's insertion
    // commit together or not at all.
    db.beginTransaction();
    try {
      // The adapter acquires, binds, executes and releases its statement internally.
      __insertionAdapterOfCollectSignatureInPersonEntity.insert(file);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns a Single listing one owner's documents, except those whose status is complete or
   * canceled, in an inclusive file_modified_time range, newest first, each with its recipients.
   */
  @Override
  public Single getDocumentsByStatusSince(String loggedInUser, long timestampStart,
      long timestampEnd) {
    // The same filter as getDocumentsModifiedSince, but sorted DESC, so the latest modified row
    // comes first.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // Bounds go in positions 2 and 3. Passing them swapped, with end before start, gives an empty
    // list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampEnd);
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // Both reads happen under this transaction.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keys are collected in newest-first order, but the map's order does not affect the
            // results.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind for the second pass.
            _cursor.moveToPosition(-1);
            // At most 999 ids per IN query, as loadRecipients splits larger sets.
            loadRecipients(_collectionRecipients);
            // Entries come out in the cursor's newest-first order.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // All-NULL rows give a null tuple but keep their place in the list.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              // A document with no recipient rows gets an empty list, never null.
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // The transaction is marked successful only once the full list exists.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query and its bounds are kept until the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents, except those whose status is complete or
   * canceled, by name from A to Z ignoring case, each with its recipients.
   */
  @Override
  public Single getRecipientsByFile(String user) {
    // The names "apple", "Banana" and "cherry" come out in that order, since NOCASE ignores ASCII
    // case.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user);
    }
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // The transaction covers the document query and the recipient IN query.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Distinct ids only. A duplicate doc_file_id adds no second key.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before building results.
            _cursor.moveToPosition(-1);
            // Fills the map's lists in place. The loop below only reads them.
            loadRecipients(_collectionRecipients);
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // A null tuple arises only for an all-NULL row.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // Looks up this row's recipient list by doc_file_id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // The commit is reached only when no column lookup or constructor throws.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query is released when the callable is collected, not when the Single completes.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single with the owner's 20 most recently modified documents, except those whose
   * status is complete or canceled, newest first, each with its recipients.
   */
  @Override
  public Single getSignedStatusById(String loggedInUser) {
    // LIMIT 20 applies after sorting: with 25 open documents, the 5 oldest by file_modified_time
    // are left out.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // The transaction spans the limited read and the recipient load.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // At most 20 keys, so loadRecipients never needs to split this map into chunks.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind for the building pass.
            _cursor.moveToPosition(-1);
            loadRecipients(_collectionRecipients);
            // Capacity is at most 20, matching the LIMIT.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // The all-NULL check mirrors the other readers.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // A NULL doc_file_id means no map lookup and an empty list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // Committed only after all rows, at most 20, are built.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query is released at garbage collection.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single with at most 20 of the owner's documents, except those whose status is
   * complete or canceled, from an inclusive file_modified_time range, newest first, each with its
   * recipients.
   */
  @Override
  public Single getDocumentsInRange(String loggedInUser, long timestampStart, long timestampEnd) {
    // The range filter applies before LIMIT, so the result holds the 20 newest rows inside the
    // bounds, not the 20 newest overall.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // Start and end are bound as longs after the owner.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampEnd);
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // Both reads run inside this transaction.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // No more than 20 distinct ids, so a single IN query covers them all.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind for the second pass.
            _cursor.moveToPosition(-1);
            loadRecipients(_collectionRecipients);
            // The result list has one entry per cursor row, at most 20.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              // Every row ends with a non-null recipients list.
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // The successful flag is set only after the list is complete.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is collected, so the bounds persist across subscriptions.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing all of one owner's documents, except those whose status is complete
   * or canceled, newest modified first, each with its recipients.
   */
  @Override
  public Single getDocumentStatus(String loggedInUser) {
    // The same filter as getDocumentByOwner, but DESC, so the latest modified comes first.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // This Single opens no transaction, so the document read and the recipient query run as
        // separate statements.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
          final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
          final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
          final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
          final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
          final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
          final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
          final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
          final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // Keys are collected the same way as in the transactional readers.
          final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
              if (_tmpRecipientsCollection == null) {
                _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
              }
            }
          }
          // Rewind before the building loop.
          _cursor.moveToPosition(-1);
          // The recipient query runs right after the first pass, outside any transaction.
          loadRecipients(_collectionRecipients);
          // One entry per row, newest first.
          final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InPersonDocumentRow _item;
            final PendingTupple _tmpPendingTupple;
            // An all-NULL row yields a null tuple.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpPendingTupple = null;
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
              _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
            }
            ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
            final String _tmpKey_1;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
            }
            // A missing map entry falls back to an empty list.
            if (_tmpRecipients_1 == null) {
              _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
            }
            _item = new InPersonDocumentRow();
            _item.pendingTupple = _tmpPendingTupple;
            _item.setRecipients(_tmpRecipients_1);
            _result.add(_item);
          }
          // Returns with no commit step, since no transaction was opened.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released at garbage collection.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents, except those whose status is complete or
   * canceled, in an inclusive file_modified_time range, by name from A to Z ignoring case, each
   * with its recipients.
   */
  @Override
  public Single getRecordsForRange(String loggedInUser, long timestampStart, long timestampEnd) {
    // The range selects rows by time, but the sort is by name, so the results do not come out in
    // time order.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // The bounds follow the owner in positions 2 and 3.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampEnd);
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // The transaction holds the range read and the recipient query together.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One map entry per distinct file id in the range.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind so the name-ordered rows are read again.
            _cursor.moveToPosition(-1);
            // Fills recipient lists for every id found in the range.
            loadRecipients(_collectionRecipients);
            // Capacity comes from the row count in the range.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // A null tuple only for an all-NULL row.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              // Keeps recipients non-null for documents without recipient rows.
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // Successful only after every row in the range is converted.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Release waits for garbage collection of the callable.
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single with the full list of the owner's documents, except those whose status is
   * complete or canceled, in an inclusive file_modified_time range, by name from Z to A. It yields
   * rows, not a number.
   */
  @Override
  public Single getRecipientsCountSince(String loggedInUser, long timestampStart,
      long timestampEnd) {
    // Filtered by time but sorted by name, DESC: "apple", "Banana" and "cherry" come out as
    // cherry, Banana, apple.
    final String _sql = "SELECT * from zenvirel_collect_signature_in_person where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUser);
    }
    // Start and end are bound as longs. An empty range gives an empty list.
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestampEnd);
    return RxRoom.createSingle(new Callable<List<InPersonDocumentRow>>() {
      @Override
      public List<InPersonDocumentRow> call() throws Exception {
        // One transaction for the document read and the recipient load.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
            final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
            final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
            final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
            final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
            final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
            final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
            final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Distinct file ids from the range become keys.
            final ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>> _collectionRecipients = new ArrayMap<String, ArrayList<CollectSignatureInPersonRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<CollectSignatureInPersonRecipientEntity>();
                  _collectionRecipients.put(_tmpKey, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before building.
            _cursor.moveToPosition(-1);
            // Recipient lists are filled in place before the building loop reads them.
            loadRecipients(_collectionRecipients);
            // Sized from the row count, so there is no regrowth.
            final List<InPersonDocumentRow> _result = new ArrayList<InPersonDocumentRow>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InPersonDocumentRow _item;
              final PendingTupple _tmpPendingTupple;
              // A null tuple arises only when all 26 columns are NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwner) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingTupple = null;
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
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwner,_tmpOwnerLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingId);
              }
              ArrayList<CollectSignatureInPersonRecipientEntity> _tmpRecipients_1 = null;
              final String _tmpKey_1;
              // A NULL doc_file_id skips the lookup.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipients_1 = _collectionRecipients.get(_tmpKey_1);
              }
              // Falls back to an empty list, so no row has null recipients.
              if (_tmpRecipients_1 == null) {
                _tmpRecipients_1 =new ArrayList<CollectSignatureInPersonRecipientEntity>();
              }
              _item = new InPersonDocumentRow();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setRecipients(_tmpRecipients_1);
              _result.add(_item);
            }
            // Marked successful once the list is complete. An exception before this rolls back.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }

}
