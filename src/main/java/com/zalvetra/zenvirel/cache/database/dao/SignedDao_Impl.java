/*
 * Keeps signed-document rows in zenvirel_completed_document and reads them back together with
 * their related pending and recipient rows. Each operation is wrapped in an RxJava Maybe, Single
 * or Flowable whose database work runs only when something subscribes. The constructor prepares
 * the write adapters and fixed statements against one RoomDatabase, and insert pushes an upsert
 * through the insertion adapter inside a transaction. Each read binds its arguments into a pooled
 * RoomSQLiteQuery and walks the cursor once to gather pending_source_file_id keys. It then lets
 * the two private fetchers fill one list per key, rewinds, and walks the cursor again to pair each
 * row with those lists. The pooled query goes back to the pool only from finalize, so it lives as
 * long as the returned stream.
 */
package com.zalvetra.zenvirel.cache.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity;
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity;
import com.zalvetra.zenvirel.cache.database.entity.SignedEntity;
import com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data-access implementation for the zenvirel_completed_document table. Every read method
 * also loads the matching zenvirel_pending_document and zenvirel_recipient_document rows, using
 * each signed row's pending_source_file_id as the key. As a result, every result item carries one
 * signed row plus two related lists, and neither list is ever null.
 */
@SuppressWarnings("unchecked")
public final class SignedDao_Impl implements SignedDao {
  /**
   * The single database that every adapter, shared statement, transaction and cursor in this class
   * goes through. The Flowable search registers its table observers on it as well, so writes to
   * the observed tables through this database re-trigger that query.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter for SignedEntity. Its statement uses INSERT OR REPLACE, so a row whose _id
   * already exists is replaced as a whole instead of raising a constraint error, and insert reads
   * the resulting row id back from it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSignedEntity;

  /**
   * Delete-by-key adapter. Only the entity's id is bound, so every other field of the passed
   * entity is ignored, and an id with no matching row deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSignedEntity;

  /**
   * Full-row update adapter keyed on _id. It rewrites all twelve columns from the entity, and its
   * OR ABORT conflict clause makes a constraint clash abort the statement instead of replacing
   * another row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSignedEntity;

  /**
   * Shared statement that sets doc_page_count for rows matched by doc_file_name alone, with no
   * doc_owner condition. Every owner's rows that carry that name are therefore changed together.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Shared statement that deletes rows matching both doc_owner and doc_file_id. A null in either
   * argument matches nothing, because an equality test against NULL is never true in SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Same owner-scoped delete as the file-id statement, but keyed on doc_file_name. Several rows of
   * one owner that share a name are all removed by one execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  /**
   * Runs no SQL itself. It only ties each adapter and shared statement to the given database and
   * fixes its query text, so building this object is cheap and all database access waits for a
   * method call and, for the Rx methods, a subscription.
   */
  public SignedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: the createQuery text and bind below must agree placeholder by
    // placeholder, twelve columns in the order listed. Otherwise values land in the wrong column
    // without any error being raised.
    this.__insertionAdapterOfSignedEntity = new EntityInsertionAdapter<SignedEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite assign a fresh rowid. Any
        // other id is written as given and, because of OR REPLACE, overwrites the row already
        // holding that id.
        return "INSERT OR REPLACE INTO `zenvirel_completed_document`(`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`checksum`,`pending_source_file_id`,`doc_upload_status`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignedEntity value) {
        // Worked case: an entity with id 0 binds 0, nullif yields NULL, and the row gets the next
        // rowid, say 15, which insert then returns. An entity with id 7 keeps 7 and replaces any
        // existing row 7.
        stmt.bindLong(1, value.getId());
        // Every text column repeats this null branch because bindString does not accept null. A
        // null field is stored as SQL NULL, not as an empty string.
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModifiedTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getPageCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPageCount());
        }
        if (value.getChecksum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChecksum());
        }
        // Column 10 is the key the read methods later use to look up related pending and recipient
        // rows. Storing NULL here means those reads attach two empty lists to this row.
        if (value.getPendingFileSourceFileId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPendingFileSourceFileId());
        }
        if (value.getUploadStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUploadStatus());
        }
        // The logged-in email fills doc_owner, the column that every read and owner-scoped delete
        // filters on. A row stored with NULL here is never returned by those reads, because
        // doc_owner = ? is never true against NULL.
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLoggedInUserEmail());
        }
      }
    };
    // Deletion adapter: its WHERE clause has one placeholder, filled only from the entity id.
    this.__deletionAdapterOfSignedEntity = new EntityDeletionOrUpdateAdapter<SignedEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_completed_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignedEntity value) {
        // Because only the id is bound, a caller may pass an entity whose other fields are stale
        // or null and still delete the intended row.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: it has thirteen placeholders, the first twelve for SET and the last for
    // WHERE, and both id slots are filled from the same getter.
    this.__updateAdapterOfSignedEntity = new EntityDeletionOrUpdateAdapter<SignedEntity>(__db) {
      @Override
      public String createQuery() {
        // SET _id and WHERE _id receive the same value, so the row keeps its key. An entity whose
        // id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `zenvirel_completed_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`checksum` = ?,`pending_source_file_id` = ?,`doc_upload_status` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignedEntity value) {
        // Positions 1 through 12 mirror the insertion adapter exactly. A column added to one
        // adapter must be added at the same position in the other, or the two write paths store
        // different layouts.
        stmt.bindLong(1, value.getId());
        if (value.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedTime());
        }
        if (value.getModifiedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModifiedTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSize());
        }
        if (value.getPageCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPageCount());
        }
        if (value.getChecksum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChecksum());
        }
        if (value.getPendingFileSourceFileId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPendingFileSourceFileId());
        }
        if (value.getUploadStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUploadStatus());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLoggedInUserEmail());
        }
        // The WHERE slot is bound last, at position 13. Dropping or moving it would leave the row
        // match unbound or bound to the wrong value.
        stmt.bindLong(13, value.getId());
      }
    };
    // Compiled once and shared between callers. The two placeholders are filled page count first
    // and file name second, matching their order in the query.
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching is on doc_file_name only. If two owners store files with the same name, one
        // execution changes the page count on both rows.
        final String _query = "UPDATE zenvirel_completed_document SET doc_page_count = ? WHERE doc_file_name= ?";
        return _query;
      }
    };
    // Shared delete scoped to one owner: the first placeholder is the owner email and the second
    // is the file id.
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. The right file id under another owner's email deletes
        // nothing.
        final String _query = "DELETE from zenvirel_completed_document where doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    // Owner-scoped delete by name: the owner email is the first placeholder and the file name the
    // second.
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses equality on doc_file_name, not LIKE, so any wildcard characters in the argument are
        // compared literally.
        final String _query = "DELETE from zenvirel_completed_document where doc_owner = ? and doc_file_name = ?";
        return _query;
      }
    };
  }

  /**
   * Returns a Maybe that, once subscribed, inserts or replaces the row and emits its row id. The
   * callable returns a boxed long and never null, so the Maybe either succeeds with an id or fails
   * with an error; it never completes empty.
   */
  @Override
  public Maybe<Long> insert(final SignedEntity item) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction makes the write all-or-nothing. It also stops another write on this
        // database from interleaving while the shared insertion statement is in use.
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the written row: the fresh rowid when the entity
          // id was 0, otherwise the entity's own id.
          long _result = __insertionAdapterOfSignedEntity.insertAndReturnId(item);
          // Marked successful only after the insert has returned. If the insert threw, this line
          // is skipped, endTransaction in the finally block rolls back, and the exception reaches
          // the subscriber as an error.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the success and failure paths. Without it the transaction would stay open
          // and block later database work on this connection.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Streams the owner's rows whose doc_file_name matches searchText under SQL LIKE, and emits
   * again whenever any of the three observed tables changes. The search text is the whole pattern,
   * so callers add their own wildcards: "%tax%" finds "my_tax_form.pdf", while a plain "tax"
   * matches only a name equal to "tax", ignoring ASCII case as LIKE does by default. There is no
   * ORDER BY, so row order is whatever SQLite returns.
   */
  @Override
  public io.reactivex.Flowable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>> searchSignedByFileName(String email, String searchText) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and doc_file_name LIKE ?";
    // Takes a query object from Room's shared pool, sized for two arguments. It stays bound for
    // the whole life of the Flowable and goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null email is bound as NULL. Since doc_owner = NULL is never true, the stream then emits
    // only empty lists.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // A null search text also binds NULL, and LIKE NULL matches no row, so each emission is an
    // empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // The table list includes the related tables, so a change to a recipient or pending row
    // re-runs the whole query even when no signed row changed. The false argument means this
    // callable does not open a transaction of its own.
    return RxRoom.createFlowable(__db, false, new String[]{"zenvirel_pending_document","zenvirel_recipient_document","zenvirel_completed_document"}, new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call() throws Exception {
        // The cursor is read twice below, first for keys and then for rows, so it has to be
        // rewound between the two passes rather than reopened.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          // Column positions are looked up by name once, before any row is read. A missing column
          // throws immediately instead of producing misplaced data later.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
          final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
          // One map per relation, keyed by the pending_source_file_id text. Each value is the list
          // that will hold that key's related rows, and the fetch helpers fill it in place.
          final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
          final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
          // First pass: gathers the distinct non-null keys, each with an empty list. The related
          // tables are then queried once for all rows instead of once per row.
          while (_cursor.moveToNext()) {
            // Rows with a NULL key add nothing here. In the second pass they find no list and fall
            // back to fresh empty lists.
            if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
              // Get-or-create: a key seen on several rows creates its list only once. If rows 1
              // and 3 both carry "A", the map holds a single entry for "A".
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
              if (_tmpPendingEntityCollection == null) {
                _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
              }
            }
            // Repeats the same key collection for the recipient map. The two maps end with
            // identical key sets but separate list objects.
            if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
              if (_tmpRecipientsCollection == null) {
                _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
              }
            }
          }
          // Rewinds to before the first row. Without this, the second loop's first moveToNext
          // would return false and the result would be empty even when rows were found.
          _cursor.moveToPosition(-1);
          // Fills each pending list in the map with the pending rows whose doc_file_id equals its
          // key. It must run before the second pass, which only reads the lists.
          __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
          // Fills the recipient lists the same way, matching on the recipient table's
          // pending_file_id.
          __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
          // Pre-sized to the row count, so the list ends with one item per cursor row, in cursor
          // order.
          final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
          // Second pass: builds one result item per row and reuses the lists the fetchers just
          // filled.
          while (_cursor.moveToNext()) {
            final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
            final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
            // The signed part is left null only when all ten selected columns are NULL. A single
            // non-null column is enough to build it, and the remaining fields are carried through
            // as null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
              final long _tmpId;
              // _id is read as a primitive long; the other nine columns are read as text and may
              // be null.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpDocFileId;
              _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
              final String _tmpDocFileName;
              _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
              final String _tmpDocType;
              _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
              final String _tmpFileCreatedTime;
              _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
              final String _tmpFileModifiedTime;
              _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
              final String _tmpDocFileSize;
              _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
              final String _tmpDocPageCount;
              _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
              final String _tmpPendingFileSourceFileId;
              _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
              final String _tmpChecksum;
              _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
              // Constructor arguments follow the SELECT column order, with pending_source_file_id
              // before checksum. Reordering either side silently swaps those two values.
              _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
            }  else  {
              // Reached only for a row whose ten columns are all NULL. The item is still added to
              // the result, just without a signed part.
              _tmpSignedTupple = null;
            }
            // Rows that share a key get the very same list object from the map. With two rows
            // keyed "A", a change to one item's pending list shows up in the other item as well.
            ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
              _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
            }
            // A NULL key, or a key that is absent from the map, gets a new empty list, so the
            // setter never receives null.
            if (_tmpPendingEntityCollection_1 == null) {
              _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
            }
            // The recipient lookup mirrors the pending one and shares list instances across rows
            // with the same key in the same way.
            ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
              _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
            }
            // Same empty-list fallback for recipients.
            if (_tmpRecipientsCollection_1 == null) {
              _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
            }
            // The signed part is set as a public field, while the two lists go through setters;
            // all three come from the current row.
            _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
            _item.signedTupple = _tmpSignedTupple;
            _item.setPendingEntity(_tmpPendingEntityCollection_1);
            _item.setRecipients(_tmpRecipientsCollection_1);
            _result.add(_item);
          }
          // The cursor is closed in the finally block on both the return path and the exception
          // path. The query object is not released here because the Flowable calls this method
          // again on every table change.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable itself is garbage-collected. That is the
      // first point at which no later re-run can need its bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one owner's rows whose file_modified_time lies between startDate and endDate, both
   * bounds included, sorted by file name from A to Z ignoring ASCII case. With names "cherry.pdf",
   * "Banana.pdf" and "apple.pdf" the order is apple, Banana, cherry. A plain binary sort would put
   * "Banana.pdf" first, because uppercase sorts before lowercase.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getLatestSignedFilesOrderByName(
      final String email, final long startDate, final long endDate) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // Both bounds are bound as integers. With startDate 1000 and endDate 2000, rows at exactly
    // 1000 and 2000 are included; passing a startDate greater than endDate returns an empty list.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    // Single.fromCallable runs the query only on subscription, and again on each later
    // subscription, each time reusing the same bound query object.
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // One transaction spans the main query and both relation queries, so they read a single
        // consistent state and no write lands between them.
        __db.beginTransaction();
        try {
          // The main cursor is opened inside the transaction, before any relation query runs.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // Key-gathering pass, the same shape as in the search method, so the related tables
            // are queried once per call whatever the row count.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // The rewind is needed here too. The second loop starts with moveToNext and would
            // otherwise find the cursor already past the last row.
            _cursor.moveToPosition(-1);
            // The relation queries run on the same connection, inside the open transaction, before
            // any result item exists.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // One result item per matched row, in the name order SQLite returned.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // All-NULL check: the signed part is built unless every selected column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                // SignedTupple's argument order matches the SELECT list. Keep both in step when
                // adding a column.
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // Lists come from the filled maps, so two rows with the same pending_source_file_id
              // share both their pending and their recipient lists.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              // Empty-list fallback for rows that have no key or no matching pending rows.
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // Item assembly mirrors the other read methods: the signed part is set by field and
              // the related lists by setters.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Success is marked only after the full list is built. Any exception in either pass or
            // in a relation fetch skips this line, and endTransaction rolls back instead.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally ends the transaction,
            // so the cursor never outlives it.
            _cursor.close();
          }
        } finally {
          // Always runs, so a failure while reading never leaves the transaction open on this
          // connection.
          __db.endTransaction();
        }
      }

      // The pooled query is kept until this object is collected, which keeps the Single
      // re-subscribable with its bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same owner filter and inclusive modified-time filter as the ascending name query, but ordered
   * from Z to A ignoring ASCII case. "apple.pdf", "Banana.pdf" and "cherry.pdf" come back as
   * cherry, Banana, apple. The two range parameters are bound as integers after the email.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getOldestSignedFilesOrderByName(String email, long startDate, long endDate) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null email binds NULL, and the owner test then rejects every row, so the Single emits an
    // empty list rather than failing.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    // Deferred until subscription. Each subscription re-runs the query with the same bound email
    // and range.
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction keeps the main read and both relation reads on one consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // First pass: each distinct non-null key is gathered once, however many rows share it.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before the second pass. It is required because both loops advance with
            // moveToNext.
            _cursor.moveToPosition(-1);
            // Both fetchers must finish before the second pass, since that pass only reads the
            // lists they fill.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // Capacity equals the row count; the result holds one item per row, in descending name
            // order.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // Pending list lookup by the row's key. Absent or NULL keys fall through to a new
              // empty list.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Reached only after every row has been converted; it marks the transaction for commit
            // when it ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one owner's rows within the inclusive modified-time range, ordered by file_modified_time
   * ascending, so the earliest comes first. Values 1000, 1500 and 2000 come back in that order.
   * COLLATE NOCASE folds only ASCII letter case, so it does not change how digit-only values are
   * ordered relative to each other.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getLatestSignedFilesOrderByModifiedTime(
      final String email, final long startDate, final long endDate) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The owner email is the first placeholder; the two range bounds follow as integers.
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction spans the main query and both relation queries, and is ended in the
        // outer finally.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // First pass: collects distinct keys only, each with an empty list waiting for the
            // fetchers.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind so that the conversion pass starts from the first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // The result keeps the cursor's ascending modified-time order.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is null only when all ten selected columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // The pending list is shared among all rows that carry the same key.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // One item per row, and both lists on every item are non-null.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked only after all rows have been converted.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filter as the ascending modified-time query but in descending order, so the most recently
   * modified row comes first. Values 1000, 1500 and 2000 come back as 2000, 1500, 1000. Unlike the
   * recent-files methods, there is no row limit here.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getOldestSignedFilesOrderByModifiedTime(
      String email, long startDate, long endDate) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // Both range bounds are inclusive, so a row at exactly endDate is returned.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // One transaction covers the main query and both relation fetches.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // Key-gathering pass: it only records keys and runs no relation query yet.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind; the conversion loop below depends on starting before the first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // Builds the signed part unless every selected column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // Lookup by key; a row with a NULL key skips the map and gets an empty list below.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Marked successful only after the loop completes without an exception.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query goes back to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overload without a date range: returns every row of the owner, sorted by file name from A to Z
   * ignoring ASCII case. It binds one argument instead of three.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getLatestSignedFilesOrderByName(final String email) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    // The pooled query is sized for the single owner argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL, and then no row matches.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction spans the main read and both relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // First pass: gathers distinct non-null keys for the relation fetchers.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before the conversion pass.
            _cursor.moveToPosition(-1);
            // The relation queries filter only by key, not by owner, so any pending row whose
            // doc_file_id matches is attached regardless of its doc_owner.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is built unless all selected columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // The pending list is shared across rows that carry the same key.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // Each item pairs one signed row with its two related lists.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked only after the complete list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overload without a date range: returns all of the owner's rows, ordered by file name from Z to
   * A ignoring ASCII case.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getOldestSignedFilesOrderByName(final String email) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null owner binds NULL and yields an empty list.
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction covers the main query and both relation queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // First pass: collects each distinct non-null key once.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind, so that the second pass sees every row.
            _cursor.moveToPosition(-1);
            // Fills the pending lists before any item reads them.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // One item per row, in descending name order.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is null only for an all-NULL row.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // A row's key gives a shared pending list, or nothing when the key is NULL.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // Assembles the item from the current row's signed part and lists.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked after full conversion.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overload without a date range: returns all of the owner's rows by file_modified_time
   * ascending, oldest modification first.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getLatestSignedFilesOrderByModifiedTime(final String email) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The owner email is the only bound argument.
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction covers the main read and both relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // Key-gathering pass over every returned row.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // The rewind is required before the conversion loop.
            _cursor.moveToPosition(-1);
            // Attaches pending rows by key; the second pass only reads the filled lists.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // Builds the signed part unless every selected column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // Lookup in the filled pending map; rows sharing a key share the list.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // One item per row, with non-null related lists.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked after all rows are converted.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled query on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Overload without a date range: returns all of the owner's rows by file_modified_time
   * descending, newest modification first and with no row limit.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getOldestSignedFilesOrderByModifiedTime(final String email) {
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The owner email is bound at position 1.
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // One transaction covers all three queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // Collects each distinct non-null key.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before building the items.
            _cursor.moveToPosition(-1);
            // The pending fetch must finish before the second pass.
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is null only when every selected column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // A shared pending list per key, or a fresh empty list.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // Builds the item for the current row.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked after the last row.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads at most 20 of the owner's rows within the inclusive modified-time range, newest
   * modification first. With 35 rows in range it returns the 20 with the largest
   * file_modified_time; with 5 rows in range it returns all 5.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getRecentSignedFileFilteredByModifiedTime(
      final String email, final long startDate, final long endDate) {
    // LIMIT applies after ORDER BY, so the cursor, and with it the key set passed to the relation
    // fetchers, covers only those newest 20 rows.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction covers the main query and both relation queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // Gathers keys from at most 20 rows, so each relation fetch binds at most 20 keys and
            // never reaches the batching path.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind for the conversion pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // Capacity equals the cursor count, which is at most 20.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is null only when every selected column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // Pending lookup by key, shared across rows that carry the same key.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // One item per row, in newest-first order.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked after full conversion.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the owner's 20 most recently modified rows with no date filter. An owner with 8 rows
   * gets all 8, newest first.
   */
  @Override
  public Single<List<SignedAndPendingTupple>> getRecentSignedFiles(final String email) {
    // The LIMIT of 20 caps both the result size and the number of keys passed to the relation
    // fetchers.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, pending_source_file_id, checksum from zenvirel_completed_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>>() {
      @Override
      public java.util.List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> call(
          ) throws Exception {
        // The transaction spans the main read and both relation reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfPendingFileSourceFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>> _collectionPendingEntity = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>>();
            final ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>> _collectionRecipients = new ArrayMap<java.lang.String, ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>>();
            // First pass: collects distinct keys from at most 20 rows.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection = _collectionPendingEntity.get(_tmpKey);
                if (_tmpPendingEntityCollection == null) {
                  _tmpPendingEntityCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
                  _collectionPendingEntity.put(_tmpKey, _tmpPendingEntityCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection = _collectionRecipients.get(_tmpKey_1);
                if (_tmpRecipientsCollection == null) {
                  _tmpRecipientsCollection = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
                  _collectionRecipients.put(_tmpKey_1, _tmpRecipientsCollection);
                }
              }
            }
            // Rewind before the second pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_collectionPendingEntity);
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipients);
            // Holds at most 20 items, one per returned row.
            final List<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple> _result = new ArrayList<com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple _item;
              final com.zalvetra.zenvirel.cache.database.tupple.SignedTupple _tmpSignedTupple;
              // The signed part is built unless all selected columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfChecksum))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                final String _tmpDocFileName;
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                final String _tmpDocType;
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                final String _tmpFileCreatedTime;
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                final String _tmpFileModifiedTime;
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                final String _tmpDocFileSize;
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                final String _tmpDocPageCount;
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
                final String _tmpPendingFileSourceFileId;
                _tmpPendingFileSourceFileId = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                _tmpSignedTupple = new com.zalvetra.zenvirel.cache.database.tupple.SignedTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpPendingFileSourceFileId,_tmpChecksum);
              }  else  {
                _tmpSignedTupple = null;
              }
              // A shared pending list per key, or null until the fallback below.
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity> _tmpPendingEntityCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpPendingEntityCollection_1 = _collectionPendingEntity.get(_tmpKey_2);
              }
              if (_tmpPendingEntityCollection_1 == null) {
                _tmpPendingEntityCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.PendingEntity>();
              }
              ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity> _tmpRecipientsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfPendingFileSourceFileId);
                _tmpRecipientsCollection_1 = _collectionRecipients.get(_tmpKey_3);
              }
              if (_tmpRecipientsCollection_1 == null) {
                _tmpRecipientsCollection_1 = new ArrayList<com.zalvetra.zenvirel.cache.database.entity.RecipientEntity>();
              }
              // Assembles the item from the current row.
              _item = new com.zalvetra.zenvirel.cache.database.tupple.SignedAndPendingTupple();
              _item.signedTupple = _tmpSignedTupple;
              _item.setPendingEntity(_tmpPendingEntityCollection_1);
              _item.setRecipients(_tmpRecipientsCollection_1);
              _result.add(_item);
            }
            // Commit is marked once every row is converted.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills, in place, each list in the given map with the zenvirel_pending_document rows whose
   * doc_file_id equals that list's key. It returns nothing: callers read the results through the
   * same list objects they put into the map. Rows are matched by key only, with no owner
   * condition.
   */
  private void __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(
      ArrayMap<java.lang.String, ArrayList<PendingEntity>> _map) {
    // The key set drives both the placeholder count and the bound values, so the two always agree.
    final java.util.Set<java.lang.String> __mapKeySet = _map.keySet();
    // An empty map, from an empty cursor or from rows with only NULL keys, returns before any SQL
    // is built. This also avoids producing an empty IN () list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keep each query within SQLite's bound-variable limit by fetching in batches of 999 keys
    if (_map.size() > 999) {
      // Each batch map is sized for 999 keys, the most one query is allowed to bind.
      ArrayMap<java.lang.String, ArrayList<PendingEntity>> _tmpInnerMap = new ArrayMap<java.lang.String, ArrayList<PendingEntity>>(999);
      int _tmpIndex = 0;
      int _limit = _map.size();
      // Walks the outer map by index. With 2500 keys it runs three batches of 999, 999 and 502
      // keys, and therefore three queries.
      while (_tmpIndex < _limit) {
        for (int __setIterator = 0; __setIterator < 999 && _tmpIndex < _limit; __setIterator++) {
           // Puts the outer map's own list objects into the batch, not copies, so rows added
           // during the recursive call end up in the lists the caller later reads.
           _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
           _tmpIndex++;
        }
        // The batch has at most 999 keys, so this recursive call takes the single-query path
        // below.
        __fetchRelationshipeasysignPendingDocumentAscomZalvetraZenvirelCacheDatabaseEntityPendingEntity(_tmpInnerMap);
        // A fresh map per batch keeps each query at 999 keys or fewer. Reusing the old map would
        // resend earlier keys and append their rows a second time.
        _tmpInnerMap = new ArrayMap<java.lang.String, ArrayList<PendingEntity>>(999);
      }
      // All batches have filled their lists, so nothing is left for the single-query path.
      return;
    }
    // Builds the query text for one batch of up to 999 keys.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects all twenty-two pending columns, filtered by doc_file_id against the signed rows'
    // pending_source_file_id values.
    _stringBuilder.append("SELECT `_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner` FROM `zenvirel_pending_document` WHERE `doc_file_id` IN (");
    final  int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key; for 3 keys the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no others, so the argument count equals the key count.
    final  int _argCount =  0 +_inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order. Rows are matched back by key text rather than by
    // position, so this order has no effect on the result.
    for (String _item : __mapKeySet) {
      // The callers in this class never put a NULL key in the map, so this branch is not reached
      // from them.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The cursor is closed in the finally block below, including on the early return.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Looked up without throwing. If the key column were absent, the early return below would
      // leave every list empty, and the cursor would still be closed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "doc_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining column positions are resolved once, before the row loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDocFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
      final int _cursorIndexOfDocFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
      final int _cursorIndexOfFileCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
      final int _cursorIndexOfFileModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
      final int _cursorIndexOfDocFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
      final int _cursorIndexOfDocPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
      final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
      final int _cursorIndexOfIsInPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
      final int _cursorIndexOfIsEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
      final int _cursorIndexOfPublicLink = CursorUtil.getColumnIndexOrThrow(_cursor, "public_link");
      final int _cursorIndexOfEnvelopeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "envelope_size");
      final int _cursorIndexOfHasMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
      final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
      final int _cursorIndexOfOwnerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
      final int _cursorIndexOfOwnerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
      final int _cursorIndexOfOwnerCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
      final int _cursorIndexOfOwnerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
      final int _cursorIndexOfNextRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
      final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
      final int _cursorIndexOfDocOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
      // Each returned pending row is appended to the list of its doc_file_id.
      while(_cursor.moveToNext()) {
        // Rows with a NULL doc_file_id cannot be tied to any key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Looks up the caller's list for this key. This lookup is where the fetched row reaches
          // the signed rows that share the key.
          ArrayList<PendingEntity> _tmpRelation = _map.get(_tmpKey);
          // A row whose key has no list here is skipped instead of creating a new entry, so the
          // map's key set never grows during the fill.
          if (_tmpRelation != null) {
            final PendingEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDocFileId;
            _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
            final String _tmpDocFileName;
            _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
            final String _tmpDocType;
            _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
            final String _tmpFileCreatedTime;
            _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
            final String _tmpFileModifiedTime;
            _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
            final String _tmpDocFileSize;
            _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
            final String _tmpDocPageCount;
            _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
            final String _tmpIsOrdered;
            _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
            final String _tmpIsInPerson;
            _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
            final int _tmpIsEnvelope;
            // is_envelope, public_link and envelope_size are read as int; every other non-id
            // column is read as text.
            _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
            final int _tmpPublicLink;
            _tmpPublicLink = _cursor.getInt(_cursorIndexOfPublicLink);
            final int _tmpEnvelopeSize;
            _tmpEnvelopeSize = _cursor.getInt(_cursorIndexOfEnvelopeSize);
            final String _tmpHasMarkers;
            _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
            final String _tmpOwnerEmail;
            _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
            final String _tmpOwnerFirstName;
            _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
            final String _tmpOwnerLastName;
            _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
            final String _tmpOwnerCompany;
            _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
            final String _tmpOwnerLogo;
            _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
            final String _tmpNextRecipientId;
            _tmpNextRecipientId = _cursor.getString(_cursorIndexOfNextRecipientId);
            final String _tmpPendingStatus;
            _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
            final String _tmpDocOwner;
            _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
            // Constructor arguments follow the SELECT column order exactly. Adding or moving a
            // column needs the same change in the query text, the index lookups and this call.
            _item_1 = new PendingEntity(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner);
            // Several pending rows with the same doc_file_id all land in one list. Two rows keyed
            // "A" give a list of size 2 to every signed row keyed "A".
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including an exception while a row is being converted.
      _cursor.close();
    }
  }

  /**
   * Fills, in place, each list in the given map with the zenvirel_recipient_document rows whose
   * pending_file_id equals that list's key. It follows the same batch-then-query flow as the
   * pending fetcher, and its results are likewise seen only through the caller's list objects.
   */
  private void __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(
      ArrayMap<java.lang.String, ArrayList<RecipientEntity>> _map) {
    // An empty key set returns at once, with no query.
    final java.util.Set<java.lang.String> __mapKeySet = _map.keySet();
    // Nothing to fetch: every list stays empty, and the caller already treats empty lists as
    // valid.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keep each query within SQLite's bound-variable limit by fetching in batches of 999 keys
    if (_map.size() > 999) {
      // The batch map has room for up to 999 keys per query.
      ArrayMap<java.lang.String, ArrayList<RecipientEntity>> _tmpInnerMap = new ArrayMap<java.lang.String, ArrayList<RecipientEntity>>(999);
      int _tmpIndex = 0;
      int _limit = _map.size();
      // Index walk over the outer map. With 1200 keys it makes two batches, of 999 and 201 keys.
      while (_tmpIndex < _limit) {
        for (int __setIterator = 0; __setIterator < 999 && _tmpIndex < _limit; __setIterator++) {
           // The outer lists are shared with the batch map, so recursive fills reach the caller.
           _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
           _tmpIndex++;
        }
        // The recursive call has at most 999 keys and runs a single query.
        __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_tmpInnerMap);
        // A fresh map keeps earlier keys out of the next batch, so no recipient row is appended
        // twice.
        _tmpInnerMap = new ArrayMap<java.lang.String, ArrayList<RecipientEntity>>(999);
      }
      // All batches are done, so the method returns without building another query.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the twelve recipient columns, filtered by pending_file_id against the signed rows'
    // pending_source_file_id values.
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email` FROM `zenvirel_recipient_document` WHERE `pending_file_id` IN (");
    final  int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key in this batch.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, with no extra parameters.
    final  int _argCount =  0 +_inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding order is irrelevant to matching, which compares key text.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The cursor is closed in the finally block below on every path.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // A missing pending_file_id column leads to an early return that leaves the lists empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Column positions are resolved once, before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_time");
      final int _cursorIndexOfPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_file_id");
      final int _cursorIndexOfRecipientFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_first_name");
      final int _cursorIndexOfRecipientLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_last_name");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfSignedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signed_status");
      final int _cursorIndexOfRecipientSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_set_id");
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
      final int _cursorIndexOfRecipientUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_user_id");
      final int _cursorIndexOfRecipientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
      // Each recipient row is appended to the list for its pending_file_id.
      while(_cursor.moveToNext()) {
        // A NULL pending_file_id matches no key, so the row is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Reads the key as text, the same way the signed rows' keys were read, so both sides
          // compare as strings.
          ArrayList<RecipientEntity> _tmpRelation = _map.get(_tmpKey);
          // Only keys requested in this call receive rows; the map never gains new keys here.
          if (_tmpRelation != null) {
            final RecipientEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
            final String _tmpModifiedTime;
            _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
            // The same key column is read again as a nullable Long for the entity, so NULL stays
            // null instead of becoming 0.
            final Long _tmpPendingFileId;
            if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpPendingFileId = null;
            } else {
              _tmpPendingFileId = _cursor.getLong(_cursorIndexOfPendingFileId);
            }
            final String _tmpRecipientFirstName;
            _tmpRecipientFirstName = _cursor.getString(_cursorIndexOfRecipientFirstName);
            final String _tmpRecipientLastName;
            _tmpRecipientLastName = _cursor.getString(_cursorIndexOfRecipientLastName);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpSignedStatus;
            _tmpSignedStatus = _cursor.getString(_cursorIndexOfSignedStatus);
            final String _tmpRecipientSetId;
            _tmpRecipientSetId = _cursor.getString(_cursorIndexOfRecipientSetId);
            final String _tmpRecipientId;
            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            final String _tmpRecipientUserId;
            _tmpRecipientUserId = _cursor.getString(_cursorIndexOfRecipientUserId);
            final String _tmpRecipientEmail;
            _tmpRecipientEmail = _cursor.getString(_cursorIndexOfRecipientEmail);
            // Constructor arguments follow the SELECT column order; keep the two in step.
            _item_1 = new RecipientEntity(_tmpId,_tmpCreatedTime,_tmpModifiedTime,_tmpPendingFileId,_tmpRecipientFirstName,_tmpRecipientLastName,_tmpOrderId,_tmpSignedStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpRecipientUserId,_tmpRecipientEmail);
            // Multiple recipients for one key all join a single list, in cursor order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the recipient cursor even if a row fails to convert.
      _cursor.close();
    }
  }
}
