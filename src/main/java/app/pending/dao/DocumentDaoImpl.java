/*
 * Implements SignedDocumentDao on a RoomDatabase. Writes use a prebuilt insert adapter and shared
 * SQL statements, while reads build pooled RoomSQLiteQuery objects and turn cursor rows into
 * TemplateEntity, DocumentSummary or plain values. Every list read has the same shape: a first
 * cursor pass collects distinct doc_file_id keys,
 * __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole fills a role list for each key
 * with a second query, and a second pass wraps each row and its roles in a TemplateHolder. List
 * reads return an RxJava Single or Flowable and one write returns a Completable, so that work runs
 * on subscription; all other methods run on the calling thread. Every write and all but one list
 * read run between beginTransaction and endTransaction, and each acquired shared statement is
 * released in a finally block.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import app.entity.TemplateEntity;
import app.entity.TemplateRoleEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import signing.tupple.DocumentSummary;
import signing.tupple.TemplateHolder;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * This class reads and writes rows of zenvirel_template_document. Its list queries also attach
 * rows from zenvirel_template_role whose template_id equals the document's doc_file_id. Every
 * method binds its arguments in the order of the placeholders in its SQL, and null text arguments
 * are bound as SQL NULL.
 */
public final class DocumentDaoImpl implements SignedDocumentDao {
  /**
   * The database that every statement, query and transaction in this class runs against; the
   * constructor binds each adapter and shared statement below to it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole TemplateEntity as one row with INSERT OR REPLACE; insertDocument is the only
   * method that uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTemplateEntity;

  /**
   * Deletes one row matched by _id alone; it is built in the constructor along with the other
   * adapters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemplateEntity;

  /**
   * Rewrites all seventeen columns of the row whose _id equals the entity's id, using UPDATE OR
   * ABORT.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTemplateEntity;

  /**
   * Shared statements like this one are compiled once and reused. Each use takes the statement
   * with acquire(), binds fresh arguments and gives it back with release(); an acquire without a
   * matching release keeps the shared copy from being reused. This one deletes by doc_owner and
   * doc_file_id together.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDocumentQuery;

  /**
   * Rewrites seven columns at once for one (doc_owner, doc_file_id) pair; updateSignedDocument
   * uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMetadataQuery;

  /**
   * Sets doc_page_count for one (doc_owner, doc_file_id) pair; markRecipientSigned uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCountQuery;

  /**
   * Sets hash, is_public and link for one (doc_owner, doc_file_id) pair; updateRecipientStatus
   * uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHashPublicLinkQuery;

  /**
   * Sets hash and is_public and leaves link as it was; updateVerificationStatus uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateHashPublicQuery;

  /**
   * Sets doc_file_size for one (doc_owner, doc_file_id) pair; updateVerification uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSizeQuery;

  /**
   * Changes doc_file_name and file_modified_time on every row whose current doc_file_name matches,
   * with no owner filter; deleteDocumentsForFile uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfRenameDocumentQuery;

  /**
   * Only wires the adapters and statements to the database. Their SQL comes from createQuery(),
   * and Room compiles it when a statement is first acquired, so building this object does no
   * database work.
   */
  public DocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplateEntity = new EntityInsertionAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is 0 does not claim _id
        // 0. A nonzero id makes OR REPLACE overwrite the row that holds that key. Example: id 0 is
        // stored with a NULL _id for the database to fill if _id is its integer primary key, while
        // id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `zenvirel_template_document` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_owned`,`is_public`,`is_shared`,`link`,`message`,`hash`,`has_radio_buttons`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity entity) {
        // The id is always bound as a number; the nullif in the SQL, not this code, decides
        // whether 0 becomes NULL.
        stmt.bindLong(1, entity.getId());
        if (entity.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getFileId());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getType());
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCreatedTime());
        }
        if (entity.getModifiedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getModifiedTime());
        }
        if (entity.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSize());
        }
        if (entity.getPageCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPageCount());
        }
        // The four flag columns are boxed Integers, so they can be NULL; a non-null value is
        // unboxed and stored as a 64-bit integer.
        if (entity.getIsOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getIsOrdered());
        }
        if (entity.getIsOwned() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getIsOwned());
        }
        if (entity.getIsPublic() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getIsPublic());
        }
        if (entity.getIsShared() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getIsShared());
        }
        if (entity.getLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getLink());
        }
        if (entity.getMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getMessage());
        }
        if (entity.getHash() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getHash());
        }
        // hasRadioButtons is a primitive int, so this column has no null branch and always
        // receives a number.
        stmt.bindLong(16, entity.getHasRadioButtons());
        if (entity.getLoggedInUserEmail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getLoggedInUserEmail());
        }
      }
    };
    this.__deletionAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is used to find the row; every other field of the entity is ignored when
        // deleting.
        return "DELETE FROM `zenvirel_template_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity entity) {
        // The entity's id is the one value this statement needs.
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTemplateEntity = new EntityDeletionOrUpdateAdapter<TemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // The 18 placeholders are the 17 columns in the same order as the insert, followed by the
        // _id in the WHERE clause. OR ABORT means a constraint violation stops this statement and
        // undoes any change it made.
        return "UPDATE OR ABORT `zenvirel_template_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_owned` = ?,`is_public` = ?,`is_shared` = ?,`link` = ?,`message` = ?,`hash` = ?,`has_radio_buttons` = ?,`doc_owner` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateEntity entity) {
        // Placeholders 1 to 17 are bound exactly as in the insert adapter, so both bind methods
        // must change together if a column is added or moved.
        stmt.bindLong(1, entity.getId());
        if (entity.getFileId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getFileId());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getType());
        }
        if (entity.getCreatedTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCreatedTime());
        }
        if (entity.getModifiedTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getModifiedTime());
        }
        if (entity.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSize());
        }
        if (entity.getPageCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getPageCount());
        }
        if (entity.getIsOrdered() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getIsOrdered());
        }
        if (entity.getIsOwned() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getIsOwned());
        }
        if (entity.getIsPublic() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getIsPublic());
        }
        if (entity.getIsShared() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getIsShared());
        }
        if (entity.getLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getLink());
        }
        if (entity.getMessage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getMessage());
        }
        if (entity.getHash() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getHash());
        }
        stmt.bindLong(16, entity.getHasRadioButtons());
        if (entity.getLoggedInUserEmail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getLoggedInUserEmail());
        }
        // The same id goes into the WHERE clause, so the row is found by its current key and _id
        // is set to the value it already holds.
        stmt.bindLong(18, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteDocumentQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a row with the same file id under another owner is left in
        // place.
        final String _query = "DELETE from zenvirel_template_document WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMetadataQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is modified time, hash, is_public, link, name, radio-button flag and
        // is_shared, then owner and file id in the WHERE clause; updateSignedDocument binds its
        // arguments in exactly that order.
        final String _query = "UPDATE zenvirel_template_document SET file_modified_time = ?, hash =?, is_public =?, link = ?, doc_file_name =?, has_radio_buttons =?, is_shared =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCountQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only doc_page_count changes; the three placeholders are the value, then the owner, then
        // the file id.
        final String _query = "UPDATE zenvirel_template_document SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHashPublicLinkQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three columns change, then the owner and file id select the row.
        final String _query = "UPDATE zenvirel_template_document SET hash = ?, is_public = ?, link = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHashPublicQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two columns change; link is left alone, unlike in the statement above.
        final String _query = "UPDATE zenvirel_template_document SET hash = ?, is_public = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSizeQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only doc_file_size changes; the placeholders are the size, then the owner, then the file
        // id.
        final String _query = "UPDATE zenvirel_template_document SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRenameDocumentQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: the new name, the value for file_modified_time, and the old name to
        // match. Rows are chosen by name only, so rows with the same name under different owners
        // change together.
        final String _query = "UPDATE zenvirel_template_document SET doc_file_name = ?, file_modified_time = ? WHERE doc_file_name = ?";
        return _query;
      }
    };
  }

  /**
   * Collections.emptyList() returns one shared immutable list, so a caller that tries to add to it
   * gets UnsupportedOperationException.
   */
  public static List emptyDocumentList() {
    return Collections.emptyList();
  }

  @Override
  public void updateSignedDocument(final String modifiedTime, final String hash,
      final int isPublic, final String link, final String fileName, final int hasRadioButtons,
      final int shared, final String loggedInUserEmail, final String id) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before the shared statement is taken.
    __db.assertNotSuspendingTransaction();
    // Takes the shared metadata statement; the finally block below hands it back once the update
    // has been attempted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMetadataQuery.acquire();
    int _argIndex = 1;
    if (modifiedTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedTime);
    }
    _argIndex = 2;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 3;
    // isPublic is a primitive int, so is_public is always written as a number and never NULL.
    _stmt.bindLong(_argIndex, isPublic);
    _argIndex = 4;
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    _argIndex = 5;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 6;
    // The radio-button flag and the shared flag below are primitives too, so both columns always
    // receive numbers.
    _stmt.bindLong(_argIndex, hasRadioButtons);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, shared);
    _argIndex = 8;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 9;
    // The last argument fills doc_file_id and, together with the owner, picks the row to update.
    // If either is null, the comparison with NULL is never true and no row changes.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding is finished before beginTransaction() is called, so a failure while binding never reaches the
    // try/finally below.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so matching no rows returns normally, just as
      // matching one does.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Both cleanup calls sit in finally, so they run whether or not executeUpdateDelete() throws.
      __db.endTransaction();
      __preparedStmtOfUpdateMetadataQuery.release(_stmt);
    }
  }

  @Override
  public void insert(final Object user) {
    // The parameter is typed Object, so anything that is not a TemplateEntity fails with
    // ClassCastException before any database work starts.
    insertDocument((TemplateEntity) user);
  }

  /**
   * The single insert sits between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only if the insert returns
   * normally.
   */
  public void insertDocument(final TemplateEntity recipient) {
    // The same Room thread check the update methods make, done before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter uses INSERT OR REPLACE, so inserting an entity whose nonzero id already exists
      // replaces that row instead of failing.
      __insertionAdapterOfTemplateEntity.insert(recipient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecipientStatus(final String EmailSignature, final int isPublic,
      final String isShared, final String loggedInUserEmail, final String id) {
    // Writes hash, is_public and link for one owner and file id. By position, the first argument
    // is stored in hash and the third, isShared, is stored in link.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHashPublicLinkQuery.acquire();
    int _argIndex = 1;
    if (EmailSignature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, EmailSignature);
    }
    _argIndex = 2;
    // isPublic is primitive, so is_public always receives a number.
    _stmt.bindLong(_argIndex, isPublic);
    _argIndex = 3;
    if (isShared == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isShared);
    }
    _argIndex = 4;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 5;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Binding is finished before the transaction opens. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the update back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally lets the next caller reuse this statement even after a failed update.
      __preparedStmtOfUpdateHashPublicLinkQuery.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Single getDocumentRecord(final String email) {
    // Reads every document of one owner, oldest file_modified_time first. COLLATE NOCASE only
    // changes how text values compare.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    // Room takes a query object from its pool, sized for one argument. Binding happens once, when
    // the Single is built, not each time it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Nothing touches the database until the Single is subscribed. Each subscription runs call()
    // again against the same already-bound query, so every run sees the email passed when the
    // Single was built.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        // The document query and the role query run in one transaction, so both reads see the same
        // state of the database.
        __db.beginTransaction();
        try {
          // Runs the document query; true is Room's maybe-copy flag, and no cancellation signal is
          // passed.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name because the query uses SELECT *; a missing
            // column throws here, before any row is read.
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Maps each distinct doc_file_id to the list that will hold its roles; the map gets
            // its keys first and its roles afterwards.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // First pass: only collects keys; no entity is built yet.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                // A file id seen on an earlier row reuses that row's list. Rows with ids "a", "a"
                // and "b" give a map with two keys, and the two "a" rows later receive the same
                // list object.
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            // Rewinds to before the first row so the second pass below starts again at row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists in place: the map's values are the same ArrayList objects that the
            // second pass hands to the holders.
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            // Sized to the row count, since each cursor row yields exactly one holder, even a row
            // whose entity comes out null.
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // An entity is built unless every one of the 17 columns is NULL. A row that is all
              // NULL still gets a holder, with a null templateEntity and a role list.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                // Constructor arguments follow the table's column order, the same order the insert
                // adapter writes.
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // A row with a NULL doc_file_id never entered the map, so it skips the lookup and
              // gets the fresh empty list below.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              // Also covers a key that is missing from the map, so setItems never receives null.
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              // Each holder pairs the row's entity, which may be null, with its role list; the
              // result keeps the cursor's ORDER BY order.
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            // setTransactionSuccessful() is reached only after every row has been read. If anything above throws, control
            // skips it and goes straight to endTransaction() in the outer finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before endTransaction() runs, because this finally is nested inside the
            // outer one.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query goes back to the pool only when the callable is garbage-collected,
      // because every subscription reuses it and none of them owns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one owner's documents whose file_modified_time lies between start and end, with both
   * ends included, sorted by file name from A to Z, ignoring case.
   */
  @Override
  public io.reactivex.Single getRecordsInRangeSortedByName(final String email, final long start, final long end) {
    // Both time bounds are inclusive and the owner must match exactly. The name sort ignores case,
    // so "apple" comes before "Banana".
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // start and end are bound as integers, while file_modified_time is read back as text when rows
    // are mapped.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        // As in getDocumentRecord, the role query runs inside this transaction, so documents and
        // roles are read together.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // Collects each distinct non-null doc_file_id; the number of keys, not rows, sets how
            // many parameters the role query needs.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            // Without this rewind the second loop would see no rows, because the first loop left
            // the cursor past the last one.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // A row becomes an entity if any single column is non-null; only a row that is all
              // NULL maps to a null templateEntity.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // Looking up the same doc_file_id text that served as the key in the first pass is
              // what ties a row to its roles.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              // Holders are appended in cursor order, so callers get the name sort from the SQL.
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Hands the range query back to Room's pool once the callable can no longer be reached.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable of one owner's documents whose name matches fileName as a LIKE pattern, and
   * re-runs the query whenever either watched table changes.
   */
  @Override
  public io.reactivex.Flowable findRecipientById(final String loggedInUserEmail,
      final String fileName) {
    // fileName is a LIKE pattern, not an exact name: % matches any run of characters and _ matches
    // one character. SQLite's LIKE ignores ASCII case by default, so "rep%" matches "Report.pdf".
    // There is no ORDER BY, so row order is not fixed.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and doc_file_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null pattern makes the LIKE comparison NULL, so no rows match and the emitted list is
      // empty.
      _statement.bindString(_argIndex, fileName);
    }
    // Room watches both tables listed here and runs call() again after each change to either,
    // pushing a fresh list. true is Room's in-transaction flag, in line with the beginTransaction
    // inside call().
    return RxRoom.createFlowable(__db, true, new String[]{"zenvirel_template_role", "zenvirel_template_document"},new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        // Each re-run opens its own transaction, so a change made between runs shows up only in
        // the next emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            // Each run creates a fresh map, so roles from an earlier emission never carry into a
            // later one.
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            // Resets the cursor for the mapping pass after the keys have been gathered.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // The long all-NULL test guards only the entity; the role lookup further down runs
              // for every row.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // Role lists are looked up row by row; rows with the same file id get the very list
              // the map holds.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound owner and pattern stay in this pooled query for as long as the Flowable lives,
      // since each table change re-runs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns all of one owner's documents sorted by name from A to Z, ignoring case, each with its
   * roles. The SQL matches getDocumentRecord's except for the sort column.
   */
  @Override
  public io.reactivex.Single getPendingDocuments(final String email) {
    // There is no time filter, so every row whose doc_owner equals email is read. A null email
    // matches nothing, because doc_owner = NULL is never true.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The list is built on subscription; an exception inside call() reaches the subscriber as an
    // error instead of being thrown here.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        // setTransactionSuccessful is called only once the list is complete, so a failure partway
        // through ends the read transaction without marking it successful.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // Builds the key set before any role is loaded; this cannot be done row by row,
            // because the role query takes all keys at once.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            // Rewinds so the rows can be read a second time, now to build entities.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            // The result's capacity equals the cursor's row count, one holder per row.
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // If at least one of the 17 columns holds a value, every field is read into a new
              // entity.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // Roles come from the map filled above, not from a separate query for each row.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              // templateEntity is set directly and the roles go through setItems, one holder for
              // each row.
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query when the callable is collected; until then, repeated
      // subscriptions reuse the bound email.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs on the calling thread and returns, for one owner, a DocumentSummary for each row that
   * holds only its file id and modified time.
   */
  @Override
  public List getSignedFileIds(final String email) {
    // Only two columns are selected, so the fixed indexes 0 and 1 below depend on this column
    // order.
    final String _sql = "SELECT doc_file_id, file_modified_time FROM zenvirel_template_document WHERE doc_owner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The thread check comes after binding but before any database access.
    __db.assertNotSuspendingTransaction();
    // Runs with no transaction and with the maybe-copy flag false: one plain query with no roles
    // to load.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are fixed rather than looked up, which works only because the SELECT lists
      // exactly these two columns in this order.
      final int _cursorIndexOfDocFileId = 0;
      final int _cursorIndexOfFileModifiedTime = 1;
      // An owner with no rows yields an empty list, never null.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfDocFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfDocFileId);
        }
        final String _tmpModifiedTime;
        if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
          _tmpModifiedTime = null;
        } else {
          _tmpModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
        }
        // The middle constructor argument is always null; only the file id and modified time come
        // from the row.
        _item = new DocumentSummary(_tmpFileId, null, _tmpModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the query are released in finally, so a failure while reading rows
      // still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the rows that match both the owner and the file id, on the calling thread, inside its
   * own transaction.
   */
  @Override
  public void deleteRecipient(final String loggedInUserEmail, final String id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared delete statement, which is handed back in the finally block after the
    // delete is attempted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocumentQuery.acquire();
    int _argIndex = 1;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // A delete that matches nothing is not an error; the count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDocumentQuery.release(_stmt);
    }
  }

  /**
   * Uses the same inclusive owner-and-time filter as getRecordsInRangeSortedByName, but names run
   * from Z to A, ignoring case.
   */
  @Override
  public io.reactivex.Single getRecordsInRange(final String email, final long start, final long end) {
    // DESC reverses the case-insensitive name order, so "Banana" now comes before "apple".
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // The bounds are used as given; if start is greater than end, no row can satisfy both
    // comparisons and the list is empty.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Work waits for subscription; the three arguments were bound above and are reused on every
    // run.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // Gathers distinct file ids only from rows that passed the time filter, so roles are
            // fetched just for documents in the range.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // An empty map returns at once inside the helper, so a range with no rows never
            // queries the role table.
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // Rows are never dropped here; a row that is all NULL still becomes a holder with a
              // null entity.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // A NULL doc_file_id means the row has no key, so it always gets an empty role list.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Frees the pooled query when the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Completable that, when subscribed, sets doc_page_count for one owner and file id;
   * nothing happens before then.
   */
  @Override
  public io.reactivex.Completable markRecipientSigned(final String totalPages, final String loggedInUserEmail,
      final String document) {
    // fromCallable runs the body once per subscription and sends any exception to onError; the
    // null it returns is ignored.
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Unlike the blocking writers, this acquires and binds the statement inside call(), so
        // each subscription binds the captured arguments afresh, and no
        // assertNotSuspendingTransaction check is made.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageCountQuery.acquire();
        int _argIndex = 1;
        if (totalPages == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // totalPages is stored as text in doc_page_count.
          _stmt.bindString(_argIndex, totalPages);
        }
        _argIndex = 2;
        if (loggedInUserEmail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, loggedInUserEmail);
        }
        _argIndex = 3;
        if (document == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, document);
        }
        // Follows the same transaction pattern as the blocking updates: an update that throws
        // skips setTransactionSuccessful and endTransaction rolls it back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePageCountQuery.release(_stmt);
        }
        // A Completable only signals completion, so the return value carries no data.
        return null;
      }
    });
  }

  /**
   * Sets hash and is_public for one owner and file id on the calling thread and leaves link
   * untouched.
   */
  @Override
  public void updateVerificationStatus(final String hash, final int isPublic, final String owner,
      final String id) {
    __db.assertNotSuspendingTransaction();
    // Acquired after the Room thread check and released in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHashPublicQuery.acquire();
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    _argIndex = 2;
    // isPublic is primitive, so is_public always receives a number.
    _stmt.bindLong(_argIndex, isPublic);
    _argIndex = 3;
    if (owner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, owner);
    }
    _argIndex = 4;
    // owner and id must both match; a null in either one matches no row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHashPublicQuery.release(_stmt);
    }
  }

  /**
   * Writes the first argument, named totalPages, into doc_file_size for the row picked by the
   * owner and the third argument.
   */
  @Override
  public void updateVerification(final String totalPages, final String loggedInUserEmail,
      final String ownderId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared size statement after the thread check.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSizeQuery.acquire();
    int _argIndex = 1;
    if (totalPages == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The value is stored as text; no conversion to a number happens here.
      _stmt.bindString(_argIndex, totalPages);
    }
    _argIndex = 2;
    if (loggedInUserEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loggedInUserEmail);
    }
    _argIndex = 3;
    // The third argument fills doc_file_id in the WHERE clause.
    if (ownderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSizeQuery.release(_stmt);
    }
  }

  /**
   * Uses the same inclusive owner-and-time filter, with the newest file_modified_time first.
   */
  @Override
  public io.reactivex.Single getRecordsSince(final String email, final long start, final long end) {
    // Sorted descending on the modified time, so the largest value in the range comes first.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // start is the lower bound and end the upper bound; both are inclusive.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Waits for subscription, like the other list reads.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // First pass over the filtered rows: one map key for each distinct file id.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Loads roles for every key; the map is filled before any holder is built.
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // A null entity arises only when every column of the row is NULL.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // Holders for the same file id share the one list object that the map holds.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Takes an owner email and returns all of that owner's documents, sorted by name from Z to A,
   * ignoring case, each with its roles.
   */
  @Override
  public io.reactivex.Single getFileById(final String email) {
    // The same SQL as getPendingDocuments except for DESC.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The query runs when the Single is subscribed; its single argument was bound when the Single
    // was built.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            // Rewinds between the key pass and the mapping pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // Builds the entity from all 17 columns unless every one of them is NULL.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // Looks up the roles by file id, falling back to an empty list.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one owner's documents with the newest file_modified_time first, each with its roles.
   */
  @Override
  public io.reactivex.Single getDocumentRecordsByLatest(final String email) {
    // The same query as getDocumentRecord's, with DESC instead of ASC.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Waits for subscription; this callable is the only list read in the class that opens no
    // transaction.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        // This query runs without its own transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
          final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
              ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
              if (_tmpTemplateRoleCollection == null) {
                _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          // With no surrounding transaction, this role query and the document query above are two
          // separate reads.
          __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
          final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateEntity _item_1;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpMessage;
              if (_cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
              }
              final String _tmpHash;
              if (_cursor.isNull(_cursorIndexOfHash)) {
                _tmpHash = null;
              } else {
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
              }
              final int _tmpHasRadioButtons;
              _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
              final String _tmpLoggedInUserEmail;
              if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                _tmpLoggedInUserEmail = null;
              } else {
                _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
              }
              _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
            } else {
              _item_1 = null;
            }
            ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
            final String _tmpKey_1;
            if (!_cursor.isNull(_cursorIndexOfFileId)) {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
              _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
            }
            if (_tmpRoleCollection == null) {
              _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
            }
            final TemplateHolder _item = new TemplateHolder();
            _item.templateEntity = _item_1;
            _item.setItems(_tmpRoleCollection);
            _result.add(_item);
          }
          // Returns directly, since there is no transaction to mark successful.
          return _result;
        } finally {
          // Only the cursor needs closing here; finalize() releases the pooled query.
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
   * Runs the rename UPDATE: every row whose doc_file_name equals oldFileName gets newFileName in
   * doc_file_name and the second argument in file_modified_time.
   */
  @Override
  public void deleteDocumentsForFile(final String newFileName, final String docOwner,
      final String oldFileName) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared rename statement, which is handed back in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameDocumentQuery.acquire();
    int _argIndex = 1;
    if (newFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // newFileName fills the first placeholder, the new doc_file_name.
      _stmt.bindString(_argIndex, newFileName);
    }
    _argIndex = 2;
    if (docOwner == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // By position, docOwner fills the second placeholder, which sets file_modified_time; the
      // owner plays no part in choosing rows.
      _stmt.bindString(_argIndex, docOwner);
    }
    _argIndex = 3;
    if (oldFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // oldFileName is the value rows are matched on; a null matches no row.
      _stmt.bindString(_argIndex, oldFileName);
    }
    __db.beginTransaction();
    try {
      // All rows with the old name change in this one statement, whichever owner they belong to.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameDocumentQuery.release(_stmt);
    }
  }

  /**
   * Returns a list of holders for one owner's documents within the inclusive time range, oldest
   * first, each with its roles.
   */
  @Override
  public io.reactivex.Single countRecordsInRange(final String email, final long start, final long end) {
    // The same filter as getRecordsSince, but ascending, so the oldest modified time comes first.
    final String _sql = "SELECT * from zenvirel_template_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Waits for subscription and uses the arguments bound above.
    return RxRoom.createSingle(new Callable<List<TemplateHolder>>() {
      @Override
      public List<TemplateHolder> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfLoggedInUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
            final ArrayMap<String, ArrayList<TemplateRoleEntity>> _collectionRecipientRole = new ArrayMap<String, ArrayList<TemplateRoleEntity>>();
            // Key pass: one map entry for each distinct non-null file id in the range.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                ArrayList<TemplateRoleEntity> _tmpTemplateRoleCollection = _collectionRecipientRole.get(_tmpKey);
                if (_tmpTemplateRoleCollection == null) {
                  _tmpTemplateRoleCollection = new ArrayList<TemplateRoleEntity>();
                  _collectionRecipientRole.put(_tmpKey, _tmpTemplateRoleCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Role lists are filled in place before any holder is built.
            __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_collectionRecipientRole);
            final List<TemplateHolder> _result = new ArrayList<TemplateHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final TemplateEntity _item_1;
              // An entity is built for every row that has at least one non-NULL column.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifiedTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsOwned) && _cursor.isNull(_cursorIndexOfIsPublic) && _cursor.isNull(_cursorIndexOfIsShared) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfLoggedInUserEmail))) {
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
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                  _tmpMessage = null;
                } else {
                  _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                  _tmpHash = null;
                } else {
                  _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpHasRadioButtons;
                _tmpHasRadioButtons = _cursor.getInt(_cursorIndexOfHasRadioButtons);
                final String _tmpLoggedInUserEmail;
                if (_cursor.isNull(_cursorIndexOfLoggedInUserEmail)) {
                  _tmpLoggedInUserEmail = null;
                } else {
                  _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfLoggedInUserEmail);
                }
                _item_1 = new TemplateEntity(_tmpId,_tmpFileId,_tmpName,_tmpType,_tmpCreatedTime,_tmpModifiedTime,_tmpSize,_tmpPageCount,_tmpIsOrdered,_tmpIsOwned,_tmpIsPublic,_tmpIsShared,_tmpLink,_tmpMessage,_tmpHash,_tmpHasRadioButtons,_tmpLoggedInUserEmail);
              } else {
                _item_1 = null;
              }
              // The role list comes from the map, or is a new empty list when the row has no file
              // id.
              ArrayList<TemplateRoleEntity> _tmpRoleCollection = null;
              final String _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                _tmpRoleCollection = _collectionRecipientRole.get(_tmpKey_1);
              }
              if (_tmpRoleCollection == null) {
                _tmpRoleCollection = new ArrayList<TemplateRoleEntity>();
              }
              final TemplateHolder _item = new TemplateHolder();
              _item.templateEntity = _item_1;
              _item.setItems(_tmpRoleCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the hash column of the row that matches the owner and file id, on the calling thread.
   */
  @Override
  public String getRecipientId(String owner, String id) {
    // Selects only hash, so column 0 below holds that value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT hash from zenvirel_template_document WHERE doc_owner = ? and doc_file_id = ?", 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex =2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The thread check comes after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    String EmailSignature = null;
    Cursor _cursor =DBUtil.query(__db,_statement,false,null);
    try {
      // Only the first row is read; if no row matches, or the hash is NULL, the method returns
      // null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          EmailSignature = null;
        } else EmailSignature = _cursor.getString(0);
      }
    } finally {
      _cursor.close();
      // The query and the cursor are released in finally even if reading fails.
      _statement.release();
    }

    return EmailSignature;
  }

  /**
   * Reads the link column of the row that matches the owner and file id, on the calling thread.
   */
  @Override
  public String getRecipientEmail(String owner, String id) {
    // A single-column select, so index 0 holds link.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT link from zenvirel_template_document WHERE doc_owner = ? and doc_file_id = ?", 2);
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    String linkEmail = null;
    Cursor _cursor=DBUtil.query(__db,_statement,false,null);
    try {
      // null comes back both when no row matches and when link is NULL, so a caller cannot tell
      // the two cases apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          linkEmail = null;
        } else linkEmail = _cursor.getString(0);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }

    return linkEmail;
  }

  /**
   * Reports whether any row has this exact file name under this owner.
   */
  @Override
  public boolean hasRecipient(String name, String docOwner) {
    // EXISTS always returns one row holding 1 or 0, so this query never comes back empty. The name
    // is compared with =, not LIKE, so no wildcards apply.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM zenvirel_template_document WHERE doc_file_name = ? and doc_owner = ?)", 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (docOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwner);
    }
    __db.assertNotSuspendingTransaction();
    boolean _result_1 = false;
    Cursor _cursor =DBUtil.query(__db,_statement,false,null);
    try {
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any nonzero value counts as true; with a null name or owner, EXISTS finds nothing and
        // the result is false.
        _result_1 = _tmp != 0;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }

    return _result_1;
  }

  // Fills each key's role list; keys are queried in batches of at most 999.
  private void __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(
      final ArrayMap<String, ArrayList<TemplateRoleEntity>> _map) {
    // The key set is a live view of the map. Its iteration order sets the placeholder order below,
    // and each key is bound exactly once.
    final Set<String> __mapKeySet =_map.keySet();
    // No keys means no document row had a file id, so the role table is not queried at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys are split into batches so that no single IN list needs more than 999
    // bound parameters, a long-standing SQLite default limit.
    if(_map.size() > 999) {
      // The batch map is sized for one full batch. It holds the caller's own ArrayList values, so
      // roles added during a batch land in the lists the holders use.
      final ArrayMap<String, ArrayList<TemplateRoleEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<TemplateRoleEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // keyAt and valueAt walk the ArrayMap by index, copying entries in the map's internal
        // order.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch of 999 goes through this same method, which takes the direct path because
        // the batch is not over 999. Example: 2500 keys go as batches of 999, 999 and 502.
        if(_tmpIndex == 999) {
          __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_tmpInnerMap);
          // Clearing drops only the batch map's references; the lists stay in the caller's map,
          // with their roles.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial batch, if there is one; when the key count is an exact multiple
      // of 999, nothing is left over.
      if(_tmpIndex > 0) {
        __fetchRelationshipTemplateRoleAsappsigningEntityTemplateRole(_tmpInnerMap);
      }
      // Every key was handled by the batches, so the direct query below must not also run for the
      // full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five role columns in a fixed order that the constant indexes further down rely
    // on.
    _stringBuilder.append("SELECT `_id`,`role_id`,`template_id`,`role_color`,`role_name` FROM `zenvirel_template_role` WHERE `template_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key, so 3 keys give (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order; this need not match the order of the document rows,
    // because results are matched back by template_id.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // A plain query with no copy and no transaction of its own; it runs inside the caller's
    // transaction when the caller has opened one.
    final Cursor _cursor =DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name even though fixed index 2 holds the same column; getColumnIndex returns
      // -1 instead of throwing when the column is absent.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "template_id");
      // If the key column is missing, every list stays empty; the finally block still closes the
      // cursor.
      if(_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the SELECT list above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRoleId = 1;
      final int _cursorIndexOfTemplateId = 2;
      final int _cursorIndexOfRoleColor = 3;
      final int _cursorIndexOfRoleName = 4;
      while(_cursor.moveToNext()) {
        // A role with a NULL template_id cannot belong to any document, so it is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // template_id is read as text here to match the string keys; an integer 42 reads back as
          // "42".
          final ArrayList<TemplateRoleEntity> _tmpRelation = _map.get(_tmpKey);
          // Roles whose key is not in this map are ignored, so each batch fills only its own
          // lists.
          if (_tmpRelation != null) {
            final TemplateRoleEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRoleId;
            if (_cursor.isNull(_cursorIndexOfRoleId)) {
              _tmpRoleId = null;
            } else {
              _tmpRoleId = _cursor.getString(_cursorIndexOfRoleId);
            }
            final Long _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              // The same template_id is stored in the entity as a Long, or as null when the column
              // is NULL.
              _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
            }
            final String _tmpRoleColor;
            if (_cursor.isNull(_cursorIndexOfRoleColor)) {
              _tmpRoleColor = null;
            } else {
              _tmpRoleColor = _cursor.getString(_cursorIndexOfRoleColor);
            }
            final String _tmpRoleName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpRoleName = null;
            } else {
              _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            }
            // Roles are appended in the order the role query returns them, and that query has no
            // ORDER BY.
            _item_1 = new TemplateRoleEntity(_tmpId,_tmpRoleId,_tmpTemplateId,_tmpRoleColor,_tmpRoleName);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the role cursor on every path, including the early return above.
      _cursor.close();
    }
  }
}
