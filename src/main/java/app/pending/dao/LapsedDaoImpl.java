/*
 * Reads and writes rows of the zenvirel_lapsed table through Room and pairs document rows with
 * their rows from zenvirel_lapsed_recipient_document. Writes go through the insertion adapter, two
 * shared prepared statements (the owner-and-file delete and the detail update) and a per-call
 * delete with an IN list, each inside its own transaction. Two lookups run at once on the calling
 * thread. The other readers return RxJava Single or Flowable sources whose Callable reruns a
 * statement bound once, when the method was called. Those readers scan their cursor twice: first
 * to collect the distinct non-null doc_file_id values as keys of a map of empty lists, then, after
 * the private relationship loader has filled those lists from the recipient table, to build
 * DocumentWithRecipients items. The RoomDatabase given to the constructor is the state all members
 * share.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.LapsedEntity;
import app.entity.LapsedRecipientEntity;
import signing.tupple.DocumentSummary;
import signing.tupple.DocumentWithRecipients;
import signing.tupple.PendingTupple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room data access for the zenvirel_lapsed table. Every read that returns DocumentWithRecipients
 * also loads rows from zenvirel_lapsed_recipient_document, matching their pending_file_id to the
 * document's doc_file_id. The match is a string comparison against whatever doc_file_id holds; no
 * foreign key is checked here.
 */
public final class LapsedDaoImpl implements LapsedDao {
  /**
   * The database that each adapter, statement holder and query below is created from and runs on;
   * the begin, success and end calls in the methods act on its current transaction.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Writer for whole entities, used by insert(). As a Room shared statement it keeps one compiled
   * INSERT OR REPLACE and reuses it across calls instead of compiling the SQL on every insert.
   */
  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfLapsedEntity;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfLapsedEntity;

  private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfLapsedEntity;

  /**
   * Holder for the delete keyed by doc_owner and doc_file_id. deleteByRecipientAndPendingFile
   * acquires it, binds both keys and hands it back, so repeated calls reuse one compiled
   * statement.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndFileId;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateFileSizeAndName;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Holder for the detail update keyed by doc_file_id and doc_owner, used by insertRecipient. Its
   * SET list leaves _id, doc_type, doc_file_size and doc_page_count alone, so those columns keep
   * whatever insert() last wrote.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDetails;

  /**
   * Creates the adapters and statement holders on the given database. Only their SQL text is
   * defined here, and a statement is compiled when it is first acquired or used, so building the
   * DAO touches no table.
   */
  public LapsedDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // Room's insert() on this adapter acquires its statement, calls bind() below with the entity
    // and executes it; the anonymous class only supplies the SQL text and that binder.
    this.__insertionAdapterOfLapsedEntity = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the positions bind() fills: 26 placeholders, 1 for
        // _id through 26 for legacy_pending_file_id. nullif(?, 0) stores an id of 0 as NULL
        // instead of 0, while any other id, say 42, is written unchanged. OR REPLACE means a row
        // that already holds a conflicting key, such as _id 42, is removed before the new row is
        // written, so the insert overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `zenvirel_lapsed` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner`,`has_radio_buttons`,`message`,`expiry_time`,`legacy_pending_file_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Object value) {
        // Room calls this untyped overload. The cast forwards to the typed bind below, so a value
        // of any other type stops here with a ClassCastException before the statement runs.
        LapsedEntity obj = (LapsedEntity)value;
        bind(stmt, obj);
      }


      // Fills all 26 positions for one entity. The compiled statement is reused between inserts,
      // and since every position is rebound on each call, no value from the previous entity
      // carries over.
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final LapsedEntity value) {
        // _id is bound as a long with no null branch; together with nullif in the SQL, an id of 0
        // ends up as NULL in the table.
        stmt.bindLong(1, value.getId());
        // The nullable String columns follow this pattern: bindNull when the getter returns null
        // and bindString otherwise, so a missing field is stored as SQL NULL, not as the text
        // "null".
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
        // doc_file_size and doc_page_count are bound as text. The readers below read both back
        // with getString, so whatever string goes in here, such as "12", comes back as that same
        // string.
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
        if (value.getIsOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIsOrdered());
        }
        if (value.getIsInPerson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsInPerson());
        }
        // is_envelope, public_link and envelope_size go through bindLong with no null branch. The
        // readers read the same three columns back with getInt.
        stmt.bindLong(11, value.getIsEnvelope());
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
        // next_recipient_id is filled from getNextSignerId(). The getter and column names differ,
        // so trace this value by position when changing either side.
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
        // doc_owner, the column that every owner filter in this class matches on, is filled from
        // getLoggedInUserEmail(). The readers put it back into the PendingTupple at the same
        // position.
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLoggedInUserEmail());
        }
        // has_radio_buttons is the fourth numeric column, bound through bindLong like positions 11
        // to 13.
        stmt.bindLong(23, value.getHasRadioButtons());
        if (value.getMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMessage());
        }
        if (value.getExpiryTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExpiryTime());
        }
        // Position 26 is the last placeholder in the INSERT. Adding a column means adding a
        // placeholder in createQuery() and a binding at the same index here, or every later
        // position shifts.
        if (value.getLegacyPendingId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLegacyPendingId());
        }
      }

    };
    this.__deletionAdapterOfLapsedEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_lapsed` WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Object value) {
        LapsedEntity obj = (LapsedEntity)value;
        bind(stmt, obj);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final LapsedEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLapsedEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `zenvirel_lapsed` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_in_person` = ?,`is_envelope` = ?,`public_link` = ?,`envelope_size` = ?,`has_markers` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`owner_company` = ?,`owner_logo` = ?,`next_recipient_id` = ?,`pending_status` = ?,`doc_owner` = ?,`has_radio_buttons` = ?,`message` = ?,`expiry_time` = ?,`legacy_pending_file_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Object value) {
        LapsedEntity obj = (LapsedEntity)value;
        bind(stmt, obj);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final LapsedEntity value) {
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
        if (value.getIsOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIsOrdered());
        }
        if (value.getIsInPerson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIsInPerson());
        }
        stmt.bindLong(11, value.getIsEnvelope());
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
        stmt.bindLong(23, value.getHasRadioButtons());
        if (value.getMessage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMessage());
        }
        if (value.getExpiryTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExpiryTime());
        }
        if (value.getLegacyPendingId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLegacyPendingId());
        }
        stmt.bindLong(27, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByOwnerAndFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because the delete matches both doc_owner and doc_file_id, a file id present under two
        // owners loses only the row of the owner passed in. Position 1 is the owner and position 2
        // the file id.
        final String _query = "DELETE from zenvirel_lapsed WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from zenvirel_lapsed WHERE doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCount = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_lapsed SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSizeAndName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_lapsed SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zenvirel_lapsed SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetails = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 20 set the columns in the order written. 21 and 22 feed the WHERE
        // clause as doc_file_id and then doc_owner, which is the order insertRecipient binds in. A
        // file id shared by several owners changes only for the given owner, and when nothing
        // matches, no row changes and no error is raised.
        final String _query = "UPDATE zenvirel_lapsed SET message=?, has_radio_buttons=?, pending_status=?, next_recipient_id=?, owner_logo=?, owner_company=?, owner_last_name=?, owner_first_name=?, owner_email=?, has_markers=?, envelope_size=?, public_link=?, is_envelope=?, is_in_person=?, is_ordered=?, file_modified_time=?, file_created_time=?, doc_file_name=?, expiry_time=?, legacy_pending_file_id = ? WHERE doc_file_id = ? and doc_owner = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity in its own transaction. When the caller is already inside a transaction on
   * this database, Android's SQLite transactions nest, so this write commits only when that outer
   * transaction commits and is rolled back with it otherwise.
   */
  public void insert(final LapsedEntity lapsedEntity) {
    // Room's check that this blocking call is not made from a coroutine context that carries a
    // suspending transaction; it throws when it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The entity is written only between beginTransaction() and setTransactionSuccessful(), so setTransactionSuccessful() is reached only when this write did
      // not throw.
      __insertionAdapterOfLapsedEntity.insert(lapsedEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction() is in finally, so it runs after setTransactionSuccessful() on success and also when the write throws before
      // setTransactionSuccessful().
      __db.endTransaction();
    }
  }

  /**
   * Untyped entry point for callers that hold an Object. A non-LapsedEntity argument throws
   * ClassCastException here, before any transaction begins.
   */
  @Override
  public void insertObject(final Object lapsedEntity) {
    insert((LapsedEntity) lapsedEntity);
  }

  /**
   * Deletes the row or rows of one owner with one file id. A null argument is bound as SQL NULL,
   * and a comparison with NULL is never true, so a null owner or file id deletes nothing and
   * raises no error.
   */
  @Override
  public void deleteByRecipientAndPendingFile(final String wfoRecipientId, final String pendingFileId) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the holder's compiled statement. release() in the finally below gives it
    // back, and that runs even when executeUpdateDelete() throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerAndFileId.acquire();
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wfoRecipientId);
    }
    _argIndex = 2;
    if (pendingFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pendingFileId);
    }
    // Binding is done before the transaction starts; only the execute and the success mark run
    // inside it.
    __db.beginTransaction();
    try {
      // The affected-row count returned here is not passed on. The method returns normally whether
      // zero rows or several were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction(), so the statement goes back to its holder only once the
      // transaction it ran in has been closed.
      __preparedStmtOfDeleteByOwnerAndFileId.release(_stmt);
    }
  }

  /**
   * Returns the file id, name and modified time of each of one owner's documents, read at once on
   * the calling thread without recipients. The SQL has no ORDER BY, so the order is whatever
   * SQLite produces, and a null or unknown owner gives an empty list.
   */
  @Override
  public List<DocumentSummary> listRecipients(final String wfoRecipientId) {
    final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_lapsed WHERE doc_owner = ?";
    // Takes a query object from Room's pool sized for one argument; release() in the finally
    // returns it to the pool.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    // The guard runs after binding and before the query, since binding alone never touches the
    // database.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil for the cursor as returned, with no copying step; the finally below closes
    // it.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // The fixed indexes 0, 1 and 2 match the order of the three columns in the SELECT list.
      // Reordering that list means changing these positions too.
      final int _cursorIndexOfDocumentId = 0;
      final int _cursorIndexOfDocumentFileName = 1;
      final int _cursorIndexOfModifiedTime = 2;
      // Sized to the row count so the list does not grow while it fills. Zero rows give an empty
      // list, not null.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpDocumentId;
        if (_cursor.isNull(_cursorIndexOfDocumentId)) {
          _tmpDocumentId = null;
        } else {
          _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
        }
        final String _tmpDocumentFileName;
        if (_cursor.isNull(_cursorIndexOfDocumentFileName)) {
          _tmpDocumentFileName = null;
        } else {
          _tmpDocumentFileName = _cursor.getString(_cursorIndexOfDocumentFileName);
        }
        final String _tmpModifiedTime;
        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
          _tmpModifiedTime = null;
        } else {
          _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
        }
        // A NULL column stays null in the summary; no default text is put in its place.
        _item = new DocumentSummary(_tmpDocumentId, _tmpDocumentFileName, _tmpModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object goes back to Room's pool after the cursor is closed, so it must not be
      // used once this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the lists stored as values in _map with rows of zenvirel_lapsed_recipient_document whose
   * pending_file_id matches a key. The caller must put a list under every key first. Rows are
   * appended to those lists, keys with no matching row keep an empty list, and rows whose key is
   * not in the map are dropped. The readers call it between their two cursor passes, so the lists
   * are full before any item is built.
   */
  private void __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(
      final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query. A result whose rows all have a NULL doc_file_id, or that has no rows
    // at all, returns here without touching the recipient table.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks of 999 bound parameters
    if (_map.size() > 999) {
      // Each chunk map holds the same ArrayList objects found in _map, so recipients appended
      // during a recursive call land directly in the caller's lists and nothing has to be copied
      // back.
      androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      // Walks _map by index. With 2,500 keys the counter reaches 999 after the 999th key and again
      // after the 1,998th, fetching two full chunks, and the last 502 keys are fetched by the
      // check after the loop, three queries in all.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of exactly 999 keys is not above 999, so the recursive call takes the
        // single-query path below; the counter and the chunk map then start over for the next
        // keys.
        if (_tmpIndex == 999) {
          __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial chunk. With exactly 1,998 keys the counter is 0 here and no
      // extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_tmpInnerMap);
      }
      // Every key has already been fetched through the chunked calls, so the single-query path
      // below must not run again for this map.
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // The order of this SELECT list fixes the constant column indexes 0 to 17 used when reading
    // rows below.
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count` FROM `zenvirel_lapsed_recipient_document` WHERE `pending_file_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma separated: three keys give IN (?,?,?), and the
    // closing parenthesis is added next.
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN placeholders take arguments. The 0 is the count of other parameters, and this
    // query has none.
    final int _argCount = 0 + _inputSize;
    // A pooled query object sized for _argCount arguments; its positions run from 1 to _argCount.
    final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set iteration order, starting at position 1. The order does not matter
    // to IN, but the count must equal the number of placeholders written above.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here. When a reader that opened one calls this, the query runs
    // inside that reader's transaction.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name. getColumnIndex returns -1 when the cursor has no such
      // column; then nothing is added and the finally still closes the cursor.
      final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Constant indexes in the order of the SELECT list above. Index 3 is pending_file_id, the
      // same column as _itemKeyIndex.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCreatedTime = 1;
      final int _cursorIndexOfModifiedTime = 2;
      final int _cursorIndexOfPendingFileId = 3;
      final int _cursorIndexOfRecipientFirstName = 4;
      final int _cursorIndexOfRecipientLastName = 5;
      final int _cursorIndexOfOrderId = 6;
      final int _cursorIndexOfRecipientSignStatus = 7;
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
        // A recipient row with a NULL pending_file_id cannot match any key, so it is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The key is read as text even though the same column is read below as a Long. An integer
        // 42 stored in pending_file_id reads here as "42" and finds the list stored under a
        // doc_file_id of "42".
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // This is null only when the row's key has no entry in _map; such a row is added nowhere.
        final ArrayList<LapsedRecipientEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final LapsedRecipientEntity _item_1;
          final long _tmpId;
          // _id is read with getLong and no null check, unlike the boxed columns below.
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
          // pending_file_id and attachments_count are read into boxed Long values, so a NULL stays
          // null instead of becoming 0.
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
          final String _tmpRecipientSignStatus;
          if (_cursor.isNull(_cursorIndexOfRecipientSignStatus)) {
            _tmpRecipientSignStatus = null;
          } else {
            _tmpRecipientSignStatus = _cursor.getString(_cursorIndexOfRecipientSignStatus);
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
          final Long _tmpAttachmentsCount;
          if (_cursor.isNull(_cursorIndexOfAttachmentsCount)) {
            _tmpAttachmentsCount = null;
          } else {
            _tmpAttachmentsCount = _cursor.getLong(_cursorIndexOfAttachmentsCount);
          }
          // The arguments go to the LapsedRecipientEntity constructor in the same order as the
          // SELECT list.
          _item_1 = new LapsedRecipientEntity(_tmpId,_tmpCreatedTime,_tmpModifiedTime,_tmpPendingFileId,_tmpRecipientFirstName,_tmpRecipientLastName,_tmpOrderId,_tmpRecipientSignStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpRecipientUserId,_tmpRecipientEmail,_tmpOtpType,_tmpCountryCode,_tmpPhoneNumber,_tmpVerificationStatus,_tmpVerificationTime,_tmpAttachmentsCount);
          // The recipient is appended to the list held in the map. Document rows that share a
          // doc_file_id also share this list, so each of them gets this recipient.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every exit, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  /**
   * Returns a Single that, on each subscription, lists one owner's documents by doc_file_name from
   * A to Z ignoring ASCII case, each paired with its recipient rows. The owner is bound once here,
   * so every subscription reruns the same query with the same value.
   */
  @Override
  public io.reactivex.Single findRecipientsByOrder(final String wfoRecipientId) {
    // COLLATE NOCASE makes "apple" and "Apple" equal for sorting, so names that differ only in
    // case sit next to each other with no fixed order between them.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null owner is bound as SQL NULL. doc_owner = NULL is never true, so the Single then emits
    // an empty list.
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    // The Callable runs when the Single is subscribed, not when this method is called, and an
    // exception thrown inside it reaches the subscriber as an error.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // beginTransaction(), setTransactionSuccessful() and endTransaction() bracket both the document query and the recipient query. setTransactionSuccessful() is reached
        // only after both succeed and all rows are mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name in the SELECT * result. getColumnIndexOrThrow throws when
            // one is missing, which fails this call and ends the transaction without marking it
            // successful.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            // The doc_owner column is read into the variable named for the logged-in user's email;
            // it is the same column the WHERE clause matched.
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Maps doc_file_id text to a list that starts empty. The loader fills these lists, and
            // the second pass looks them up by the same text.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRelation = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              // Rows with a NULL doc_file_id get no entry, so no recipients are fetched for them.
              if (_tmpKey != null) {
                // A doc_file_id seen twice keeps the list made for its first row, so both rows
                // later get that one list object.
                if (_collectionRelation.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRelation.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // The first pass left the cursor after the last row. Moving it to -1 lets the next
            // moveToNext() land on row 0 again; without this the second loop would see no rows and
            // the result would be empty.
            _cursor.moveToPosition(-1);
            // Runs the recipient query for all collected keys before any item is built, so each
            // lookup in the second pass finds a list that is already filled.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRelation);
            // getCount() is the number of document rows, and the second pass adds one item per
            // row.
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // pendingFile is left null only when all 26 columns of the row are NULL. A single
              // non-null column, such as _id, is enough to build a PendingTupple.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                // _id is read with getLong and no null check, like the three int columns further
                // down.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                // is_envelope, public_link and envelope_size are read with getInt and no null
                // check, unlike the String columns around them.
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                // The arguments go in table column order, _id first and legacy_pending_file_id
                // last; a column added to the table needs a matching slot here.
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              // Looks up the list the loader filled, using the same doc_file_id text that served
              // as the key in the first pass.
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                _tmpRecipientsCollection = _collectionRelation.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // A NULL doc_file_id falls back to a fresh empty list, so every item is given a
              // non-null recipient list.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              // pendingFile is assigned to the field directly and the recipients go through the
              // setter; both are set before the item joins the result.
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // setTransactionSuccessful() is reached only after every row is mapped. An exception anywhere above skips it,
            // and endTransaction() still runs in the outer finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Outer finally: endTransaction() runs after the cursor is closed, whether call() returns or throws.
          __db.endTransaction();
        }
      }

      // The statement bound at method-call time serves every subscription, so it returns to Room's
      // pool only when this Callable is garbage-collected, not after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable that emits one owner's documents whose doc_file_name matches a LIKE
   * pattern, each with recipients, and emits a fresh list each time Room reports a change to
   * either listed table. The SQL has no ORDER BY, so item order is whatever SQLite returns.
   */
  @Override
  public io.reactivex.Flowable findRecipient(final String wfoRecipientId,
      final String pendingFileName) {
    // pendingFileName is used as the LIKE pattern exactly as passed, with no % added. "report"
    // matches only a name equal to it, ignoring ASCII case, while "%report%" matches any name that
    // contains it; % or _ inside the argument act as wildcards.
    final String _sql = "Select * from zenvirel_lapsed where doc_owner = ? and doc_file_name LIKE ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    // Position 2 is the pattern. A null pattern matches no row, since LIKE NULL yields NULL.
    _argIndex = 2;
    if (pendingFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pendingFileName);
    }
    // Both tables are listed because the result is built from zenvirel_lapsed and
    // zenvirel_lapsed_recipient_document.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"zenvirel_lapsed_recipient_document","zenvirel_lapsed"}, new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // call() is not bracketed by beginTransaction(), setTransactionSuccessful() and endTransaction() here, unlike the createSingle readers.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
        try {
          // Every column index is resolved by name on each emission, because call() runs again
          // after each change to the listed tables.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
          final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // A new key map is built on each run, so lists from one emission are never reused in the
          // next.
          final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
            }
            if (_tmpKey != null) {
              if (_collectionRecipient.get(_tmpKey) == null) {
                final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                _collectionRecipient.put(_tmpKey, _tmpRelation);
              }
            }
          }
          // Rewinds to before row 0 after the key pass, so the building loop sees every row.
          _cursor.moveToPosition(-1);
          // Fills the key lists from the recipient table before the building loop reads them.
          __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
          final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentWithRecipients _item;
            final PendingTupple _tmpPendingFile;
            // Same rule as the other readers: only a row whose 26 columns are all NULL gives a
            // null pendingFile.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpPendingFile = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpPendingFileId;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpPendingFileId = null;
              } else {
                _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              final String _tmpPendingFileName;
              if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                _tmpPendingFileName = null;
              } else {
                _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
              final String _tmpOwnerCompany;
              if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                _tmpOwnerCompany = null;
              } else {
                _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
              _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
            }
            final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
            final String _tmpKey_1;
            // A row with a NULL doc_file_id skips the lookup and gets an empty list below.
            if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
              _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
            } else {
              _tmpRecipientsCollection = null;
            }
            // After this line the list is never null; an unmatched or keyless row gets a new empty
            // list.
            ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
            _item = new DocumentWithRecipients();
            _item.pendingFile = _tmpPendingFile;
            _item.setRecipients(recipients);
            _result.add(_item);
          }
          // The cursor is closed by the finally below after the list is built; only the mapped
          // objects leave this method.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement goes back to the pool only when nothing holds this Callable any more.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents in descending file_modified_time order, each
   * with recipients. The body only reads: one document query and one recipient query per
   * subscription, and no row is removed.
   */
  @Override
  public io.reactivex.Single deleteOrder(final String wfoRecipientId) {
    // DESC puts the row with the greatest file_modified_time first; COLLATE NOCASE only changes
    // how text values that contain letters compare.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    // Each subscription runs call() again with the owner bound above.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // call() is not bracketed by beginTransaction(), setTransactionSuccessful() and endTransaction() here.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
          final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
          final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
          final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
          final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
          final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
          final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          // Key map for this run; its entries start as empty lists and are filled before items are
          // built.
          final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
            }
            if (_tmpKey != null) {
              if (_collectionRecipient.get(_tmpKey) == null) {
                final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                _collectionRecipient.put(_tmpKey, _tmpRelation);
              }
            }
          }
          // Rewind so the item loop below starts at row 0.
          _cursor.moveToPosition(-1);
          // Recipient rows for all keys are loaded here, in one query or, above 999 keys, in
          // chunks of 999.
          __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
          final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentWithRecipients _item;
            final PendingTupple _tmpPendingFile;
            // A row with every column NULL gives a null pendingFile but still produces an item in
            // the result.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
              _tmpPendingFile = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpPendingFileId;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpPendingFileId = null;
              } else {
                _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              final String _tmpPendingFileName;
              if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                _tmpPendingFileName = null;
              } else {
                _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
              final String _tmpOwnerCompany;
              if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                _tmpOwnerCompany = null;
              } else {
                _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
              _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
            }
            final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
            final String _tmpKey_1;
            if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
              _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
            } else {
              _tmpRecipientsCollection = null;
            }
            // Rows that share a doc_file_id are given the same list object, and a keyless row gets
            // its own empty one.
            ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
            _item = new DocumentWithRecipients();
            _item.pendingFile = _tmpPendingFile;
            _item.setRecipients(recipients);
            _result.add(_item);
          }
          // The returned list keeps the SQL order: highest file_modified_time first.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the bound query object to Room's pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents whose file_modified_time lies between fromValue
   * and toValue, sorted by name A to Z ignoring ASCII case, each with recipients. The body only
   * reads rows.
   */
  @Override
  public io.reactivex.Single updateAttachments(final String wfoRecipientId,
      final long fromValue, final long toValue) {
    // Both bounds are inclusive: from 100 to 200 keeps rows whose value is exactly 100 or exactly
    // 200. If fromValue is greater than toValue, no value can pass both tests and the list is
    // empty.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    _argIndex = 2;
    // The bounds are bound as integers at positions 2 and 3; the owner is at position 1.
    _statement.bindLong(_argIndex, fromValue);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toValue);
    // The query runs on each subscription and reuses these three bound values.
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // The transaction holds both reads, so the recipient rows come from the same database
        // state as the document rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // The keys are the distinct non-null doc_file_id values of the rows inside the range.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Back to before row 0 so the item loop reads every row from the start.
            _cursor.moveToPosition(-1);
            // Loads recipients for all in-range documents inside the same transaction as the range
            // query.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // Only an all-NULL row gives a null pendingFile; a row with a non-null _id builds
              // one.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // The list found here is the one the loader filled above.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // Gives a non-null list even to a row whose doc_file_id is NULL.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Marks the read transaction successful only after all items are built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction whether call() returns or throws; a thrown exception then reaches
          // the subscriber as an error.
          __db.endTransaction();
        }
      }

      // The range query is released only at garbage collection, so every resubscription reuses the
      // same bounds.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents whose file_modified_time is between fromValue
   * and toValue inclusive, sorted by name Z to A ignoring ASCII case, each with recipients.
   */
  @Override
  public io.reactivex.Single findInRangeByNameDesc(final String wfoRecipientId,
      final long fromValue, final long toValue) {
    // Same filter as the A-to-Z range reader; only DESC differs, so "beta" comes before "Alpha".
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    _argIndex = 2;
    // fromValue goes to position 2 and toValue to 3; a range from 50 to 50 selects only rows whose
    // value equals 50.
    _statement.bindLong(_argIndex, fromValue);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toValue);
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // Opened inside call(), so each subscription gets its own transaction around both reads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // The distinct non-null file ids of the matched rows become keys with empty lists.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // The rewind is needed because the key pass moved the cursor past the last row.
            _cursor.moveToPosition(-1);
            // Fills the lists keyed above; it must run before the item loop, which only reads
            // them.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // pendingFile is null only for a row whose columns are all NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // Looked up by the same doc_file_id text that built the key map.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // An empty list stands in when the row had no key.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Reached only when every row was mapped without an exception.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction after the inner finally has closed the cursor.
          __db.endTransaction();
        }
      }

      // The bound statement lives as long as this Callable and is released with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing all of one owner's documents, lowest file_modified_time first, each
   * with recipients.
   */
  @Override
  public io.reactivex.Single getPendingFile(final String wfoRecipientId) {
    // ASC puts the smallest file_modified_time first; rows with equal values come in no fixed
    // order.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // Both queries below read under this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keys come from the doc_file_id column of this owner's rows; each starts with an
            // empty list.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Returns the cursor to before row 0 so the building loop starts at the first
            // document.
            _cursor.moveToPosition(-1);
            // Recipients for all keys are fetched here, before the loop that pairs them with
            // documents.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // The all-NULL test decides between a null pendingFile and a built PendingTupple.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // Finds the list filled for this row's doc_file_id.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // Keyless rows get a new empty list here.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Commits the read only after the loop completed for every row.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Always reached, so the transaction never stays open after call() ends.
          __db.endTransaction();
        }
      }

      // Gives the query object back to Room's pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single with the document matching one owner and one file id, paired with its
   * recipients. When no row matches, the Single fails instead of emitting.
   */
  @Override
  public io.reactivex.Single existsForRecipient(final String loggedInUserEmail,
      final String pendingFileId) {
    // There is no ORDER BY, so if more than one row matches, which one counts as first is left to
    // SQLite.
    final String _sql = "SELECT * from zenvirel_lapsed WHERE doc_owner = ? and doc_file_id = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // Position 2 is the file id. A null file id matches no row and leads to the empty-result error
    // below.
    if (pendingFileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pendingFileId);
    }
    return androidx.room.RxRoom.createSingle(new Callable<DocumentWithRecipients>() {
      @Override
      public DocumentWithRecipients call() throws Exception {
        // The transaction covers the lookup and its recipient query.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Every matched row has doc_file_id equal to the id passed in, so this map ends with
            // one key when any row matched and none otherwise.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewind after the key pass; moveToFirst() below also repositions the cursor.
            _cursor.moveToPosition(-1);
            // With one key, the recipient query has a single IN placeholder.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final DocumentWithRecipients _result;
            // Only the first row becomes the result; further matching rows were seen by the key
            // pass but are not returned.
            if (_cursor.moveToFirst()) {
              final PendingTupple _tmpPendingFile;
              // A matched row has a non-null doc_file_id, so this all-NULL branch is not taken
              // here and a PendingTupple is always built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // The single key's list, filled by the loader.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // The document's recipient list, possibly empty, never null.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _result = new DocumentWithRecipients();
              _result.pendingFile = _tmpPendingFile;
              _result.setRecipients(recipients);
            } else {
              // No row matched the owner and file id.
              _result = null;
            }
            // An empty result fails the Single with this exception instead of emitting null.
            // Callers handle "no such document" in the error path. setTransactionSuccessful() is skipped because the
            // throw comes before it.
            if (_result == null) {
              // The message carries the SQL text with its ? placeholders, not the owner or file id
              // that were bound.
              throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Reached only with a non-null result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction on both the value path and the error path.
          __db.endTransaction();
        }
      }

      // The statement is released when the Callable is collected, not after the error or value is
      // delivered.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single with the full list of one owner's documents, name Z to A ignoring ASCII case,
   * each with recipients. It emits the list itself, so a caller that wants a number takes the
   * list's size.
   */
  @Override
  public io.reactivex.Single countPending(final String wfoRecipientId) {
    // Same owner filter as the A-to-Z reader, with DESC on the name; "Zeta" comes before "alpha".
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // Both the document query and the recipient query run inside this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keys are the owner's non-null doc_file_id values, each mapped to an empty list.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // The cursor is moved back before row 0 for the second pass.
            _cursor.moveToPosition(-1);
            // Recipients for every key are loaded before items are built.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // Builds a PendingTupple unless every one of the 26 columns is NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // Retrieves the list the loader filled for this doc_file_id.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // A row without a key receives a new empty list.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Marks success only after the whole list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Closes the transaction whether the list was returned or an exception was thrown.
          __db.endTransaction();
        }
      }

      // Room's pool gets the statement back only at garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents with file_modified_time inside the inclusive
   * range, oldest first, each with recipients.
   */
  @Override
  public io.reactivex.Single getRange(final String wfoRecipientId,
      final long fromValue, final long toValue) {
    // Same filter as the other range readers; ascending order puts a row equal to fromValue, if
    // present, first.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    _argIndex = 2;
    // Lower bound at position 2, upper bound at position 3.
    _statement.bindLong(_argIndex, fromValue);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toValue);
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // The range query and the recipient query share this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            final int _cursorIndexOfNextSignerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // One entry per distinct non-null doc_file_id in the range.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewinds so the item loop starts at the first in-range row.
            _cursor.moveToPosition(-1);
            // Fills the entries above from the recipient table.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // All 26 columns NULL gives a null pendingFile; otherwise a PendingTupple is built.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextSignerId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextSignerId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // The list for this row's doc_file_id, as filled by the loader.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // A NULL doc_file_id gets an empty list here.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Reached only once every in-range row has been mapped.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // The transaction ends after the cursor is closed.
          __db.endTransaction();
        }
      }

      // The statement is released when the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single listing one owner's documents with file_modified_time inside the inclusive
   * range, newest first, each with recipients; the body only reads.
   */
  @Override
  public io.reactivex.Single updateRecipient(final String wfoRecipientId,
      final long fromValue, final long toValue) {
    // DESC on file_modified_time: a row whose value equals toValue, if present, comes first.
    final String _sql = "SELECT * from zenvirel_lapsed where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromValue);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toValue);
    return androidx.room.RxRoom.createSingle(new Callable<List<DocumentWithRecipients>>() {
      @Override
      public List<DocumentWithRecipients> call() throws Exception {
        // Both reads below happen under this transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfPendingFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfPendingFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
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
            final int _cursorIndexOfOwnerCompany = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_company");
            final int _cursorIndexOfOwnerLogo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_logo");
            // next_recipient_id is read into a variable named after the column here; it fills the
            // same PendingTupple slot the other readers fill from their NextSignerId variable.
            final int _cursorIndexOfNextRecipientId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "next_recipient_id");
            final int _cursorIndexOfPendingStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_status");
            final int _cursorIndexOfLoggedInUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final int _cursorIndexOfHasRadioButtons = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Collects the distinct non-null doc_file_id values of the in-range rows.
            final androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>> _collectionRecipient = new androidx.collection.ArrayMap<String, ArrayList<LapsedRecipientEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfPendingFileId);
              }
              if (_tmpKey != null) {
                if (_collectionRecipient.get(_tmpKey) == null) {
                  final ArrayList<LapsedRecipientEntity> _tmpRelation = new ArrayList<LapsedRecipientEntity>();
                  _collectionRecipient.put(_tmpKey, _tmpRelation);
                }
              }
            }
            // Rewinds the cursor for the item-building pass.
            _cursor.moveToPosition(-1);
            // Loads the recipients for the collected keys.
            __fetchRelationshiplapsedRecipientWfoDocumentAsAppEntityLapsedRecipientEntity(_collectionRecipient);
            final List<DocumentWithRecipients> _result = new ArrayList<DocumentWithRecipients>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DocumentWithRecipients _item;
              final PendingTupple _tmpPendingFile;
              // A null pendingFile results only when every column of the row is NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPendingFileId) && _cursor.isNull(_cursorIndexOfPendingFileName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingId)) {
                _tmpPendingFile = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpPendingFileId;
                if (_cursor.isNull(_cursorIndexOfPendingFileId)) {
                  _tmpPendingFileId = null;
                } else {
                  _tmpPendingFileId = _cursor.getString(_cursorIndexOfPendingFileId);
                }
                final String _tmpPendingFileName;
                if (_cursor.isNull(_cursorIndexOfPendingFileName)) {
                  _tmpPendingFileName = null;
                } else {
                  _tmpPendingFileName = _cursor.getString(_cursorIndexOfPendingFileName);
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
                final String _tmpOwnerCompany;
                if (_cursor.isNull(_cursorIndexOfOwnerCompany)) {
                  _tmpOwnerCompany = null;
                } else {
                  _tmpOwnerCompany = _cursor.getString(_cursorIndexOfOwnerCompany);
                }
                final String _tmpOwnerLogo;
                if (_cursor.isNull(_cursorIndexOfOwnerLogo)) {
                  _tmpOwnerLogo = null;
                } else {
                  _tmpOwnerLogo = _cursor.getString(_cursorIndexOfOwnerLogo);
                }
                final String _tmpNextRecipientId;
                if (_cursor.isNull(_cursorIndexOfNextRecipientId)) {
                  _tmpNextRecipientId = null;
                } else {
                  _tmpNextRecipientId = _cursor.getString(_cursorIndexOfNextRecipientId);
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
                _tmpPendingFile = new PendingTupple(_tmpId, _tmpPendingFileId, _tmpPendingFileName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpIsOrdered, _tmpIsInPerson, _tmpIsEnvelope, _tmpPublicLink, _tmpEnvelopeSize, _tmpHasMarkers, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpOwnerCompany, _tmpOwnerLogo, _tmpNextRecipientId, _tmpPendingStatus, _tmpLoggedInUserEmail, _tmpHasRadioButtons, _tmpMessage, _tmpExpiryTime, _tmpLegacyPendingId);
              }
              final ArrayList<LapsedRecipientEntity> _tmpRecipientsCollection;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfPendingFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfPendingFileId);
                // Takes the list filled for this doc_file_id.
                _tmpRecipientsCollection = _collectionRecipient.get(_tmpKey_1);
              } else {
                _tmpRecipientsCollection = null;
              }
              // Rows without a key receive an empty list.
              ArrayList<LapsedRecipientEntity> recipients = _tmpRecipientsCollection != null ? _tmpRecipientsCollection : new ArrayList<>();
              _item = new DocumentWithRecipients();
              _item.pendingFile = _tmpPendingFile;
              _item.setRecipients(recipients);
              _result.add(_item);
            }
            // Success is marked only after the loop completed.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Ends the transaction after the inner finally has closed the cursor.
          __db.endTransaction();
        }
      }

      // The bound range query goes back to the pool when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes one owner's rows whose doc_file_id appears in pendingFileIds. The IN list is sized for
   * this call, so the SQL text differs from call to call.
   */
  @Override
  public void updateRecipientIds(final String wfoRecipientId, final List<String> pendingFileIds) {
    __db.assertNotSuspendingTransaction();
    // Builds the DELETE text from fixed parts plus one placeholder per file id.
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE from zenvirel_lapsed WHERE doc_owner = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and doc_file_id in (");
    // pendingFileIds must not be null, since size() is called on it. Its size sets the placeholder
    // count, so three ids give in (?,?,?).
    final int _inputSize = pendingFileIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly on the database rather than taken from a statement holder, because the
    // placeholder count changes with the list.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The owner takes position 1; a null owner is bound as SQL NULL and then matches no row.
    if (wfoRecipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wfoRecipientId);
    }
    // List item i, counting from 0, goes to position i + 2: ids [a, b, c] fill positions 2, 3 and
    // 4. A null item binds NULL, which no doc_file_id equals.
    _argIndex = 2;
    for (String _item : pendingFileIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs between beginTransaction() and setTransactionSuccessful(); endTransaction() in finally runs on success and on failure.
    __db.beginTransaction();
    try {
      // Removes the matched rows; the count it returns is not passed on to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Tells, on the calling thread, whether a row with this file id and owner exists. The parameters
   * come file id first and owner second, following the SQL rather than the owner-first order of
   * the other methods.
   */
  @Override
  public boolean hasRecipient(final String fileId, final String wfoRecipientId) {
    // EXISTS yields a single row holding 1 when a match is found and 0 otherwise.
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_lapsed WHERE doc_file_id = ? and doc_owner = ?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileId);
    }
    _argIndex = 2;
    if (wfoRecipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wfoRecipientId);
    }
    __db.assertNotSuspendingTransaction();
    // Read at once with no transaction; the answer is one value from one query.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A SELECT EXISTS without FROM returns one row, so moveToFirst() succeeds; the false branch
      // covers a cursor with no row.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // 1 becomes true and 0 becomes false.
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
   * Updates the detail columns of the row matching pendingFileId and loggedInUserEmail through the
   * shared update statement. It adds no row, so a file with no existing row under that owner stays
   * absent, and file size, page count, type and _id keep their stored values.
   */
  @Override
  public void insertRecipient(final String pendingFileName, final String createdTime,
      final String modifiedTime, final String isOrdered, final String isInPerson,
      final int isEnvelope, final int publicLink, final int envelopeSize, final String hasMarkers,
      final String ownerEmail, final String ownerFirstName, final String ownerLastName,
      final String ownerCompany, final String ownerLogo, final String nextRecipientId,
      final String pendingStatus, final int hasRadioButtons, final String message,
      final String expiryTime, final String legacyPendingId, final String pendingFileId,
      final String loggedInUserEmail) {
    // Same blocking-call guard as the other writers.
    __db.assertNotSuspendingTransaction();
    // acquire() takes the holder's compiled statement; it is released in the finally after
    // endTransaction().
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
    // The arguments are bound in SET-list order, not signature order: message first at 1,
    // pendingFileName at 18, and pendingFileId and loggedInUserEmail last at 21 and 22 for the
    // WHERE clause.
    int _argIndex = 1;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    // hasRadioButtons is an int bound with bindLong, so a value of 1 is stored as 1.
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
    if (ownerLogo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerLogo);
    }
    _argIndex = 6;
    if (ownerCompany == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerCompany);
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
    // The three int flags are bound in reverse of the signature: envelopeSize at 11, publicLink at
    // 12, isEnvelope at 13, matching envelope_size, public_link and is_envelope in the SQL.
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
    // modifiedTime at 16 comes before createdTime at 17 because file_modified_time comes first in
    // the SET list.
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
    // pendingFileName sets doc_file_name; the match itself does not use the name.
    if (pendingFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pendingFileName);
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
    // The WHERE keys: file id at 21 and owner at 22. A null in either binds NULL, and then no row
    // matches and nothing is updated.
    if (pendingFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pendingFileId);
    }
    _argIndex = 22;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    // Binding is complete before the transaction begins; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // Executes the update between beginTransaction() and setTransactionSuccessful(). When no row matches the file id and owner,
      // nothing is written and nothing is thrown.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement returns to its holder in the same finally, after endTransaction(), even when execution
      // throws. A second concurrent caller may therefore get another statement rather than this
      // one.
      __preparedStmtOfUpdateDetails.release(_stmt);
    }
  }

  /**
   * Returns the immutable empty list from Collections; trying to add to it throws
   * UnsupportedOperationException.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }
}
