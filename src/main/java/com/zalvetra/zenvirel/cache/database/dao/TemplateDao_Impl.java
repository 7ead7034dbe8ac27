/*
 * Stores template documents and their roles in SQLite through Room, and hands the results to
 * callers as RxJava Maybe, Single and Flowable values. The constructor builds each write adapter
 * and reusable statement once; each later call only binds values and runs them. Every read binds
 * its arguments when the method is called, then runs a callable that opens a transaction and reads
 * the matching template rows in two passes. The first pass gathers the distinct doc_file_id values
 * into a map. One batched query against the role table fills that map, and the second pass pairs
 * each template row with its list. That map is the only state the two passes share, and the cursor
 * must be rewound between them. Owner filters use doc_owner = ?, so a null owner matches no row
 * and yields an empty list.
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

import com.zalvetra.zenvirel.cache.database.entity.TemplateEntity;
import com.zalvetra.zenvirel.cache.database.entity.TemplateRoleEntity;
import com.zalvetra.zenvirel.cache.database.tupple.TemplateAndRoleTupple;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room DAO for zenvirel_template_document. Every read pairs each template row with its roles from
 * zenvirel_template_role, matched on doc_file_id.
 */
@SuppressWarnings("unchecked")
public final class TemplateDao_Impl implements TemplateDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; the read
   * and insert callables also begin and end their transactions on it, so every one of them must
   * see the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL and binding are defined in the constructor; insert() uses it to write
   * one TemplateEntity and get back the row id SQLite reports.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTemplateEntity;

  /**
   * Delete adapter that removes a template row by _id alone, so the other fields of the entity
   * passed in play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemplateEntity;

  /**
   * Update adapter that rewrites all sixteen columns of the row whose _id equals the entity's id,
   * overwriting stored values with whatever the entity holds, nulls included.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTemplateEntity;

  /**
   * Reusable statement that sets doc_page_count on the rows matching an owner and a doc_file_id;
   * the SQL is fixed once and only the three values change from use to use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Reusable statement that sets hash, is_public and link in one UPDATE for the rows matching an
   * owner and a doc_file_id, so the three fields are always changed together.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTemplateLinkShareFields;

  /**
   * Reusable statement that sets doc_file_size and matches on owner, doc_file_id and
   * doc_file_name, so a row whose stored name differs is left alone even when its file id matches.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Reusable statement that deletes an owner's rows with a given doc_file_id; its SQL touches only
   * zenvirel_template_document, so rows in zenvirel_template_role are left as they are.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Builds every adapter and shared statement against the one database passed in; building them
   * runs no SQL, which happens only when a DAO method uses one of them.
   */
  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEntity = new EntityInsertionAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any existing row that clashes on a primary or unique key and
        // writes the new one in its place instead of failing. nullif(?, 0) turns an id of 0 into
        // NULL and keeps any other id, so an entity with id 0 is never stored under the literal
        // key 0.
        return "INSERT OR REPLACE INTO `zenvirel_template_document`(`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_owned`,`is_public`,`is_shared`,`link`,`message`,`hash`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the sixteen entity values to placeholders 1 to 16 in the column order of the INSERT
      // above. If that column list or this binding order changes on one side only, values land in
      // the wrong columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
        // The id is a primitive long, so it is bound with no null check; an id of 0 reaches nullif
        // and is stored as NULL, while an id of 42 is stored as 42 and may replace row 42.
        stmt.bindLong(1, value.getId());
        // Each nullable String is checked first so that a missing value goes to SQL as NULL
        // through bindNull rather than through bindString.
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
        // The four flag fields are nullable Integers: null is stored as SQL NULL and any other
        // value as an integer, so null, 0 and 1 stay three separate stored states that the reads
        // below rebuild as such.
        final Integer _tmp;
        _tmp = value.isOrdered();
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.isOwned();
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.isPublic();
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.isShared();
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        if (value.getLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLink());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessage());
        }
        if (value.getHash() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHash());
        }
        // Placeholder 16 fills doc_owner from getLoggedInUserEmail; every owner filter in the
        // queries and shared statements of this class compares against this column, so an entity
        // saved with a null owner is never returned by them.
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLoggedInUserEmail());
        }
      }
    };
    // Delete adapter keyed on the primary key only; deleting an entity whose id matches no row
    // changes nothing.
    this.__deletionAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_template_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
        // Only the id is bound, matching the single placeholder in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    // Full-row update keyed on the entity's id: every column is overwritten, so a partly filled
    // entity wipes the columns it leaves null.
    this.__updateAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this one statement and undoes its own change when a constraint
        // fails. The SET list also writes _id, but the same id is bound to the WHERE clause, so
        // the key stays as it was.
        return "UPDATE OR ABORT `zenvirel_template_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_owned` = ?,`is_public` = ?,`is_shared` = ?,`link` = ?,`message` = ?,`hash` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity value) {
        // Placeholders 1 to 16 follow the same order as the insert binding; placeholder 17 is the
        // WHERE id bound at the end.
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
        final Integer _tmp;
        _tmp = value.isOrdered();
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.isOwned();
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.isPublic();
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.isShared();
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        if (value.getLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLink());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessage());
        }
        if (value.getHash() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHash());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLoggedInUserEmail());
        }
        // Binds the id a second time, for the WHERE clause; because placeholder 1 holds the same
        // value, the matched row keeps its key, and an id that matches no row updates nothing.
        stmt.bindLong(17, value.getId());
      }
    };
    // Shared statements compile their SQL on first use and rebind it on each later use;
    // placeholders are positional, so the caller's binding order must follow the ? order in each
    // query.
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is page count, owner, file id. Every row of that owner with that file
        // id is updated, so if two rows share a file id both get the new count.
        String _query = "UPDATE zenvirel_template_document SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTemplateLinkShareFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is hash, is_public, link, owner, file id. With a null owner or file id
        // no row changes, because a comparison with NULL is never true in SQL.
        String _query = "UPDATE zenvirel_template_document SET hash = ?, is_public = ?, link = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Owner, file id and name must all match before the size changes; if the stored name
        // differs from the one passed in, for example after a rename, the statement updates zero
        // rows.
        String _query = "UPDATE zenvirel_template_document SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this owner and file id, not only one; placeholder 1 is the owner
        // and placeholder 2 the file id.
        String _query = "DELETE from zenvirel_template_document WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns a Maybe whose callable runs only on subscription, and again on each subscription, so
   * subscribing twice inserts the entity twice (the second time replacing the first on a key
   * clash).
   */
  @Override
  public Maybe<Long> insert(final TemplateEntity item) {
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs inside a transaction: if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back, so no
        // partial row stays behind.
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the row id SQLite reports for the row just written; the boxed
          // value is never null, so the Maybe emits a value rather than completing empty.
          long _result = __insertionAdapterOfTemplateEntity.insertAndReturnId(item);
          // Must run before endTransaction, which commits only when this was called; moving it
          // after the return or dropping it would roll every insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and failure alike, so the transaction opened above is always closed
          // and the connection is not left inside it.
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits one owner's templates whose name matches a LIKE pattern, each with its roles. It emits
   * again whenever zenvirel_template_role or zenvirel_template_document changes. The pattern is
   * used as given, with no % added: "inv" matches only a name equal to "inv" ignoring ASCII case,
   * while "%inv%" matches any name containing it.
   */
  @Override
  public Flowable<List<TemplateAndRoleTupple>> searchTemplatesByFileName(String ownerId,
      String fileNameToSearch) {
    // Owner and pattern are bound as values, not joined into the SQL text, so quotes or % in them
    // act only as data and LIKE wildcards. There is no ORDER BY, so rows come back in whatever
    // order SQLite returns them.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and doc_file_name LIKE ?";
    // Takes a query object with room for two arguments from RoomSQLiteQuery's pool; it must stay
    // bound for as long as the Flowable can re-run, and is handed back only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 is the owner; a null owner is bound as NULL, and since doc_owner = NULL is
    // never true the emitted list is then empty.
    int _argIndex = 1;
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerId);
    }
    // Placeholder 2 is the pattern; a null pattern makes LIKE yield NULL for every row, so again
    // no row matches.
    _argIndex = 2;
    if (fileNameToSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileNameToSearch);
    }
    // The table array decides which changes make RxRoom run call() again. The result depends on
    // both tables, so if zenvirel_template_role were left out, role edits would stay unseen until
    // some template row changed.
    return RxRoom.createFlowable(__db, true, new String[]{"zenvirel_template_role","zenvirel_template_document"}, new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // The template query and the role query run inside one transaction, so both read the same
        // committed state of the database and the roles belong to the template rows just read.
        __db.beginTransaction();
        try {
          // The cursor is walked twice, first to collect keys and then to build results, so it
          // must support moving back before the first row.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws here instead of letting the loops below read the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
            final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
            final int _cursorIndexOfIsOrdered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Map from doc_file_id to that template's roles; each value starts as an empty list
            // that the role fetch fills in place, and this map is what the two cursor passes
            // share.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // First pass: collects each distinct non-null doc_file_id. Example: rows with file ids
            // A, B, A and NULL give a map with just the keys A and B, each holding an empty list.
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                // The get check handles duplicates: a second row with file id A keeps the list
                // already stored rather than replacing it with a new one.
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewinds to before the first row; without it the second loop's first moveToNext would
            // find the cursor already past the last row and build an empty result.
            _cursor.moveToPosition(-1);
            // Fills every list in the map with one IN query per chunk of keys, instead of one role
            // query per template row; it must run after the first pass has gathered all the keys
            // and before any tuple is built.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            // Sized to the row count because exactly one tuple is added per cursor row, whether or
            // not its entity turns out null.
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Second pass: builds one tuple per row in cursor order, which is the order the result
            // list keeps.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              // All sixteen columns are tested for NULL so that the entity is dropped only when
              // the whole row is empty, not when some fields are.
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Only when every column is NULL does the tuple carry a null entity; a row with any
              // single value, such as just its _id, still gets a full TemplateEntity with nulls in
              // the other fields.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                // The explicit isNull check lets a NULL flag come back as a null Integer rather
                // than as whatever number getInt would produce, keeping 'unset' apart from 0.
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                // Argument order follows the column order of the INSERT: id, file id, name, type,
                // created and modified times, size, page count, the four flags, link, message,
                // hash, owner.
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              // Rows whose doc_file_id is NULL were never put in the map, so the lookup is skipped
              // for them and they fall through to the empty list below.
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              // Ensures setRoles never receives null. Rows that share a file id receive the very
              // same list object from the map, so changing one tuple's roles also changes the
              // other's.
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              // The entity is assigned to the public field directly, while the roles go through
              // setRoles.
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Marks the read transaction successful so endTransaction commits it; nothing was
            // written, but skipping this would turn every normal return into a rollback.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before the transaction ends, on the success path and when building a tuple
            // throws.
            _cursor.close();
          }
        } finally {
          // Ends the transaction in every case; an exception thrown above reaches the Flowable as
          // an error after this runs.
          __db.endTransaction();
        }
      }

      // The pooled statement must outlive call(), since every re-run after a table change executes
      // it again with the same two bindings; it is given back to RoomSQLiteQuery's pool only when
      // this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one owner's templates whose file_modified_time lies in a range, sorted by name from A to
   * Z ignoring ASCII case, each paired with its roles; the result is built once per subscription.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getLatestTemplateFilesOrderByName(
      String loggedInUserEmail, long start, long end) {
    // Both bounds are inclusive: with start 100 and end 200, rows at 100 and at 200 are both
    // returned, and start greater than end matches nothing. NOCASE makes 'alpha', 'Beta', 'gamma'
    // sort in that order rather than putting the capital B first.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    // Three placeholders, in the order owner, start, end, matching the ? order in the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner is bound as NULL and then matches no row, giving an empty list rather than an
    // error.
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // The bounds are primitive longs, so they are bound with no null check; to cover all times a
    // caller must pass the widest bounds it needs rather than leaving one out.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Single.fromCallable runs the callable on each subscription, so resubscribing repeats the
    // whole read; that is why the bound statement is kept until finalize instead of being released
    // after one run.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // Same two-pass read as the search: one transaction spans the template query and the role
        // fetch so they see one state of the database.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Only file ids of rows inside the time range become keys, so no roles are loaded for
            // templates outside it.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind before the second pass; the first pass left the cursor past the last row.
            _cursor.moveToPosition(-1);
            // Loads roles for the keys just gathered; a key with no role rows keeps its empty
            // list.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples are added in cursor order, which is the name order set by ORDER BY.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // A row that is NULL in every column still yields a tuple, with a null entity and an
              // empty role list, so the list length always equals the row count.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                // Looks up with the same doc_file_id string gathered in the first pass, so the
                // tuple gets the list the role fetch filled.
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commits the read-only transaction; the role fetch has already run inside it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query to RoomSQLiteQuery when this callable is collected; until then
      // later subscriptions reuse its three bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the same owner and time range as the ascending name query, but sorted by name from Z to
   * A, each row paired with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getOldestTemplateFilesOrderByName(
      String loggedInUserEmail, long start, long end) {
    // Descending NOCASE order turns 'alpha', 'Beta', 'gamma' into 'gamma', 'Beta', 'alpha'. Names
    // equal apart from ASCII case compare as equal, so their relative order is not fixed by this
    // query.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    // Three placeholders: owner, then the inclusive lower and upper bounds on file_modified_time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // Start is bound to the >= test and end to the <= test; swapping the two arguments usually
    // leaves nothing in range.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // The work happens only on subscription, and the bindings above were fixed when the method was
    // called, so later calls with other bounds build their own statement.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // The transaction keeps the template read and the role read consistent with each other.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keys are collected from rows in descending name order, but the map's lookups do not
            // depend on that order.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Moves back before the first row so the build loop sees every row again.
            _cursor.moveToPosition(-1);
            // Role lists are filled in place before any tuple is built, so each tuple gets its
            // complete list.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // One tuple per row; the list keeps the Z to A order of the cursor.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Only a row with NULL in all sixteen columns yields a null entity.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // A NULL file id means no key was stored for this row, so it gets an empty list
              // below.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Lets endTransaction commit; a failure earlier skips this and the transaction is
            // rolled back instead.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Keeps the bound statement alive across resubscriptions and releases it to the pool once
      // this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one owner's templates in a time range sorted by file_modified_time from smallest to
   * largest, each with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getLatestTemplateFilesOrderByModifiedTime(
      String loggedInUserEmail, long start, long end) {
    // Ascending order puts values 300, 100, 200 out as 100, 200, 300. COLLATE NOCASE applies only
    // when two text values are compared, so it changes the order only where file_modified_time
    // holds text that differs in ASCII case.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    // Three placeholders: owner, range start, range end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // Inclusive lower bound; with start 0 no row is excluded by this test unless its stored value
    // sorts below 0.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Each subscription runs the read afresh against the current table contents.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // One transaction covers both queries, so roles cannot change between the template read
        // and the role read.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Collects the file ids of the in-range rows only; roles are loaded for no other
            // template.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind, so the second loop starts from the first row rather than past the end.
            _cursor.moveToPosition(-1);
            // Role query runs here, in the same transaction, filling the lists by file id.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Builds tuples in ascending file_modified_time order.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // An all-NULL row gives a null entity but still takes its place in the list.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // Only rows with a file id can have roles; the others get a fresh empty list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commits the read transaction so endTransaction does not roll it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the three-argument statement to the pool when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one owner's templates in a time range sorted by file_modified_time from largest to
   * smallest, each with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getOldestTemplateFilesOrderByModifiedTime(
      String loggedInUserEmail, long start, long end) {
    // Descending order puts values 100, 300, 200 out as 300, 200, 100; rows with equal values have
    // no order fixed between them.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    // Three placeholders: owner, start, end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // Lower bound, inclusive.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    // Upper bound, inclusive; a row exactly at end is included.
    _statement.bindLong(_argIndex, end);
    // The callable reads the tables as they are at subscription time, not at call time.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // Same transaction wrapper as the other reads, so the two queries agree.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keyed by doc_file_id; the role fetch appends into these lists in place.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Back to before the first row for the build loop.
            _cursor.moveToPosition(-1);
            // Fetches roles for every gathered key, in chunks if there are more keys than the bind
            // limit.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples follow the descending time order of the cursor.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // The null entity case requires all sixteen columns to be NULL at once.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // Skips the map lookup for rows with no file id.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Marks success so the read transaction commits.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Hands the pooled statement back when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every template of one owner, with no time filter, sorted by name from A to Z ignoring
   * ASCII case, each with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getLatestTemplateFilesOrderByName(
      String loggedInUserEmail) {
    // The only filter is the owner, so the result holds every row of that owner; with many rows
    // the role fetch splits its keys into chunks.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    // One placeholder, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null owner is bound as NULL and yields an empty list.
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // Built once per subscription against the current rows.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // The transaction spans the template query and the role fetch.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // One entry per distinct non-null file id among all the owner's rows.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Role lists are filled before tuples are built.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples keep the A to Z name order.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Null entity only when every column of the row is NULL.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // Rows without a file id get an empty list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commit point of the read transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the one-argument statement to the pool once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every template of one owner, sorted by name from Z to A ignoring ASCII case, each with
   * its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getOldestTemplateFilesOrderByName(
      String loggedInUserEmail) {
    // Descending NOCASE order: 'apple', 'Cherry', 'banana' come out as 'Cherry', 'banana',
    // 'apple'.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    // One placeholder, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // Runs the read on each subscription.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // Both queries run in this one transaction.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Map of file id to role list shared by the two passes.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind before building tuples.
            _cursor.moveToPosition(-1);
            // Fills the role lists in place.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples keep the Z to A order.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Only an all-NULL row gets a null entity.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // No file id means no map entry and an empty list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Lets the transaction commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every template of one owner sorted by file_modified_time from smallest to largest, each
   * with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getLatestTemplateFilesOrderByModifiedTime(
      String loggedInUserEmail) {
    // No range filter; ascending order lists values 5, 1, 3 as 1, 3, 5. NOCASE matters only where
    // text values are compared.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    // One placeholder, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // The read runs per subscription.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // One transaction for both queries.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Collects file ids from every row of the owner.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind so all rows are visited again.
            _cursor.moveToPosition(-1);
            // Loads roles for all gathered keys before the tuples are built.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples keep ascending time order.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Null entity only for a row that is NULL in every column.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // Rows with a NULL file id skip the lookup.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commit point.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement to the pool on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads every template of one owner sorted by file_modified_time from largest to smallest, each
   * with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getOldestTemplateFilesOrderByModifiedTime(
      String loggedInUserEmail) {
    // Descending time order with no range and no limit: values 1, 5, 3 come out as 5, 3, 1.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    // One placeholder, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // The template read and the role read share this transaction.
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
          final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
          final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          // Keys are the distinct non-null file ids of the owner's rows.
          final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
          while(_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              if (_collectionTemplateRoles.get(_tmpKey) == null) {
                _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
              }
            }
          }
          // Rewind for the build loop.
          _cursor.moveToPosition(-1);
          // Fills the role lists in place before use.
          __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
          final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
          // Tuples keep descending time order.
          while(_cursor.moveToNext()) {
            final TemplateEntity _item;
            final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
            final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
            final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
            final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
            final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
            final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
            final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
            final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
            final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
            final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
            final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
            final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
            final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
            final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
            final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
            final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
            // Only a row that is NULL in every column maps to a null entity.
            if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
              _item = null;
            } else {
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
              final Integer _tmpIsOrdered;
              if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                _tmpIsOrdered = null;
              } else {
                _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
              }
              final Integer _tmpIsOwned;
              if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                _tmpIsOwned = null;
              } else {
                _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
              }
              final Integer _tmpIsPublic;
              if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                _tmpIsPublic = null;
              } else {
                _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
              }
              final Integer _tmpIsShared;
              if (_cursor.isNull(_cursorIndexOfIsShared)) {
                _tmpIsShared = null;
              } else {
                _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
              }
              final String _tmpLink;
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
              final String _tmpMessage;
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              final String _tmpHash;
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
              final String _tmpLoggedInUserEmail;
              _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
            }
            ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
            // A row with no file id gets an empty role list.
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
            }
            if (_tmpRolesCollection == null) {
              _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
            }
            final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
            _tmpSingleTupple.templateEntity = _item;
            _tmpSingleTupple.setRoles(_tmpRolesCollection);
            _result.add(_tmpSingleTupple);
          }
          // Lets endTransaction commit.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          _cursor.close();
        }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the statement to the pool when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads up to twenty of one owner's templates within a time range, those with the largest
   * file_modified_time values, each with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getRecentTemplateFilesFilteredByModifiedTime(
      String loggedInUserEmail, long startTime, long endTime) {
    // LIMIT 20 is applied after the descending sort, so with 25 matches in range the 20 largest
    // values are kept and the 5 smallest dropped; with 3 matches all 3 are returned.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    // Three placeholders: owner, startTime, endTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    // startTime is the inclusive lower bound.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // endTime is the inclusive upper bound.
    _statement.bindLong(_argIndex, endTime);
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // The transaction covers both the limited template query and the role fetch.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Built from the at most twenty rows returned, so roles are fetched only for those.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind for the build pass.
            _cursor.moveToPosition(-1);
            // With at most twenty keys this stays well below the bind limit, so the fetch runs as
            // a single IN query.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples keep the descending time order, newest value first.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // All-NULL rows give a null entity but still count toward the twenty.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // Rows with no file id get an empty role list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commit point.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the three-argument statement on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads up to twenty of one owner's templates with the largest file_modified_time values, with
   * no range filter, each with its roles.
   */
  @Override
  public Single<List<TemplateAndRoleTupple>> getRecentTemplateFiles(String loggedInUserEmail) {
    // Descending sort then LIMIT 20: an owner with 50 rows gets the 20 largest values; one with 7
    // rows gets all 7.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    // One placeholder, for the owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    // Runs the read per subscription.
    return Single.fromCallable(new Callable<List<TemplateAndRoleTupple>>() {
      @Override
      @SuppressWarnings("unchecked")
      public List<TemplateAndRoleTupple> call() throws Exception {
        // Both queries in one transaction.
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
            final int _cursorIndexOfIsOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owned");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
            final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Keys from at most twenty rows.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionTemplateRoles = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while(_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                if (_collectionTemplateRoles.get(_tmpKey) == null) {
                  _collectionTemplateRoles.put(_tmpKey, new ArrayList<TemplateRoleEntity>());
                }
              }
            }
            // Rewind before building.
            _cursor.moveToPosition(-1);
            // Single IN query here, since at most twenty keys are bound.
            __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_collectionTemplateRoles);
            final List<TemplateAndRoleTupple> _result = new ArrayList<TemplateAndRoleTupple>(_cursor.getCount());
            // Tuples keep descending time order.
            while(_cursor.moveToNext()) {
              final TemplateEntity _item;
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId);
              final boolean _tmpIsNull1 = _cursor.isNull(_cursorIndexOfFileId);
              final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfName);
              final boolean _tmpIsNull3 = _cursor.isNull(_cursorIndexOfType);
              final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfCreatedTime);
              final boolean _tmpIsNull5 = _cursor.isNull(_cursorIndexOfModifiedTime);
              final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfSize);
              final boolean _tmpIsNull7 = _cursor.isNull(_cursorIndexOfPageCount);
              final boolean _tmpIsNull8 = _cursor.isNull(_cursorIndexOfIsOrdered);
              final boolean _tmpIsNull9 = _cursor.isNull(_cursorIndexOfIsOwned);
              final boolean _tmpIsNull10 = _cursor.isNull(_cursorIndexOfIsPublic);
              final boolean _tmpIsNull11 = _cursor.isNull(_cursorIndexOfIsShared);
              final boolean _tmpIsNull12 = _cursor.isNull(_cursorIndexOfLink);
              final boolean _tmpIsNull13 = _cursor.isNull(_cursorIndexOfMessage);
              final boolean _tmpIsNull14 = _cursor.isNull(_cursorIndexOfHash);
              final boolean _tmpIsNull15 = _cursor.isNull(_cursorIndexOfLoggedInUserEmail);
              // Null entity only when all columns are NULL.
              if (_tmpIsNull && _tmpIsNull1 && _tmpIsNull2 && _tmpIsNull3 && _tmpIsNull4 && _tmpIsNull5 && _tmpIsNull6 && _tmpIsNull7 && _tmpIsNull8 && _tmpIsNull9 && _tmpIsNull10 && _tmpIsNull11 && _tmpIsNull12 && _tmpIsNull13 && _tmpIsNull14 && _tmpIsNull15) {
                _item = null;
              } else {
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
                final Integer _tmpIsOrdered;
                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                  _tmpIsOrdered = null;
                } else {
                  _tmpIsOrdered = _cursor.getInt(_cursorIndexOfIsOrdered);
                }
                final Integer _tmpIsOwned;
                if (_cursor.isNull(_cursorIndexOfIsOwned)) {
                  _tmpIsOwned = null;
                } else {
                  _tmpIsOwned = _cursor.getInt(_cursorIndexOfIsOwned);
                }
                final Integer _tmpIsPublic;
                if (_cursor.isNull(_cursorIndexOfIsPublic)) {
                  _tmpIsPublic = null;
                } else {
                  _tmpIsPublic = _cursor.getInt(_cursorIndexOfIsPublic);
                }
                final Integer _tmpIsShared;
                if (_cursor.isNull(_cursorIndexOfIsShared)) {
                  _tmpIsShared = null;
                } else {
                  _tmpIsShared = _cursor.getInt(_cursorIndexOfIsShared);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                final String _tmpLoggedInUserEmail;
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                _item = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpLoggedInUserEmail);
              }
              ArrayList<TemplateRoleEntity> _tmpRolesCollection = null;
              // No file id means an empty role list.
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRolesCollection = _collectionTemplateRoles.get(_tmpKey_1);
              }
              if (_tmpRolesCollection == null) {
                _tmpRolesCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateAndRoleTupple _tmpSingleTupple = new TemplateAndRoleTupple();
              _tmpSingleTupple.templateEntity = _item;
              _tmpSingleTupple.setRoles(_tmpRolesCollection);
              _result.add(_tmpSingleTupple);
            }
            // Commit point.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in _map with the role rows whose template_id equals that list's key. It
   * appends to the lists already in the map and returns nothing, so callers read the result from
   * their own map. Every caller in this class runs it inside its open read transaction.
   */
  private void __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(
      ArrayMap<String, ArrayList<TemplateRoleEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no template row had a file id; returning here skips a query that
    // could match nothing.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk map holds the same list objects as _map, so roles added while a chunk is
      // handled land in the caller's lists.
      ArrayMap<String, ArrayList<TemplateRoleEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<TemplateRoleEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts keys in the current chunk; _mapIndex walks _map by position from 0 to its
      // size.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Worked example, taking a limit of 999: 2,100 keys go out as chunks of 999, 999 and 102. A
      // map of exactly the limit is not split, because the test above is strictly greater than.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk holds exactly the limit, so the recursive call skips this splitting branch
        // and runs one IN query; a new map then starts the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<TemplateRoleEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial chunk; nothing is left when the key count is an exact multiple
      // of the limit, so no call is made then.
      if(_tmpIndex > 0) {
        __fetchRelationshipeasysignTemplateRoleAscomZalvetraZenvirelCacheDatabaseEntityTemplateRoleEntity(_tmpInnerMap);
      }
      // Returns once all chunks are sent; falling through would build one IN list larger than the
      // limit.
      return;
    }
    // Builds 'IN (?,?,...)' with one placeholder per key; three keys give three placeholders.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`role_id`,`template_id`,`role_color`,`role_name` FROM `zenvirel_template_role` WHERE `template_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list holds every placeholder of this query, so the argument count equals the key
    // count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key set order from placeholder 1 on; order does not matter to an IN test.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs in whatever transaction the caller has open and opens none of its own.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Looks up template_id without throwing; -1 means the cursor lacks that column, and the
      // method returns with every list left as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "template_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
      final int _cursorIndexOfRoleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "role_color");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      // Each role row goes to the list for its template_id; a row whose key is NULL or absent from
      // the map is skipped.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // The same list object the caller's map holds, so adding here updates the caller's
          // result.
          ArrayList<TemplateRoleEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final TemplateRoleEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRoleId;
            _tmpRoleId = _cursor.getString(_cursorIndexOfRoleId);
            final Long _tmpTemplateId;
            // The same column is read twice: as text for the map lookup above and as a nullable
            // Long for the entity.
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
            }
            final String _tmpRoleColor;
            _tmpRoleColor = _cursor.getString(_cursorIndexOfRoleColor);
            final String _tmpRoleName;
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            _item_1 = new TemplateRoleEntity(_tmpId,_tmpRoleId,_tmpTemplateId,_tmpRoleColor,_tmpRoleName);
            // Appended in cursor order; the query has no ORDER BY, so role order within a list is
            // whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed even when building a role entity throws.
      _cursor.close();
    }
  }
}
