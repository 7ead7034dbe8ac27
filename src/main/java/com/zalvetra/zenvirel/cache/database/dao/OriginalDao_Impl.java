/*
 * Maps OriginalEntity rows in the zenvirel_original_document table to and from SQLite through
 * Room. The constructor builds one insert adapter, one delete adapter, one update adapter and
 * three shared statements, all tied to the RoomDatabase held in __db. Each read method binds its
 * arguments into a pooled RoomSQLiteQuery when it is called. It then wraps a Callable that opens a
 * cursor, reads eight columns per row into OriginalTupple objects and closes the cursor. The bound
 * statement belongs to that Callable and goes back to Room's pool only when the Callable is
 * finalized, so every subscription re-runs the same bound query.
 */
package com.zalvetra.zenvirel.cache.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalvetra.zenvirel.cache.database.entity.OriginalEntity;
import com.zalvetra.zenvirel.cache.database.tupple.OriginalTupple;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements OriginalDao over the zenvirel_original_document table. Every read filters on the
 * owner email, and every method that returns an Rx type does no database work until it is
 * subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OriginalDao_Impl implements OriginalDao {
  // Every adapter, shared statement and query in this class runs against this database, including
  // the transaction opened by insert and the table-invalidation tracking behind the search
  // Flowable.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement with its binder; insert runs it inside a transaction and
  // takes back the id of the row written.
  private final EntityInsertionAdapter __insertionAdapterOfOriginalEntity;

  // Deletes a single row matched on _id alone, so only the entity's id matters and every other
  // field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOriginalEntity;

  // Rewrites all ten columns of the row whose _id equals the entity's id, binding eleven values in
  // total.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOriginalEntity;

  // Room's SharedSQLiteStatement compiles its SQL once and hands the same compiled statement back
  // while no other caller holds it, so repeated page-count updates avoid recompiling.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  // Reusable delete keyed on both owner email and doc_file_id, so a matching file id stored under
  // another owner is left in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  // Works like the file-id delete but is keyed on owner and doc_file_name, so every row of that
  // owner with exactly that name is removed, duplicates included.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  // Each adapter and statement is created here, but Room compiles an SQL string only when it first
  // acquires that statement, so construction itself does no database work.
  public OriginalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOriginalEntity = new EntityInsertionAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders follow the column list, and bind fills them as positions 1 to 10 in
        // that order. nullif(?, 0) sends NULL in place of an id of 0, so a new entity left at 0
        // never writes 0 as its _id. With OR REPLACE, a row that clashes with an existing one on a
        // unique key deletes the old row and the new one takes its place instead of failing.
        return "INSERT OR REPLACE INTO `zenvirel_original_document`(`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`doc_upload_status`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OriginalEntity value) {
        // The id is a primitive long, so it has no null branch; 0 is the only value the SQL itself
        // rewrites.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL through bindNull, because bindString on an
        // Android statement rejects a null value.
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
        // Size, page count and both timestamps are bound with bindString, so the statement
        // receives whatever string the entity holds; no numeric parsing happens here.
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
        if (value.getUploadStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUploadStatus());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(10);
        } else {
          // Every read in this class filters on this owner value with doc_owner = ?, and that test
          // is never true for NULL, so a row inserted with a null owner is never returned by any
          // of them.
          stmt.bindString(10, value.getLoggedInUserEmail());
        }
      }
    };
    this.__deletionAdapterOfOriginalEntity = new EntityDeletionOrUpdateAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 1 is the only placeholder; if no row has that id, nothing is deleted and no
        // error is raised.
        return "DELETE FROM `zenvirel_original_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OriginalEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOriginalEntity = new EntityDeletionOrUpdateAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo just this statement and throw, unlike the
        // insert's OR REPLACE, which would delete the clashing row. SET _id and WHERE _id both
        // take the entity's id, so the key never changes: for id 7, positions 1 and 11 are both
        // bound to 7.
        return "UPDATE OR ABORT `zenvirel_original_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`doc_upload_status` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OriginalEntity value) {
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
        if (value.getUploadStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUploadStatus());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLoggedInUserEmail());
        }
        // Position 11 feeds the WHERE clause; reading it from the same getId as position 1 is what
        // keeps the update on the row it started from.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only doc_file_name is matched, with no owner filter, so every row carrying that exact
        // name gets the new page count whichever owner it belongs to; position 1 takes the count
        // and position 2 the name.
        final String _query = "UPDATE zenvirel_original_document SET doc_page_count = ? WHERE doc_file_name= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Owner is position 1 and file id position 2; both must match, and a NULL in either
        // position matches no row.
        final String _query = "DELETE from zenvirel_original_document where doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The name test is = rather than LIKE, so unlike searchOriginalByFileName the % and _
        // characters act as ordinary text here.
        final String _query = "DELETE from zenvirel_original_document where doc_owner = ? and doc_file_name = ?";
        return _query;
      }
    };
  }

  @Override
  public Maybe<Long> insert(final OriginalEntity item) {
    // Each subscription runs the callable again and writes the item again; with OR REPLACE a
    // repeated run replaces the earlier row only when the two clash on a unique key.
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction makes the insert commit whole or not at all: an exception from
        // the adapter skips setTransactionSuccessful, and endTransaction then rolls back.
        __db.beginTransaction();
        try {
          // insertAndReturnId gives back the rowid of the row just written. A primitive long boxes
          // to a non-null Long, so this Maybe emits a value or an error and never completes empty.
          long _result = __insertionAdapterOfOriginalEntity.insertAndReturnId(item);
          // This must come before endTransaction; calling it afterwards would leave the
          // transaction unmarked and the insert discarded.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs whether or not the insert threw, so the transaction begun above is always ended
          // on this thread.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<OriginalTupple>> searchOriginalByFileName(String email, String filename) {
    // LIKE compares against filename exactly as passed and no % is added, so a partial match needs
    // wildcards from the caller. For example "rep%" matches "Report.pdf" and "rep.txt", while
    // plain "rep" matches only a name equal to rep; case is ignored for ASCII letters because
    // SQLite's LIKE is case-insensitive for them by default. There is no ORDER BY, so row order is
    // whatever SQLite yields.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and doc_file_name LIKE ?";
    // acquire takes a statement from Room's shared query pool for two arguments; it is returned
    // only by the finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null email binds SQL NULL, and doc_owner = NULL is never true, so the query emits an empty
    // list rather than failing.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // A null filename also binds NULL, and LIKE against NULL matches nothing, so the emitted list
    // is empty.
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    // The Flowable re-runs the query and emits a fresh list each time this database invalidates
    // the zenvirel_original_document table, so it keeps emitting until it is disposed. Every
    // re-run reuses the statement bound above.
    return RxRoom.createFlowable(__db, false, new String[]{"zenvirel_original_document"}, new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // Each emission opens a new cursor on the same bound statement, so nothing is cached
        // between emissions and every list reflects the table at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are looked up once per run instead of per row; getColumnIndexOrThrow
          // throws IllegalArgumentException if a column is missing, which turns the emission into
          // an error rather than partial data.
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          // The list is pre-sized to the row count so adding rows never regrows it; with no
          // matching rows the result is an empty list, never null.
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop ends once it returns false.
          while(_cursor.moveToNext()) {
            final long _tmpId;
            // _id is read as a long, while the other seven columns are read as strings; a NULL
            // column comes back from getString as a null String.
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            // All seven String arguments share one type, so a swap in this argument order would
            // still compile; it must follow OriginalTupple's constructor parameters exactly.
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading throws, before the error reaches
          // the Flowable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here rather than after each run is what lets the Flowable re-run the bound
        // statement on every table change; the statement goes back to the pool once this Callable
        // is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getRecentOriginalsFilteredByModifiedTime(String email,
      long sTime, long eTime) {
    // Both bounds are inclusive: with sTime 100 and eTime 200, rows at 100 and 200 are kept and
    // 201 is dropped, and sTime above eTime returns nothing. Rows come highest file_modified_time
    // first and LIMIT 20 drops the rest, so of 25 matches the five lowest are left out. COLLATE
    // NOCASE changes the sort only where the compared values are text.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // sTime and eTime are primitive longs, so they bind straight as integers with no null branch.
    _statement.bindLong(_argIndex, sTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eTime);
    // Unlike the search Flowable, this runs the query once per subscription and emits one list;
    // later table changes are not pushed to the subscriber.
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // The query runs on whichever thread subscribes, since Single.fromCallable adds no
        // scheduler of its own.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          // The cursor is closed before the list is emitted, so the returned list holds only
          // copied values and no open database resources.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Because release waits for garbage collection, resubscribing to the same Single reuses
        // the arguments bound when the method was called.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getRecentOriginals(String email) {
    // Same highest-first ordering and 20-row cap as the ranged version, but over all of the
    // owner's rows with no time filter.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL here too, and the Single then emits an empty list.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // This is the only database access in the method; if it throws, the Single emits that
        // error and the finally block still runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          // With fewer than 20 owner rows the list holds them all; LIMIT only trims, it never
          // pads.
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getLatestOriginalsOrderByModifiedTime(String email,
      long sTime, long eTime) {
    // Ascending order puts the lowest file_modified_time first, and there is no LIMIT, so every
    // row in the inclusive range is returned; modified times 300, 100 and 200 come back as 100,
    // 200, 300.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // Position 2 is the lower bound and position 3 the upper; binding them in the other order
    // would return nothing whenever sTime is less than eTime.
    _statement.bindLong(_argIndex, sTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eTime);
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // Reads the whole range in one pass; with no LIMIT, memory use grows with the number of
        // rows in the range.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          // Freed here on every path, including the IllegalArgumentException from a missing
          // column.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getLatestOriginalsOrderByModifiedTime(String email) {
    // Same lowest-first modified-time ordering as the ranged overload, but across every row of the
    // owner, with no bounds and no cap.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // Each subscriber triggers its own run, so two subscribers to one Single cause two
        // separate queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getLatestOriginalsOrderByName(String email, long sTime,
      long eTime) {
    // Filtering uses file_modified_time while ordering uses doc_file_name, both inclusive on the
    // time range. NOCASE makes "apple.pdf" and "Apple.pdf" compare equal, and "Banana" sorts after
    // both; SQLite leaves the order between equal names unspecified.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // The time bounds bind after the email, matching the order of the three placeholders in the
    // SQL.
    _statement.bindLong(_argIndex, sTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eTime);
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // The same cursor-to-OriginalTupple mapping is used as elsewhere; only the SQL string
        // differs between these read methods.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getLatestOriginalsOrderByName(String email) {
    // Name-ascending, case-insensitive order over all the owner's rows, with no time filter and no
    // limit.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // A missing column in the result throws before any row is read, so the Single never emits
        // a partly filled list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getOldestOriginalsOrderByModifiedTime(String email) {
    // Highest file_modified_time first over every row of the owner and with no LIMIT, the same
    // ordering as getRecentOriginals without its 20-row cap.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // All matching rows are read into memory before the Single emits; nothing streams row by
        // row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getOldestOriginalsOrderByModifiedTime(String email,
      long sTime, long eTime) {
    // Ranged form of the previous query, highest first with inclusive bounds and no cap: with
    // times 100, 150 and 250 and a range of 100 to 200, it returns 150 then 100.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eTime);
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // Empty ranges still open and close a cursor; the result is then an empty list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getOldestOriginalsOrderByName(String email, long sTime,
      long eTime) {
    // Names in reverse case-insensitive order within the inclusive modified-time range, so
    // "zeta.pdf" comes before "Alpha.pdf" whatever their case.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, eTime);
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // Each row's values are copied out before moveToNext, since the cursor reuses its position
        // for the next row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<OriginalTupple>> getOldestOriginalsOrderByName(String email) {
    // Reverse case-insensitive name order over all the owner's rows, with no time filter and no
    // limit; a null email again yields an empty list.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return Single.fromCallable(new Callable<List<OriginalTupple>>() {
      @Override
      public List<OriginalTupple> call() throws Exception {
        // The statement bound above is what runs here, so the email passed to this call is fixed
        // for every subscription of the returned Single.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfInt_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
          final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
          final List<OriginalTupple> _result = new ArrayList<OriginalTupple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfInt_id);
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
            _result.add(new OriginalTupple(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount));
          }
          return _result;
        } finally {
          // Closing in finally keeps the cursor from staying open when reading throws, as in every
          // read method here.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only once this Callable is collected; until then the
        // statement stays bound to this call's email.
        _statement.release();
      }
    });
  }
}
