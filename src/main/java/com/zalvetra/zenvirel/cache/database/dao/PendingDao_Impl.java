/*
 * Stores and loads rows of zenvirel_pending_document through Room. Writes use the insertion,
 * update and deletion adapters and three shared statements built in the constructor, and every
 * read returns an RxJava source. When subscribed, each read walks its cursor twice. The first pass
 * collects the distinct doc_file_id values into an ArrayMap of empty lists, the private fetch
 * helper fills those lists from zenvirel_recipient_document, and the second pass builds one tuple
 * per row. The Single reads run both queries in one transaction, while the two Flowable reads run
 * without one and Room re-runs them when either table changes. The helper must run after the first
 * pass and before the second, because the second pass hands out the lists it fills.
 */
package com.zalvetra.zenvirel.cache.database.dao;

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

import com.zalvetra.zenvirel.cache.database.entity.PendingEntity;
import com.zalvetra.zenvirel.cache.database.entity.RecipientEntity;
import com.zalvetra.zenvirel.cache.database.tupple.PendingAndRecipientTupple;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Reads and writes zenvirel_pending_document, and attaches the zenvirel_recipient_document rows
 * whose pending_file_id matches a document's doc_file_id. Each read returns one
 * PendingAndRecipientTupple per row, and its recipients list is never null. Queries run when the
 * returned Rx source is subscribed, not when the method is called. The statement bound in the
 * method is reused for every subscription to that source.
 */
@SuppressWarnings("unchecked")
public final class PendingDao_Impl implements PendingDao {
  /**
   * Database behind every adapter, shared statement and query here; it also provides the
   * transactions opened by insert and the Single reads.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT OR REPLACE statement used by insert; kept for the DAO's lifetime so Room
   * can reuse the compiled statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPendingEntity;

  /**
   * Deletes by primary key only; every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPendingEntity;

  /**
   * Rewrites all 22 columns of the row whose _id matches the entity's id, aborting the statement
   * on a constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPendingEntity;

  /**
   * Deletes every row matching both an owner and a file id; the owner is placeholder 1 and the
   * file id placeholder 2.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Sets doc_page_count on rows matching an owner and file id; placeholders run new value, owner,
   * file id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Sets doc_file_size on rows matching owner, file id and file name; four placeholders, with the
   * new size first.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Only creates the statement holders; nothing here touches the database, and each SQL string is
   * taken from createQuery when Room first prepares that statement.
   */
  public PendingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Room prepares the SQL below once and calls bind for each entity inserted, so bind must fill
    // every placeholder each time.
    this.__insertionAdapterOfPendingEntity = new EntityInsertionAdapter<PendingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, and any other
        // id replaces the row that holds it. Example: getId() 0 adds a new row and
        // insertAndReturnId reports the new rowid, while getId() 5 overwrites row 5 and reports 5.
        return "INSERT OR REPLACE INTO `zenvirel_pending_document`(`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingEntity value) {
        // Placeholder numbers must follow the column list in createQuery: 1 is _id and 22 is
        // doc_owner. Shifting one index silently writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable string fields bind SQL NULL rather than an empty string, so the read paths get
        // null back for them.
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
        // is_ordered and is_in_person come from String getters and are stored as the text the
        // entity holds; the readers also load them back as strings.
        if (value.isOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.isOrdered());
        }
        if (value.isInPerson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isInPerson());
        }
        // These three come from primitive getters and are always bound as integers, so they are
        // never NULL for rows written by this adapter.
        stmt.bindLong(11, value.isEnvelope());
        stmt.bindLong(12, value.getPublicLink());
        stmt.bindLong(13, value.getEnvelopeSize());
        if (value.getHasMarkers() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHasMarkers());
        }
        if (value.getOwnerEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerEmail());
        }
        if (value.getOwnerFirstName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerFirstName());
        }
        if (value.getOwnerLastName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOwnerLastName());
        }
        if (value.getOwnerCompany() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerCompany());
        }
        if (value.getOwnerLogo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerLogo());
        }
        if (value.getNextSignerId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNextSignerId());
        }
        if (value.getPendingStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPendingStatus());
        }
        // doc_owner is filled from getLoggedInUserEmail; every owner filter in this class compares
        // against this column.
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLoggedInUserEmail());
        }
      }
    };
    // Adapter that removes one row per entity, located by primary key.
    this.__deletionAdapterOfPendingEntity = new EntityDeletionOrUpdateAdapter<PendingEntity>(__db) {
      @Override
      public String createQuery() {
        // If no row has the bound _id, nothing is deleted and no error is raised.
        return "DELETE FROM `zenvirel_pending_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingEntity value) {
        // Only getId() is read, so an entity with just its id set is enough to delete a row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPendingEntity = new EntityDeletionOrUpdateAdapter<PendingEntity>(__db) {
      @Override
      public String createQuery() {
        // The trailing WHERE `_id` = ? is placeholder 23; because SET `_id` = ? receives the same
        // id, the key itself is never changed through this adapter.
        return "UPDATE OR ABORT `zenvirel_pending_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_in_person` = ?,`is_envelope` = ?,`public_link` = ?,`envelope_size` = ?,`has_markers` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`owner_company` = ?,`owner_logo` = ?,`next_recipient_id` = ?,`pending_status` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingEntity value) {
        // Indices 1 to 22 mirror the insert adapter's binding, so the two stay aligned column for
        // column.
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
        if (value.isOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.isOrdered());
        }
        if (value.isInPerson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.isInPerson());
        }
        // As in the insert adapter, these three integers are never bound as NULL.
        stmt.bindLong(11, value.isEnvelope());
        stmt.bindLong(12, value.getPublicLink());
        stmt.bindLong(13, value.getEnvelopeSize());
        if (value.getHasMarkers() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHasMarkers());
        }
        if (value.getOwnerEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerEmail());
        }
        if (value.getOwnerFirstName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerFirstName());
        }
        if (value.getOwnerLastName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOwnerLastName());
        }
        if (value.getOwnerCompany() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerCompany());
        }
        if (value.getOwnerLogo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerLogo());
        }
        if (value.getNextSignerId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNextSignerId());
        }
        if (value.getPendingStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPendingStatus());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLoggedInUserEmail());
        }
        // The row is located by getId(); if no row has that id, the update changes zero rows.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so the same file id under another owner is kept. Binding NULL
        // for either argument deletes nothing, because = NULL is never true in SQL.
        String _query = "DELETE from zenvirel_pending_document WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only doc_page_count changes; every other column of the matched rows keeps its value.
        String _query = "UPDATE zenvirel_pending_document SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The extra doc_file_name test means a row is resized only when its stored name also
        // matches the bound name.
        String _query = "UPDATE zenvirel_pending_document SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
  }

  @Override
  public Maybe<Long> insert(final PendingEntity item) {
    // A Long returned by the callable becomes the Maybe's success value; an exception thrown
    // inside it becomes the error signal.
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction makes the insert all or nothing. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite gave the inserted row, or the replacing row when the id
          // already existed.
          long _result = __insertionAdapterOfPendingEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, so the transaction is always closed.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Streams the owner's open documents whose doc_file_name matches searchString, and emits again
   * whenever a pending or recipient row changes. The SQL has no ORDER BY, so rows come in whatever
   * order SQLite returns them.
   */
  @Override
  public Flowable<List<PendingAndRecipientTupple>> searchPendingFilesByFileName(final String owner,
      final String searchString) {
    // searchString goes to LIKE unchanged, so the caller supplies any wildcards: "%report%"
    // matches any name containing report, while "report" matches only that exact name. SQLite's
    // LIKE ignores ASCII case by default. Rows whose pending_status is complete, canceled or NULL
    // are left out, because NOT IN yields NULL for a NULL status.
    final String _sql = "Select * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and doc_file_name LIKE ?";
    // Two argument slots, owner first and pattern second. This pooled query stays bound until
    // finalize, because the Flowable can run the callable many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null owner binds NULL, and doc_owner = NULL is never true, so the stream emits empty lists
    // rather than failing.
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    // doc_file_name LIKE NULL evaluates to NULL, so a null search string also yields empty lists.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Watching both tables means a recipient insert or delete re-runs the query and emits a fresh
    // list, even when no pending row changed. The false flag runs the callable outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"zenvirel_recipient_document",
        "zenvirel_pending_document"}, new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Each emission re-runs the query with the arguments bound at call time; a new search
        // needs a new call and a new Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
        try {
          // Columns are resolved by name on every run; a missing column throws
          // IllegalArgumentException and ends the stream with an error.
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
          final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          // doc_owner is loaded into the entity field that the insert adapter writes back to
          // doc_owner.
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          // Keys are distinct doc_file_id values, and each maps to the list that will hold that
          // document's recipients.
          final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
          // The first pass only gathers keys. Each list is created once, so two pending rows with
          // the same doc_file_id end up sharing one list object, and changing it through one tuple
          // shows in the other.
          while(_cursor.moveToNext()) {
            // A row with a null doc_file_id adds no key and gets its own empty list in the second
            // pass.
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
              if (_tmpRecipientDocumentCollection == null) {
                _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
              }
            }
          }
          // Rewinds to before the first row so the next loop visits every row again; without it
          // the second pass would find no rows.
          _cursor.moveToPosition(-1);
          // Must run between the two passes, because it fills the lists in the map and the second
          // pass hands those same lists to the tuples.
          __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
          // Sized to the row count, since the second pass adds one tuple per row, including rows
          // whose entity comes out null.
          final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingEntity _item1;
            // The entity is left null only when all 22 of its columns are NULL; one non-null
            // column is enough to build it from the values as read.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
              final long _tmpId;
              // _id is read with getLong to match the long the adapters bind for it.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpFileId;
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              final String _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
              final String _tmpModifiedTime;
              _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
              final String _tmpSize;
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
              final String _tmpPageCount;
              _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
              final String _tmpIsOrdered;
              _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
              final String _tmpIsInPerson;
              _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
              final int _tmpIsEnvelope;
              // The three integer columns are read with getInt, matching the int parameters the
              // PendingEntity constructor takes for them.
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
              final String _tmpOwnerCompanyName;
              _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
              final String _tmpOwnerCompanyLogo;
              _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
              final String _tmpNextSignerId;
              _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
              final String _tmpPendingStatus;
              _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
              final String _tmpLoggedInUserEmail;
              _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              // Arguments follow the constructor's parameter order. The indices were resolved by
              // column name, so the table's column order does not matter here.
              _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
            }  else  {
              _item1 = null;
            }
            // Fetches the list the helper filled for this row's doc_file_id; the first pass
            // guarantees the key exists whenever doc_file_id is non-null.
            ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
            }
            // Only rows with a null doc_file_id reach this branch, and each one gets a separate
            // empty list.
            if(_tmpRecipientDocumentCollection_1 == null) {
              _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
            }
            final PendingAndRecipientTupple _item;
            _item = new PendingAndRecipientTupple();
            // The entity may be null here while the recipients list is not.
            _item.setPendingEntity(_item1);
            _item.setRecipients(_tmpRecipientDocumentCollection_1);
            _result.add(_item);
          }
          // An empty list is an ordinary emission; the Flowable keeps watching the tables
          // afterwards.
          return _result;
        } finally {
          // Closes the cursor even if mapping throws; the bound statement is kept for the next
          // run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query returns to Room's pool only when this callable is garbage collected,
        // which keeps its bindings valid for every re-run.
        _statement.release();
      }
    });
  }

  /**
   * Loads one document for an owner and file id together with its recipients. There is no
   * pending_status filter here, so complete and canceled documents are found too.
   */
  @Override
  public Single<PendingAndRecipientTupple> getPendingFilesByFileId(final String docOwnerId,
      final String fileId) {
    // Every row this query returns has the same doc_file_id, so the recipient map gets at most one
    // key.
    final String _sql = "SELECT * from zenvirel_pending_document WHERE doc_owner = ? and doc_file_id = ?";
    // Two slots, owner and file id, bound once here and used by every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null owner or file id matches no row, which ends in the empty-result error below rather
    // than a null value.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    // Each subscription runs the callable again with the same bindings; the result is not cached.
    return Single.fromCallable(new Callable<PendingAndRecipientTupple>() {
      @Override
      public PendingAndRecipientTupple call() throws Exception {
        // One transaction covers the pending query and the recipient query, so both read the same
        // state of the two tables.
        __db.beginTransaction();
        try {
          // The cursor can hold several rows if the owner has more than one row with this file id.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // At most one entry, keyed by the requested file id, unless that id is null, in which
            // case no row matches and the map stays empty.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // Although only the first row is used, this pass still walks every row to collect
            // keys.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds before moveToFirst; the first pass left the cursor after the last row.
            _cursor.moveToPosition(-1);
            // Fills the single shared list before the tuple is built.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            final PendingAndRecipientTupple _result;
            // Only the first row is used. Extra rows with the same owner and file id are dropped,
            // in whatever order SQLite returns them, since the query has no ORDER BY.
            if(_cursor.moveToFirst()) {
              final PendingEntity _item1;
              // Same all-NULL test as the list reads: the tuple can carry a null entity while
              // still holding a recipients list.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Reads the list the helper filled, keyed by this row's doc_file_id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // A row with a null doc_file_id gets an empty list here.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              // The tuple is built only for a found row; the no-row case skips it entirely.
              _result = new PendingAndRecipientTupple();
              _result.setPendingEntity(_item1);
              _result.setRecipients(_tmpRecipientDocumentCollection_1);
            } else {
              // No row matched: _result stays null and the check below turns that into an error.
              _result = null;
            }
            // Throwing here skips setTransactionSuccessful, so endTransaction rolls back. The
            // Single then fails with EmptyResultSetException, whose message carries the SQL text,
            // and never emits null.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Marked successful only after a row was found and mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before the transaction ends, since the inner finally runs first.
            _cursor.close();
          }
        } finally {
          // Runs on every outcome, including the empty-result throw, so the transaction never
          // stays open.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is collected, so repeated subscriptions
        // can reuse its bindings.
        _statement.release();
      }
    });
  }

  /**
   * Lists the owner's open documents modified between fromDate and toDate, sorted by name from A
   * to Z ignoring case, each with its recipients.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getLatestPendingFilesOrderByName(
      final String docOwnerId, final long fromDate, final long toDate) {
    // Both bounds are inclusive, so a document modified exactly at fromDate or at toDate is kept.
    // If fromDate is greater than toDate, no row passes both tests and the list is empty. COLLATE
    // NOCASE sorts "apple" before "Banana"; plain ordering would put "Banana" first.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    // Three slots, owner, fromDate and toDate, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner matches no row, so the Single succeeds with an empty list.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    // The dates are bound as integers, not strings, and both use the same comparison rules against
    // file_modified_time.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    // The query runs on subscription; the Single emits one list and completes, with no re-query on
    // later changes.
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Holding a transaction keeps the pending rows and the recipient rows from changing
        // between the two queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keys are the distinct doc_file_id values among the rows that passed the date filter,
            // so the helper fetches recipients only for those.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // Collects keys only; the tuples are built after the helper has run.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Returns the cursor to before the first row for the building pass.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the tuples below hold those same list objects.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // The list keeps the SQL order, so the name sort needs no further work in Java.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // A null entity is only possible when every column of the row is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Null doc_file_id skips the lookup and leaves this null for the fallback below.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // Guarantees the tuple a list even when the row has no file id.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Reached only when every row was mapped; an earlier throw skips this and the
            // transaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor before the transaction ends.
            _cursor.close();
          }
        } finally {
          // Always ends the transaction, whether or not it was marked successful.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Same date window as the ascending variant, but sorted by name from Z to A ignoring case.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getOldestPendingFilesOrderByName(
      final String docOwnerId, final long fromDate, final long toDate) {
    // Both date bounds are inclusive. NOCASE folds only ASCII letters, so "Banana" comes before
    // "apple" in this descending order, while an accented capital and its lowercase form are still
    // compared as different characters.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    // Slots are owner, fromDate, toDate; the order must match the three question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner binds NULL and yields an empty list.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    // fromDate fills the >= test and toDate the <= test; swapping them leaves the list empty
    // unless the two are equal.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Both queries read inside this transaction, so recipients match the pending rows just
        // read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Collects at most one list per distinct doc_file_id among the filtered rows.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds so the second loop starts again at the first row.
            _cursor.moveToPosition(-1);
            // Filling the lists here is what gives each tuple its recipients.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // One tuple per row, in the descending name order the SQL produced.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // Builds the entity unless all 22 columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Rows sharing a doc_file_id receive the same list instance.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // A null doc_file_id leaves no list to find, so a new empty one is used.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks success only after the whole list has been built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before endTransaction runs.
            _cursor.close();
          }
        } finally {
          // Always ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Lists the owner's open documents in the date window, sorted by file_modified_time ascending,
   * so the earliest modification comes first.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getLatestPendingFilesOrderByModifiedTime(
      final String docOwnerId, final long fromDate, final long toDate) {
    // Bounds are inclusive on both ends. COLLATE NOCASE affects only values stored as text;
    // documents with equal file_modified_time come in no guaranteed order among themselves.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    // Three arguments, owner and the two date bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner leaves the result empty.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    // The window and the sort use the same column, so the first element has the smallest
    // file_modified_time not below fromDate.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Both queries run in this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keys gathered here decide which recipient rows the helper loads.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // First pass: one list per distinct doc_file_id.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds the cursor for the building pass.
            _cursor.moveToPosition(-1);
            // Loads recipients into the lists before any tuple exists.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // Sized to the number of rows in the window.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // The entity is null only when all 22 columns of the row are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Looks up the filled list for this row's doc_file_id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // An empty list for rows without a file id.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Success is marked only after every row was mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor on every path.
            _cursor.close();
          }
        } finally {
          // Ends the transaction on every path.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Lists the owner's open documents in the date window, sorted by file_modified_time descending,
   * so the most recent modification comes first.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getOldestPendingFilesOrderByModifiedTime(
      final String docOwnerId, final long fromDate, final long toDate) {
    // Inclusive window, as in the other dated reads; equal times keep no guaranteed relative
    // order.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    // Owner, fromDate and toDate fill the three slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner matches nothing.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    // The two bounds are bound as integers.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // The transaction spans the pending query and the recipient fetch.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // The keys collected here are the only file ids the helper queries.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // The first pass touches only doc_file_id.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Needed before the second pass; without it, that loop would end at once.
            _cursor.moveToPosition(-1);
            // The helper fills the shared lists in place.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // The list keeps the descending order from the SQL.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // The all-NULL test decides between a built entity and null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Rows sharing a file id share the list.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // Rows without a file id get a new empty list.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks the transaction successful after the list is complete.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Lists all of the owner's open documents, with no date window, sorted by name from A to Z
   * ignoring case.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getLatestPendingFilesOrderByName(String docOwnerId) {
    // Only owner and status filter the rows; a status of complete, canceled or NULL is excluded.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE ASC";
    // A single slot holds the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner yields an empty list, not an error.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    // Runs once per subscription; later table changes are not seen by an already emitted list.
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // The transaction keeps both reads consistent.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Without a date window, every open document of the owner contributes its file id, and
            // the helper splits large key sets into batches.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // Collects keys before any recipient is loaded.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds for the building pass.
            _cursor.moveToPosition(-1);
            // Must precede the second pass, which reads the filled lists.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // One tuple per open document.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // A row with any non-null column yields an entity.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Fetches this row's recipient list from the map.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // A null doc_file_id leaves this null, so an empty list is substituted.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks success after mapping.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Lists all of the owner's open documents, sorted by name from Z to A ignoring case.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getOldestPendingFilesOrderByName(
      String docOwnerId) {
    // Same filter as the ascending variant; only the sort direction differs.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE DESC";
    // A single owner slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner leaves the list empty.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Both queries run in this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // One entry per distinct doc_file_id among the owner's open documents.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // First pass over all rows.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Fills the recipient lists before tuples are built.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // Keeps the descending name order.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // Null entity only for a row whose columns are all NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Reads the list filled for this row's file id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // A fresh empty list for a row without a file id.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Success after all rows are mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Lists all of the owner's open documents, sorted by file_modified_time ascending, earliest
   * first.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getLatestPendingFilesOrderByModifiedTime(
      String docOwnerId) {
    // COLLATE NOCASE changes the order only for values stored as text; ties in file_modified_time
    // have no fixed order.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE ASC";
    // One slot, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner matches nothing.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // The transaction covers both queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keys are every distinct file id among the owner's open documents.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // The first pass only records keys.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds before building tuples.
            _cursor.moveToPosition(-1);
            // Fills the lists that the tuples will share.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // One tuple per row, in ascending time order.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // The entity is null only if every column is NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Looks up the recipients for this row's file id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // Falls back to an empty list.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns all of the owner's open documents sorted by file_modified_time descending, latest
   * first. Like the other Single reads in this class, it runs inside a transaction.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getOldestPendingFilesOrderByModifiedTime(
      String docOwnerId) {
    // Same filter as the ascending variant; COLLATE NOCASE affects only values stored as text, and
    // equal times come in no fixed order.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC";
    // A single slot holds the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner yields an empty list.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // One transaction covers the pending query and the recipient fetch that follows it.
        __db.beginTransaction();
        try {
        // Reads inside the transaction opened just above.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
          final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          // One list per distinct doc_file_id; duplicates share a list.
          final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
          // First pass collects keys only.
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
              if (_tmpRecipientDocumentCollection == null) {
                _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
              }
            }
          }
          // Moves back before the first row for the second pass.
          _cursor.moveToPosition(-1);
          // Loads recipients into the shared lists.
          __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
          // The result follows the SQL order row for row.
          final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingEntity _item1;
            // A row whose 22 columns are all NULL gets a null entity.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpFileId;
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              final String _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
              final String _tmpModifiedTime;
              _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
              final String _tmpSize;
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
              final String _tmpPageCount;
              _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
              final String _tmpIsOrdered;
              _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
              final String _tmpIsInPerson;
              _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
              final int _tmpIsEnvelope;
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
              final String _tmpOwnerCompanyName;
              _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
              final String _tmpOwnerCompanyLogo;
              _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
              final String _tmpNextSignerId;
              _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
              final String _tmpPendingStatus;
              _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
              final String _tmpLoggedInUserEmail;
              _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
            }  else  {
              _item1 = null;
            }
            // Starts null so rows without a file id fall through to the fallback.
            ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
            }
            // An empty list replaces the missing one.
            if(_tmpRecipientDocumentCollection_1 == null) {
              _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
            }
            final PendingAndRecipientTupple _item;
            _item = new PendingAndRecipientTupple();
            _item.setPendingEntity(_item1);
            _item.setRecipients(_tmpRecipientDocumentCollection_1);
            _result.add(_item);
          }
          // Marks the transaction successful only after a full mapping.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Closes the cursor before the transaction ends.
          _cursor.close();
        }
        } finally {
          // Ends the transaction whether or not it succeeded.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Streams all of the owner's open documents, most recently modified first, and emits a new list
   * whenever either table changes.
   */
  @Override
  public Flowable<List<PendingAndRecipientTupple>> getPendingFilesOrderByModifiedTime(
      final String docOwnerId) {
    // Same SQL as the Single that sorts by descending modified time, but observed continuously
    // instead of read once.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC";
    // Bound once; every re-run of the query uses this owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner makes every emission an empty list.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    // Invalidation of either table re-runs the callable; false means no transaction wraps the two
    // queries.
    return RxRoom.createFlowable(__db, false, new String[]{"zenvirel_recipient_document",
        "zenvirel_pending_document"}, new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Runs on each emission without an explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
          final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          // Rebuilt on every emission, so lists from earlier emissions are not modified later.
          final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
          // Gathers keys for this emission's rows.
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
              if (_tmpRecipientDocumentCollection == null) {
                _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
              }
            }
          }
          // Rewinds for the building pass.
          _cursor.moveToPosition(-1);
          // Fills the lists for this emission.
          __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
          // One tuple per row of this emission.
          final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingEntity _item1;
            // The entity is null only when the whole row is NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpFileId;
              _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              final String _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
              final String _tmpModifiedTime;
              _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
              final String _tmpSize;
              _tmpSize = _cursor.getString(_cursorIndexOfSize);
              final String _tmpPageCount;
              _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
              final String _tmpIsOrdered;
              _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
              final String _tmpIsInPerson;
              _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
              final int _tmpIsEnvelope;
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
              final String _tmpOwnerCompanyName;
              _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
              final String _tmpOwnerCompanyLogo;
              _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
              final String _tmpNextSignerId;
              _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
              final String _tmpPendingStatus;
              _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
              final String _tmpLoggedInUserEmail;
              _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
            }  else  {
              _item1 = null;
            }
            // Reads the list for this row's file id.
            ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
            }
            // Empty list for a row without a file id.
            if(_tmpRecipientDocumentCollection_1 == null) {
              _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
            }
            final PendingAndRecipientTupple _item;
            _item = new PendingAndRecipientTupple();
            _item.setPendingEntity(_item1);
            _item.setRecipients(_tmpRecipientDocumentCollection_1);
            _result.add(_item);
          }
          // Emitted to subscribers; the stream stays open afterwards.
          return _result;
        } finally {
          // Closes the cursor; the statement stays bound for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement only when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns at most 20 of the owner's open documents in the date window, most recently modified
   * first.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getRecentPendingFilesFilteredByModifiedTime(
      final String docOwnerId, final long fromDate, final long toDate) {
    // LIMIT 20 applies after filtering and sorting: with 35 matching documents, only the 20 with
    // the highest file_modified_time are returned. Both date bounds are inclusive.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    // Owner, fromDate and toDate fill the three slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner yields an empty list.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    _argIndex = 2;
    // The bounds are bound as integers, and the same values are reused on each subscription.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // Both queries run in this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // With the limit, at most 20 keys are collected, so the helper runs one IN query.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // The first pass sees only the limited rows.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds the cursor for the second pass.
            _cursor.moveToPosition(-1);
            // Loads recipients only for the limited rows.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // At most 20 entries.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // The all-NULL test decides whether an entity is built.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Reads the list for this row's file id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // Empty list when the file id is null.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks success after mapping.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns at most 20 of the owner's open documents, with no date window, most recently modified
   * first.
   */
  @Override
  public Single<List<PendingAndRecipientTupple>> getRecentPendingFiles(String docOwnerId) {
    // The limit keeps the first 20 rows after sorting; an owner with fewer open documents gets all
    // of them.
    final String _sql = "SELECT * from zenvirel_pending_document where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    // One slot, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner matches nothing.
    if (docOwnerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwnerId);
    }
    return Single.fromCallable(new Callable<List<PendingAndRecipientTupple>>() {
      @Override
      public List<PendingAndRecipientTupple> call() throws Exception {
        // The transaction spans both queries.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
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
            final int _cursorIndexOfOwnerCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerCompanyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // At most 20 keys, one per distinct file id among the returned rows.
            final ArrayMap<String, ArrayList<RecipientEntity>> _collectionRecipientDocument = new ArrayMap<String, ArrayList<RecipientEntity>>();
            // Collects keys from the limited rows.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<RecipientEntity> _tmpRecipientDocumentCollection = _collectionRecipientDocument.get(_tmpKey);
                if (_tmpRecipientDocumentCollection == null) {
                  _tmpRecipientDocumentCollection = new ArrayList<RecipientEntity>();
                  _collectionRecipientDocument.put(_tmpKey, _tmpRecipientDocumentCollection);
                }
              }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Fills the recipient lists for those rows.
            __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_collectionRecipientDocument);
            // Sized to at most 20.
            final List<PendingAndRecipientTupple> _result = new ArrayList<PendingAndRecipientTupple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PendingEntity _item1;
              // Null entity only for an all-NULL row.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompanyName) && _cursor.isNull(_cursorIndexOfOwnerCompanyLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFileId;
                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                final String _tmpModifiedTime;
                _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                final String _tmpPageCount;
                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                final String _tmpIsOrdered;
                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                final String _tmpIsInPerson;
                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                final int _tmpIsEnvelope;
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
                final String _tmpOwnerCompanyName;
                _tmpOwnerCompanyName = _cursor.getString(_cursorIndexOfOwnerCompanyName);
                final String _tmpOwnerCompanyLogo;
                _tmpOwnerCompanyLogo = _cursor.getString(_cursorIndexOfOwnerCompanyLogo);
                final String _tmpNextSignerId;
                _tmpNextSignerId = _cursor.getString(_cursorIndexOfNextSignerId);
                final String _tmpPendingStatus;
                _tmpPendingStatus = _cursor.getString(_cursorIndexOfPendingStatus);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item1 = new PendingEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompanyName,_tmpOwnerCompanyLogo,_tmpNextSignerId,_tmpPendingStatus,_tmpLoggedInUserEmail);
              }  else  {
                _item1 = null;
              }
              // Reads the list for this row's file id.
              ArrayList<RecipientEntity> _tmpRecipientDocumentCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRecipientDocumentCollection_1 = _collectionRecipientDocument.get(_tmpKey_1);
              }
              // Empty list for rows without a file id.
              if(_tmpRecipientDocumentCollection_1 == null) {
                _tmpRecipientDocumentCollection_1 = new ArrayList<RecipientEntity>();
              }
              final PendingAndRecipientTupple _item;
              _item = new PendingAndRecipientTupple();
              _item.setPendingEntity(_item1);
              _item.setRecipients(_tmpRecipientDocumentCollection_1);
              _result.add(_item);
            }
            // Marks success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor.
            _cursor.close();
          }
        } finally {
          // Ends the transaction.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Adds to each list in _map the zenvirel_recipient_document rows whose pending_file_id equals
   * that list's key. It returns nothing and works only by adding to lists the caller already
   * holds, so the map must be fully keyed before the call. It runs on the caller's thread, and for
   * the Single reads inside the caller's transaction.
   */
  private void __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(
      final ArrayMap<String, ArrayList<RecipientEntity>> _map) {
    // Keys are the distinct doc_file_id strings from the caller's first pass.
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to fetch, and returning early avoids building an IN () list
    // with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key takes one bound parameter, and Room caps the parameters per statement, so larger
    // maps are split into batches.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // check if the size is too big, if so divide;
      ArrayMap<String, ArrayList<RecipientEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<RecipientEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts keys in the current batch and _mapIndex walks the whole map by position.
      // Example with a limit of 999 and 2100 keys: batches of 999 and 999 are sent inside the
      // loop, and the last 102 after it.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The batch map holds the same list objects as _map, so rows added by the recursive call
        // reach the caller's tuples directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch holds exactly the limit, so the recursive call takes the single-query path
        // below rather than splitting again.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_tmpInnerMap);
          // Starts a new batch map; the recursive call has finished with the previous one.
          _tmpInnerMap = new ArrayMap<String, ArrayList<RecipientEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder. When the key count is an exact multiple of the limit, _tmpIndex is 0
      // here and no empty batch is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipeasysignRecipientDocumentAscomZalvetraZenvirelCacheDatabaseEntityRecipientEntity(_tmpInnerMap);
      }
      // The batches have already filled every list, so the full map must not also go through the
      // single-query path.
      return;
    }
    // Builds the recipient query with one placeholder per key: three keys give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly, so the lookups below find them by these names.
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email` FROM `zenvirel_recipient_document` WHERE `pending_file_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list supplies all the arguments, so the count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order from index 1; the order does not affect the result, because each
    // row is routed to its list by key.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reads recipient rows on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Looked up without throwing; if the column is missing, the method returns and leaves every
      // list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns must exist; a missing one throws and fails the caller's read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_time");
      final int _cursorIndexOfPendingId = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_file_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_last_name");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfSignedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "signed_status");
      final int _cursorIndexOfRecipientSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_set_id");
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_user_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_email");
      while(_cursor.moveToNext()) {
        // Recipient rows with a null pending_file_id cannot be matched to a document and are
        // skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The key is read as a string so it compares equal to the doc_file_id strings in the
          // map.
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<RecipientEntity> _tmpRelation = _map.get(_tmpKey);
          // A row whose string key is not in the map is skipped.
          if (_tmpRelation != null) {
            final RecipientEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final Long _tmpPendingId;
            // The entity keeps pending_file_id as a nullable Long read with getLong, while the map
            // lookup above used the same column as a string.
            if (_cursor.isNull(_cursorIndexOfPendingId)) {
              _tmpPendingId = null;
            } else {
              _tmpPendingId = _cursor.getLong(_cursorIndexOfPendingId);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpSignedStatus;
            _tmpSignedStatus = _cursor.getString(_cursorIndexOfSignedStatus);
            final String _tmpRecipientSetId;
            _tmpRecipientSetId = _cursor.getString(_cursorIndexOfRecipientSetId);
            final String _tmpRecipientId;
            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            final String _tmpRecipientUserId;
            _tmpRecipientUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpRecipientEmail;
            _tmpRecipientEmail = _cursor.getString(_cursorIndexOfEmail);
            // Arguments follow RecipientEntity's constructor order and were resolved by column
            // name.
            _item_1 = new RecipientEntity(_tmpId,_tmpCreatedAt,_tmpUpdatedAt,_tmpPendingId,_tmpFirstName,_tmpLastName,_tmpOrderId,_tmpSignedStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpRecipientUserId,_tmpRecipientEmail);
            // Appends rows in cursor order; the IN query has no ORDER BY, so the order of
            // recipients within a list is whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when pending_file_id is
      // missing.
      _cursor.close();
    }
  }
}
