/*
 * Stores and reads rows of one SQLite table of document records through Room, with each row keyed
 * by _id and scoped to an owner value in doc_owner. Writes go through an insert-or-replace adapter
 * or through shared prepared statements that are acquired, bound, run inside a begin,
 * mark-successful, end transaction, and then released. Reads take a pooled RoomSQLiteQuery per
 * call and map each cursor row by fixed column index into an OriginalDocumentInfo or a
 * DocumentSummary. Eight list reads are deferred in an RxJava Single, one is a Flowable tied to
 * table changes, and the other three run at once on the calling thread.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import app.entity.OriginalEntity;
import signing.tupple.DocumentSummary;
import signing.tupple.OriginalDocumentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the zenvirel_original_document table. Every statement object is built once in this
 * constructor and reused by the methods below. Column names and placeholder order are fixed only
 * in the SQL text, so a change to the table must be repeated here.
 */
public final class OriginalDocumentDaoImpl implements OriginalDocumentDao {
  /**
   * Database handle shared by every adapter, shared statement and query in this class; all
   * transactions and cursors are opened through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole OriginalEntity as one row with INSERT OR REPLACE; insert is the method that
   * runs it.
   */
  private final androidx.room.EntityInsertionAdapter<OriginalEntity> __insertionAdapterOfOriginalEntity;

  /**
   * Deletes one row chosen only by the entity's _id; no other field of the entity takes part in
   * the match.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<OriginalEntity> __deletionAdapterOfOriginalEntity;

  /**
   * Rewrites all ten columns of the row whose _id equals the entity's id, aborting on a constraint
   * conflict.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<OriginalEntity> __updateAdapterOfOriginalEntity;

  /**
   * Shared DELETE keyed on owner and file id; deleteRecipient binds the owner at position 1 and
   * the file id at position 2.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndFileId;

  /**
   * Shared UPDATE of page count for every row with a given file name; doc_owner is not in its
   * WHERE clause, so rows of all owners with that name change together.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePageCountByName;

  /**
   * Shared UPDATE of page count limited to rows matching both an owner and a file id;
   * insertRecipient runs it lazily.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePageCountByOwnerAndFileId;

  /**
   * Shared DELETE of every row whose owner and file id both match the bound values.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteOwnerFile;

  /**
   * Shared DELETE of every row whose owner and file name both match the bound values.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndName;

  /**
   * Shared UPDATE that sets modified time and file name together on rows picked by owner and file
   * id; updateVerification runs it.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateModifiedTimeAndName;

  /**
   * Shared UPDATE of the stored size on rows picked by owner and file id; updateRecipient runs it.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Shared UPDATE that renames rows by their current name and sets their modified time; with no
   * owner filter, same-named rows of every owner change together.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateNameAndModifiedTime;

  /**
   * Builds every adapter and shared statement over the given database. The SQL text is only
   * compiled when a statement is first acquired, so a mistake in a query string shows up at first
   * use rather than when this object is created.
   */
  public OriginalDocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOriginalEntity = new androidx.room.EntityInsertionAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so getId() 0 writes NULL into _id while
        // getId() 7 writes 7. OR REPLACE means a row that clashes with an existing one on a unique
        // or primary key is removed and this one written instead of the insert failing.
        return "INSERT OR REPLACE INTO `zenvirel_original_document` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`doc_upload_status`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Fills the ten placeholders from one entity each time the adapter runs; the statement
      // object is reused, so every position is rebound on every call.
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          OriginalEntity entity) {
        // Positions 1 to 10 follow the column list in createQuery; moving a column in the SQL
        // needs the same move here, or values land in the wrong columns without any error.
        statement.bindLong(1, entity.getId());
        // bindString on Android does not accept null, so each nullable string field branches to
        // bindNull and is stored as SQL NULL.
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
          // Size is kept as a string and bound as text, for example "2048", not as a number.
          statement.bindString(7, entity.getSize());
        }
        if (entity.getPageCount() == null) {
          statement.bindNull(8);
        } else {
          // Page count is likewise a string, so a count of 12 is bound as "12".
          statement.bindString(8, entity.getPageCount());
        }
        if (entity.getUploadStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUploadStatus());
        }
        if (entity.getLoggedInUserEmailValue() == null) {
          // The owner column takes the entity's logged-in user value; the read queries below
          // filter on this column.
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLoggedInUserEmailValue());
        }
      }
    };
    this.__deletionAdapterOfOriginalEntity = new androidx.room.EntityDeletionOrUpdateAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is bound, so a detached entity with the right id is enough to delete its row.
        return "DELETE FROM `zenvirel_original_document` WHERE `_id` = ?";
      }

      // Binds the single _id placeholder from the entity; the rest of the entity is not read.
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          OriginalEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfOriginalEntity = new androidx.room.EntityDeletionOrUpdateAdapter<OriginalEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this one statement on a constraint violation and undoes its changes,
        // leaving earlier statements in the same transaction in place.
        return "UPDATE OR ABORT `zenvirel_original_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`doc_upload_status` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement,
          OriginalEntity entity) {
        // Position 1 rewrites _id with the entity's own id, so the key stays the same when the
        // update succeeds.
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
        if (entity.getUploadStatus() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUploadStatus());
        }
        if (entity.getLoggedInUserEmailValue() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLoggedInUserEmailValue());
        }
        // Position 11 is the WHERE value; with id 7 the row with _id 7 is updated, and if no such
        // row exists nothing changes and no error is raised.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row matching both values is deleted, so duplicates of one owner and file id are
        // all removed in one run.
        final String _query = "DELETE from zenvirel_original_document WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCountByName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_original_document SET doc_page_count = ? WHERE doc_file_name= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCountByOwnerAndFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_original_document SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOwnerFile = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from zenvirel_original_document where doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from zenvirel_original_document where doc_owner = ? and doc_file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateModifiedTimeAndName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is new modified time, new file name, owner, then file id.
        final String _query = "UPDATE zenvirel_original_document SET file_modified_time = ?, doc_file_name =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_original_document SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNameAndModifiedTime = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new name, 2 the new modified time and 3 the current name that
        // selects the rows.
        final String _query = "UPDATE zenvirel_original_document SET doc_file_name = ?, file_modified_time = ? WHERE doc_file_name = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections as a raw List; calling add on it
   * throws UnsupportedOperationException.
   */
  public static List emptyDocuments() {
    return Collections.emptyList();
  }

  /**
   * Writes one entity on the calling thread inside its own transaction, replacing any clashing
   * row.
   */
  @Override
  public void insert(final OriginalEntity data) {
    // Room refuses a blocking call here while a coroutine transaction is active on this thread,
    // which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means a failure part way through leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, calls bind with this entity, executes the
      // insert and releases the statement.
      __insertionAdapterOfOriginalEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // If insert threw, the success mark was never set, so endTransaction rolls the work back
      // before the exception leaves this method.
      __db.endTransaction();
    }
  }

  /**
   * Defers a read of every row for one owner until subscription, emitting them newest modified
   * time first as a single list.
   */
  @Override
  public io.reactivex.Single observeSigned(final String loggerEmail) {
    // Upload status and owner are not selected, matching the eight-argument OriginalDocumentInfo
    // constructor. Modified time is ordered as text with NOCASE, so in descending order "9" sorts
    // before "10" because characters are compared left to right.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    // Takes a query object with one argument slot from Room's shared pool; it must be released to
    // go back to the pool.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner binds NULL, and doc_owner = NULL is never true in SQL, so the Single then emits
    // an empty list.
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    // The argument is bound once here, outside the callable, so every subscription reruns the same
    // bound query against current data.
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          // Runs the query without a cancellation signal and without copying the cursor into
          // memory first.
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            // The cursor's row count sizes the list, so an empty result produces an empty list,
            // never null.
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              // Column indexes follow the SELECT list: 0 is _id, 1 file id, 2 name, 3 type, 4
              // created time, 5 modified time, 6 size and 7 page count.
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              // Each text column is checked for NULL before reading, so a NULL in the database
              // reaches OriginalDocumentInfo as a Java null.
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              // Constructor arguments follow the same order as the SELECT list; changing one side
              // alone would shift values into the wrong fields.
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            // The cursor is closed even when mapping throws; the statement is kept, since another
            // subscription may run this callable again.
            _cursor.close();
          }
        }

        // The pooled statement is released only when the callable itself is garbage collected,
        // because any later subscription still needs it bound.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Answers immediately on the calling thread whether at least one row matches both bound values.
   */
  @Override
  public boolean exists(final String loggerEmail, final String filename) {
    // EXISTS yields exactly one row holding 1 or 0, so the query never returns the matching rows
    // themselves.
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_original_document WHERE doc_file_name = ? and doc_owner = ?)";
    // Two argument slots: position 1 compares against doc_file_name and position 2 against
    // doc_owner.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    // Checked after binding but before touching the database, so a forbidden coroutine-transaction
    // call fails before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The false branch guards an empty cursor; with EXISTS one row is expected, giving 1 for
      // true and 0 for false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero integer reads as true, so a stored 1 becomes true and 0 becomes false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released here, since this read is finished
      // when the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Defers a read of one owner's rows whose modified time lies within a range, emitting them with
   * names sorted Z to A ignoring ASCII case.
   */
  @Override
  public io.reactivex.Single observeOrders(final String loggerEmail,
      final long startCal, final long endCal) {
    // Both bounds are inclusive: with start 100 and end 200, rows with modified time 100 or 200
    // are included. NOCASE descending puts "Banana" before "apple".
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    // The range bounds are bound as integers, while the insert path writes modified time as text.
    _statement.bindLong(_argIndex, startCal);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCal);
    // Nothing runs until subscription; each subscriber gets its own query run over the same three
    // bound values.
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            // Rows are mapped by the same fixed column indexes as in observeSigned, since the
            // SELECT list is identical.
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // Returns the pooled three-argument statement to Room once the callable can no longer be
        // subscribed again.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Defers a read of all of one owner's rows, emitting the full list with names sorted Z to A
   * ignoring ASCII case.
   */
  @Override
  public io.reactivex.Single observeCount(final String loggerEmail) {
    // Same columns and owner filter as observeSigned; only the ORDER BY differs, here on file name
    // descending.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // The statement lives as long as the Single that owns this callable and is released on
        // collection.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Defers a range read of one owner's rows and emits them oldest modified time first.
   */
  @Override
  public io.reactivex.Single observeVerification(final String loggerEmail,
      final long startCal, final long endCal) {
    // The range filter matches observeOrders, but rows sort ascending by modified time compared as
    // text, so "10" precedes "9".
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startCal);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCal);
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // Released on garbage collection for the same reason as in the other deferred reads.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Defers a read of all of one owner's rows with names sorted A to Z ignoring ASCII case, so
   * "apple" comes before "Banana".
   */
  @Override
  public io.reactivex.Single observeEmail(final String loggerEmail) {
    // Only the ORDER BY distinguishes this query from observeCount, which sorts the same rows in
    // the opposite direction.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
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

  /**
   * Defers a range read of one owner's rows and emits them newest modified time first.
   */
  @Override
  public io.reactivex.Single observeAttachments(final String loggerEmail,
      final long startCal, final long endCal) {
    // Same filter as observeOrders with inclusive bounds; rows sort by modified time as text in
    // descending order.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startCal);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCal);
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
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

  /**
   * Defers a range read of one owner's rows sorted by name A to Z ignoring ASCII case.
   */
  @Override
  public io.reactivex.Single observeRecipientsInRange(final String loggerEmail,
      final long startCal, final long endCal) {
    // Inclusive bounds as in the other range reads; start greater than end matches nothing, giving
    // an empty list.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startCal);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endCal);
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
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

  /**
   * Defers a read of all of one owner's rows sorted oldest modified time first.
   */
  @Override
  public io.reactivex.Single observeStatus(final String loggerEmail) {
    // Same filter as observeSigned with the order reversed: modified time ascending, compared as
    // text with NOCASE.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    return RxRoom.createSingle(new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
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

  /**
   * Deletes, on the calling thread, every row matching the given owner and file id.
   */
  @Override
  public void deleteRecipient(final String loggerEmail, final String fileId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement, or a fresh one if another caller currently
    // holds it, so concurrent calls do not share bindings.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndFileId.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens; a null owner binds NULL, and then no row can
    // match.
    if (loggerEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // A single statement still runs in an explicit transaction, so it either applies fully or not
    // at all.
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; deleting zero rows is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, in finally, so the cached statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteByOwnerAndFileId.release(_stmt);
    }
  }

  /**
   * Reads, on the calling thread, file id, name and modified time for every row of one owner, as
   * DocumentSummary values in a raw List.
   */
  @Override
  public List getRecipientIds(final String loggerEmail) {
    // No ORDER BY, so the order of the returned summaries is whatever SQLite produces and must not
    // be relied on.
    final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_original_document WHERE doc_owner = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    __db.assertNotSuspendingTransaction();
    // Runs straight away on the caller's thread; calling it from the main thread blocks until the
    // query completes.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Summary fields are filled from columns 0, 1 and 2 in that order: file id, name, modified
      // time.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpFirst;
        if (_cursor.isNull(0)) {
          _tmpFirst = null;
        } else {
          _tmpFirst = _cursor.getString(0);
        }
        final String _tmpSecond;
        if (_cursor.isNull(1)) {
          _tmpSecond = null;
        } else {
          _tmpSecond = _cursor.getString(1);
        }
        final String _tmpThird;
        if (_cursor.isNull(2)) {
          _tmpThird = null;
        } else {
          _tmpThird = _cursor.getString(2);
        }
        _item = new DocumentSummary(_tmpFirst,_tmpSecond,_tmpThird);
        _result.add(_item);
      }
      // An owner with no rows yields an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      // Cursor and pooled statement are both released before the method returns, even if mapping
      // throws.
      _statement.release();
    }
  }

  /**
   * Answers immediately whether a row exists with the given file name and owner, with the owner
   * compared ignoring ASCII case.
   */
  @Override
  public boolean hasRecipient(final String filename, final String secret) {
    // COLLATE NOCASE attaches to the owner comparison only, so owner "ABC" matches a stored "abc"
    // while the file name must match exactly.
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_original_document WHERE doc_file_name = ? and doc_owner = ? COLLATE NOCASE)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    _argIndex = 2;
    if (secret == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, secret);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The single EXISTS value is turned into a boolean, 1 giving true and 0 giving false.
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
   * Returns a Flowable list of one owner's rows whose name matches a LIKE pattern, emitted anew
   * each time the table changes.
   */
  @Override
  public io.reactivex.Flowable findRecipient(final String loggerEmail,
      final String fileId) {
    // LIKE treats % and _ in the bound value as wildcards, so "a%" matches every name starting
    // with a, and by default it ignores ASCII case.
    final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count from zenvirel_original_document where doc_owner = ? and doc_file_name LIKE ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggerEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The second value is used as the LIKE pattern against doc_file_name; a null pattern binds
      // NULL and matches no rows.
      _statement.bindString(_argIndex, fileId);
    }
    // Re-runs the query whenever the table changes
    return RxRoom.createFlowable(__db, false, new String[]{"zenvirel_original_document"}, new Callable<List<OriginalDocumentInfo>>() {
        @Override
        public List<OriginalDocumentInfo> call() throws Exception {
          // Each table change reruns this same bound query and maps a fresh cursor, so subscribers
          // see whole new lists, not deltas.
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
          try {
            final List<OriginalDocumentInfo> _result = new ArrayList<OriginalDocumentInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final OriginalDocumentInfo _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              final String _tmpFileId;
              if (_cursor.isNull(1)) {
                _tmpFileId = null;
              } else {
                _tmpFileId = _cursor.getString(1);
              }
              final String _tmpName;
              if (_cursor.isNull(2)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(2);
              }
              final String _tmpType;
              if (_cursor.isNull(3)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(3);
              }
              final String _tmpCreatedTime;
              if (_cursor.isNull(4)) {
                _tmpCreatedTime = null;
              } else {
                _tmpCreatedTime = _cursor.getString(4);
              }
              final String _tmpModifiedTime;
              if (_cursor.isNull(5)) {
                _tmpModifiedTime = null;
              } else {
                _tmpModifiedTime = _cursor.getString(5);
              }
              final String _tmpSize;
              if (_cursor.isNull(6)) {
                _tmpSize = null;
              } else {
                _tmpSize = _cursor.getString(6);
              }
              final String _tmpPageCount;
              if (_cursor.isNull(7)) {
                _tmpPageCount = null;
              } else {
                _tmpPageCount = _cursor.getString(7);
              }
              _item = new OriginalDocumentInfo(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        // The statement outlives single runs because the Flowable reruns it; it is released only
        // when the callable is collected.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
  }

  /**
   * Returns a Completable that, on each subscription, runs the shared page-count update and
   * completes, or signals an error if the update throws.
   */
  @Override
  public io.reactivex.Completable insertRecipient(final String pageCount,
      final String fileId, final String loggerEmail) {
    // Nothing is acquired or bound until subscription, so subscribing twice runs the update twice.
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired inside the callable, on the subscribing thread, not when the
        // Completable is built.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCountByOwnerAndFileId.acquire();
        int _argIndex = 1;
        if (pageCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pageCount);
        }
        _argIndex = 2;
        if (fileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileId);
        }
        _argIndex = 3;
        if (loggerEmail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, loggerEmail);
        }
        // This path has no coroutine-transaction check before opening its transaction, unlike the
        // blocking writers.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          // Released in finally, after endTransaction, so a failed update still returns the cached
          // statement.
          __preparedStmtOfUpdatePageCountByOwnerAndFileId.release(_stmt);
        }
        // Callable<Void> must return a value; null is the only Void value and tells fromCallable
        // the work completed.
        return null;
      }
    });
  }

  /**
   * Runs, on the calling thread, the shared update that sets modified time and file name on rows
   * picked by owner and file id.
   */
  @Override
  public void updateVerification(final String loggerEmail,
      final String uploadStatus, final String fileName,
      final String modifiedTime) {
    __db.assertNotSuspendingTransaction();
    // Arguments fill placeholders 1 to 4 in declared order against the SET-then-WHERE order in the
    // shared statement's SQL text.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModifiedTimeAndName.acquire();
    int _argIndex = 1;
    if (loggerEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 2;
    if (uploadStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadStatus);
    }
    _argIndex = 3;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 4;
    if (modifiedTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedTime);
    }
    // Executes inside its own transaction; any number of matching rows, including zero, is
    // accepted.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction first and then releasing keeps the statement from being reused
      // while still bound to this call's values.
      __db.endTransaction();
      __preparedStmtOfUpdateModifiedTimeAndName.release(_stmt);
    }
  }

  /**
   * Sets the stored size, on the calling thread, for rows matching the given owner and file id.
   */
  @Override
  public void updateRecipient(final String sizeInBytes, final String loggerEmail,
      final String fileId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSize.acquire();
    int _argIndex = 1;
    // The size is bound as text, so "2048" is stored as the string "2048", the same way the insert
    // adapter writes it.
    if (sizeInBytes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sizeInBytes);
    }
    _argIndex = 2;
    if (loggerEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 3;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    // An owner and file id with no row leave the table unchanged and raise no error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSize.release(_stmt);
    }
  }

  /**
   * Runs, on the calling thread, the shared rename statement that selects rows by current name and
   * sets name and modified time.
   */
  @Override
  public void saveRecipient(final String fileId, final String loggerEmail,
      final String fileName) {
    __db.assertNotSuspendingTransaction();
    // Arguments fill placeholders 1 to 3 in declared order, matching the new-name, new-time,
    // current-name order of the SQL text.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameAndModifiedTime.acquire();
    int _argIndex = 1;
    if (fileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileId);
    }
    _argIndex = 2;
    if (loggerEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggerEmail);
    }
    _argIndex = 3;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    // Because rows are picked by name alone, one call can change rows belonging to several owners
    // inside this one transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The cached statement goes back to the shared slot here, so the next caller reuses it
      // rather than compiling a new one.
      __preparedStmtOfUpdateNameAndModifiedTime.release(_stmt);
    }
  }
}
