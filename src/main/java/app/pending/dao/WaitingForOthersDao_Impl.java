/*
 * Reads and writes rows of zenvirel_waiting_for_others for one owner at a time, keyed by the
 * doc_owner and doc_file_id columns. The constructor builds reusable insert, update and delete
 * statements. The blocking write methods bind their arguments to one of them, run it in its own
 * transaction and hand it back. The Rx query methods bind a pooled query up front and run it each
 * time the Single or Flowable is subscribed; a Flowable also runs it again each time a listed
 * table changes. Those that return holders read the cursor twice and call loadRecipientDocuments
 * between the two passes.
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

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.entity.WaitingForOthersEntity;
import app.entity.WaitingForOthersRecipientEntity;
import io.reactivex.Flowable;
import signing.tupple.DocumentSummary;
import signing.tupple.PendingHolder;
import signing.tupple.PendingTupple;

/**
 * Data access for the zenvirel_waiting_for_others table. Every list query returns PendingHolder
 * objects. Each holder pairs one table row with the rows of zenvirel_wfo_recipient_document whose
 * pending_file_id matches that row's doc_file_id. The write methods share the statement holders
 * built in the constructor and hand each one back with release after every run.
 */
public final class WaitingForOthersDao_Impl implements WfoRecipientDocumentQueries {
  /**
   * Shared by every adapter, statement and query below, and fixed for the object's life. The
   * anonymous callables reach it through WaitingForOthersDao_Impl.this because they run later, on
   * whichever thread subscribes to the returned Single or Flowable, not while the method that
   * built them is running.
   */
  private final RoomDatabase __db;

  /**
   * Writes a complete entity in one statement. insertItem uses it directly and insert reaches it
   * through insertItem, so both follow the replace-on-conflict rule set in its SQL below.
   */
  private final EntityInsertionAdapter<WaitingForOthersEntity> __insertionAdapterOfWaitingForOthersEntity;

  /**
   * Finds the row to delete by _id alone and ignores every other field of the entity. An entity
   * that carries only the right id removes the same row as a fully loaded one, and an id that
   * matches no row removes nothing without raising an error.
   */
  private final EntityDeletionOrUpdateAdapter<WaitingForOthersEntity> __deletionAdapterOfWaitingForOthersEntity;

  /**
   * Overwrites all 26 columns of the row whose _id matches the entity's id. Because every column
   * is written, the entity must be fully loaded first: any String field left null is stored as
   * NULL and replaces what was there.
   */
  private final EntityDeletionOrUpdateAdapter<WaitingForOthersEntity> __updateAdapterOfWaitingForOthersEntity;

  /**
   * Removes one owner's rows for one file, and only when both doc_owner and doc_file_id match.
   * deleteByRecipientAndPendingFile binds and runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerAndFileId;

  /**
   * Removes the rows of one file for all owners at once, since it tests only doc_file_id.
   * deleteByPendingFile binds and runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileId;

  /**
   * Changes only doc_page_count on the rows selected by doc_owner and doc_file_id.
   * findRecipientDocument acquires it and fills its three placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  /**
   * Changes only doc_file_size on the rows selected by doc_owner and doc_file_id.
   * updateRecipientVerification acquires it and fills its three placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  /**
   * Makes the same change as the file-size statement but adds doc_file_name as a fourth condition.
   * It can therefore touch the same rows or fewer: a row whose name differs keeps its old size.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSizeByName;

  /**
   * Rewrites twenty descriptive columns of the rows selected by doc_file_id and doc_owner in one
   * statement. insertRecipient fills all 22 of its placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

  /**
   * The constructor only stores the database and creates the adapter and statement holders. Each
   * holder gets its SQL text from its own createQuery() override and its bindings, where it has any, from
   * bind().
   */
  public WaitingForOthersDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter takes its SQL from createQuery and calls bind once for each entity it writes.
    // The two overrides must stay in step: the nth column in the list, the nth placeholder and the
    // bind call at position n all refer to the same value.
    this.__insertionAdapterOfWaitingForOthersEntity = new EntityInsertionAdapter<WaitingForOthersEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that collides with an existing one on the primary key
        // or a unique constraint makes SQLite delete the old row first. The replacement then holds
        // only what this entity carries. The nullif(?, 0) on _id turns an id of 0 into NULL. For
        // example, an entity with id 0 is written with a NULL _id, while one with id 7 is written
        // with 7. The 26 placeholders follow the column list in order, and bind() binds them by the
        // same positions.
        return "INSERT OR REPLACE INTO `zenvirel_waiting_for_others` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`is_ordered`,`is_in_person`,`is_envelope`,`public_link`,`envelope_size`,`has_markers`,`owner_email`,`owner_first_name`,`owner_last_name`,`owner_company`,`owner_logo`,`next_recipient_id`,`pending_status`,`doc_owner`,`has_radio_buttons`,`message`,`expiry_time`,`legacy_pending_file_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WaitingForOthersEntity entity) {
        // The id is a primitive and is bound with bindLong, so unlike the String fields it needs
        // no null branch. Turning 0 into NULL is left to the nullif in the SQL.
        statement.bindLong(1, entity.getId());
        // Every nullable String field follows this two-way pattern. bindString rejects null with
        // an IllegalArgumentException, so the branch sends a missing field to bindNull instead,
        // and the stored SQL NULL stays distinct from any text.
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
        // Positions 5 to 8 hold the created time, modified time, size and page count. All four are
        // Strings in the entity and are bound with bindString in column-list order.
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
        // is_ordered and is_in_person are Strings in the entity, not booleans, so whatever text it
        // holds is stored as given.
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
        // Positions 11 to 13 come from getters bound with bindLong and have no null branch. These
        // columns therefore always receive a number from this adapter, never NULL.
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
        // Position 18 is owner_company, filled from getOwner(). The column list in createQuery,
        // not the getter's name, decides which column each value lands in.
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
        // getNextSignerId() supplies next_recipient_id at position 20, and getPendingStatus()
        // supplies pending_status at position 21.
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
        // Position 22 is doc_owner, filled from getLoggedInUserEmail(). Every query in this class
        // matches doc_owner = ?, and NULL equals nothing in SQL, so an entity stored with null
        // here can never be read back by them.
        if (entity.getLoggedInUserEmail() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLoggedInUserEmail());
        }
        // has_radio_buttons is bound as a number here, which matches the getInt the queries use to
        // read it back.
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
        // Position 26 is the last of the 26 placeholders. A column added to the list needs a bind
        // call at the next position, or SQLite leaves that placeholder NULL.
        if (entity.getLegacyPendingId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getLegacyPendingId());
        }
      }
    };
    // Deletes by _id. bind puts the entity's id at the single placeholder of the DELETE below.
    this.__deletionAdapterOfWaitingForOthersEntity = new EntityDeletionOrUpdateAdapter<WaitingForOthersEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_waiting_for_others` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WaitingForOthersEntity entity) {
        // If two entities carry the same id, deleting either removes the same row. A second delete
        // of that row then finds nothing and still succeeds.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfWaitingForOthersEntity = new EntityDeletionOrUpdateAdapter<WaitingForOthersEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop this statement, undo its own changes and throw.
        // It does not replace or skip the clashing row the way OR REPLACE or OR IGNORE would.
        return "UPDATE OR ABORT `zenvirel_waiting_for_others` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`is_ordered` = ?,`is_in_person` = ?,`is_envelope` = ?,`public_link` = ?,`envelope_size` = ?,`has_markers` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`owner_company` = ?,`owner_logo` = ?,`next_recipient_id` = ?,`pending_status` = ?,`doc_owner` = ?,`has_radio_buttons` = ?,`message` = ?,`expiry_time` = ?,`legacy_pending_file_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final WaitingForOthersEntity entity) {
        // Positions 1 to 26 repeat the insert adapter's mapping, _id included. _id is set to the
        // same id the WHERE clause uses, so the key does not change.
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
        // As in the insert adapter, these three int columns receive a number on every update. An
        // entity whose fields hold 0 writes 0 over any stored value.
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
        // Position 18 again writes owner_company from getOwner(), and position 22 writes doc_owner
        // from getLoggedInUserEmail().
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
        // Position 27 is the WHERE _id = ? value. For example, an entity with id 7 rewrites only
        // the row whose _id is 7; if there is no such row, nothing changes and no error is raised.
        statement.bindLong(27, entity.getId());
      }
    };
    // SharedSQLiteStatement compiles its SQL on first acquire and then hands the same statement
    // out again. Callers rebind every placeholder after each acquire, so no value from an earlier
    // call carries into the next one.
    this.__preparedStmtOfDeleteByOwnerAndFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both values are compared with =, so a null for either one matches no row and the delete
        // removes nothing.
        final String _query = "DELETE from zenvirel_waiting_for_others WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the file id is tested, so every owner's row for that file is removed in one
        // statement.
        final String _query = "DELETE from zenvirel_waiting_for_others WHERE doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is new page count, then owner, then file id. Positions, not names,
        // connect values to columns, so the binding code must follow exactly this order.
        final String _query = "UPDATE zenvirel_waiting_for_others SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the page-count statement: new size at 1, owner at 2, file id at 3.
        // doc_page_count and every other column keep their values.
        final String _query = "UPDATE zenvirel_waiting_for_others SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSizeByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders: new size, owner, file id, file name. For example, with owner A and
        // file F, a row named x.pdf is updated only when x.pdf is also passed.
        final String _query = "UPDATE zenvirel_waiting_for_others SET doc_file_size = ? WHERE doc_owner = ? and doc_file_id = ? and doc_file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Columns left out of the SET list keep their values: _id, doc_file_id, doc_type,
        // doc_file_size, doc_page_count and doc_owner. The WHERE placeholders 21 and 22 take file
        // id then owner, the reverse of the other updates here, which put owner first.
        final String _query = "UPDATE zenvirel_waiting_for_others SET message=?, has_radio_buttons=?, pending_status=?, next_recipient_id=?, owner_logo=?, owner_company=?, owner_last_name=?, owner_first_name=?, owner_email=?, has_markers=?, envelope_size=?, public_link=?, is_envelope=?, is_in_person=?, is_ordered=?, file_modified_time=?, file_created_time=?, doc_file_name=?, expiry_time=?, legacy_pending_file_id = ? WHERE doc_file_id = ? and doc_owner = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity through the insertion adapter, replacing any conflicting row. The call after
   * insert() runs only if insert() returns normally. The call in finally runs in every case, including when
   * insert() throws, so the calls made before the try are always matched.
   */
  public void insertItem(final WaitingForOthersEntity bean) {
    // Room's guard for blocking calls: it throws if this call is made from inside a suspending
    // transaction, rather than letting the two collide.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // insert() acquires the adapter's statement, binds the entity through bind() above, executes
      // it and releases it, all inside this transaction.
      this.__insertionAdapterOfWaitingForOthersEntity.insert(bean);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes the rows owned by nimUser for the file fileid. Position 1 binds doc_owner and position
   * 2 binds doc_file_id. Only zenvirel_waiting_for_others is touched by this statement.
   */
  @Override
  public void deleteByRecipientAndPendingFile(final String nimUser, final String fileid) {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before binding and before the transaction starts. The finally block returns it to
    // the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByOwnerAndFileId.acquire();
    int _argIndex = 1;
    // A null nimUser binds NULL, and doc_owner = NULL is never true, so the delete then removes
    // nothing. A null fileid below has the same effect.
    if (nimUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nimUser);
    }
    _argIndex = 2;
    if (fileid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileid);
    }
    this.__db.beginTransaction();
    try {
      // The number of removed rows is discarded, so callers cannot tell whether anything matched;
      // a result of 0 and a result of 5 look the same from outside.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The statement is released after endTransaction, so it goes back only once the transaction
      // is closed.
      this.__preparedStmtOfDeleteByOwnerAndFileId.release(_stmt);
    }
  }

  /**
   * Returns a raw Single that runs the page-count update only when subscribed and emits how many
   * rows changed. Each subscription acquires, binds and runs the shared statement again, so
   * subscribing twice runs the update twice.
   */
  @Override
  public Single findRecipientDocument(final String nimUser, final String clientFileId,
      final String filename) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired inside call(), not when the Single is built, so an
        // unsubscribed Single holds no statement and never writes.
        final SupportSQLiteStatement _stmt = WaitingForOthersDao_Impl.this.__preparedStmtOfUpdatePageCount.acquire();
        // The three arguments fill placeholders 1, 2 and 3 of the page-count update in the order
        // the parameters are declared.
        int _argIndex = 1;
        if (nimUser == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, nimUser);
        }
        _argIndex = 2;
        if (clientFileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientFileId);
        }
        _argIndex = 3;
        if (filename == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, filename);
        }
        // The transaction runs on whatever thread subscribes, so the subscriber's scheduler
        // decides where the write happens.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          // executeUpdateDelete reports the number of changed rows, and autoboxing it lets the
          // Single emit it: for example 0 when no row matched, or 1 when one did.
          final Integer _result = _stmt.executeUpdateDelete();
          WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
          return _result;
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
          // Reached on both success and failure, so a failed update still returns the statement
          // before the Single delivers the error.
          WaitingForOthersDao_Impl.this.__preparedStmtOfUpdatePageCount.release(_stmt);
        }
      }
    });
  }

  /**
   * Blocking write built on the file-size update. It runs at once on the calling thread, fills the
   * three placeholders in parameter order and discards the changed-row count.
   */
  @Override
  public void updateRecipientVerification(final String nimUser, final String clientFileId,
      final String filename) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFileSize.acquire();
    int _argIndex = 1;
    if (nimUser == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nimUser);
    }
    _argIndex = 2;
    if (clientFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, clientFileId);
    }
    _argIndex = 3;
    if (filename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filename);
    }
    // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls back. The
    // exception then reaches the caller after the statement is released.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateFileSize.release(_stmt);
    }
  }

  /**
   * Removes every row of one file for all owners. A null fileid removes nothing because
   * doc_file_id = NULL is never true.
   */
  @Override
  public void deleteByPendingFile(final String fileid) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFileId.acquire();
    int _argIndex = 1;
    if (fileid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileid);
    }
    this.__db.beginTransaction();
    try {
      // Only zenvirel_waiting_for_others is written. As far as this statement goes, any recipient
      // rows for the same file stay in their own table.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByFileId.release(_stmt);
    }
  }

  /**
   * Emits the first row of one owner for one file as a PendingHolder with its recipient rows. When
   * nothing matches, the Single fails with EmptyResultSetException instead of emitting null or
   * false, so subscribers must handle that error.
   */
  @Override
  public Single existsForRecipient(final String nimUser, final String fileid) {
    final String _sql = "SELECT * from zenvirel_waiting_for_others WHERE doc_owner = ? and doc_file_id = ?";
    // Takes a pooled query sized for two arguments and binds it at once, while the caller's
    // strings are in scope. The callable reuses these bindings on every run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (nimUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUser);
    }
    _argIndex = 2;
    if (fileid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileid);
    }
    // createSingle runs the callable once per subscription, so two subscribers trigger two reads
    // with the same bound owner and file id.
    return RxRoom.createSingle(new Callable<PendingHolder>() {
      @Override
      public PendingHolder call() throws Exception {
        // The transaction spans the main SELECT and the recipient SELECT in
        // loadRecipientDocuments, so both reads see the same state of the two tables.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
            // Each index is looked up by column name. getColumnIndexOrThrow throws if a name is
            // missing from the result, so a renamed column fails loudly instead of reading the
            // wrong value.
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Maps each distinct doc_file_id to an empty list that loadRecipientDocuments will
            // fill. The lists exist before the recipient query runs, so the later pass can hand
            // each holder a list that is already complete.
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            // The first pass over the cursor only gathers keys. When a doc_file_id appears a
            // second time, its list is already present and nothing is added, so each file id
            // appears once.
            while (_cursor.moveToNext()) {
              // A row with a NULL doc_file_id adds no key, so no recipient rows are loaded for it.
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            // Rewinds the cursor to before the first row so the read below starts again at row 0
            // after the key-gathering pass.
            _cursor.moveToPosition(-1);
            // Fills the lists in place. It must run between the two passes: after every key is
            // known, and before any holder takes its list.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final PendingHolder _result;
            // Only the first row is used. If owner and file id match several rows the others are
            // dropped, and since the SQL has no ORDER BY, SQLite decides which row comes first.
            if (_cursor.moveToFirst()) {
              final PendingTupple _tmpPendingTupple;
              // The tuple is null only when all 26 columns of this row are NULL; one non-null
              // value is enough to build it.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                // _id is read with getLong even inside this branch, so if _id alone were NULL it
                // would come back as 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                // These three columns are read with getInt, which turns a stored NULL into 0, so
                // they never come back as null.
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                // The arguments must follow PendingTupple's parameter order. With this many
                // Strings, swapping two still compiles but puts values in the wrong fields.
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              final String _tmpKey_1;
              // The row's doc_file_id is read again to find the list filled by
              // loadRecipientDocuments; a NULL id skips the lookup.
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              // A missing list is replaced by a fresh empty one, so the holder never receives null
              // from here.
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _result = new PendingHolder();
              _result.pendingTupple = _tmpPendingTupple;
              _result.setTupples(_tmpDocTupples);
            } else {
              _result = null;
            }
            // Success is marked only when a row was found. In the empty case the transaction ends
            // without it, which loses nothing because only reads ran, and the exception becomes
            // the Single's error.
            if (_result != null) {
              WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
              return _result;
            } else {
              // The message carries the SQL text from the query object, not the bound owner and
              // file id.
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
          } finally {
            // The inner finally closes the cursor first, then the outer one ends the transaction:
            // the reverse of the order in which they were opened.
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room only when the callable is garbage collected, because
        // the Single may run the callable again on each subscription. Releasing after the first
        // run could leave later runs with a query already recycled for other SQL.
        _statement.release();
      }
    });
  }

  /**
   * Blocking existence test run on the calling thread. The file id comes first and the owner
   * second, the reverse of existsForRecipient, and both go into the SQL in that same order.
   */
  @Override
  public boolean hasRecipient(final String fileid, final String nimUsers) {
    // EXISTS always yields one row holding 0 or 1 and stops scanning at the first match, so no row
    // data is copied out.
    final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_waiting_for_others WHERE doc_file_id = ? and doc_owner = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileid);
    }
    _argIndex = 2;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    // The check runs after binding but before the query, and throws if this blocking call comes
    // from inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final boolean _result;
      // With EXISTS the cursor always has one row; the else branch answers false if it is ever
      // empty.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero value counts as true. For example, a matching row gives 1 and true; no
        // match gives 0 and false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because nothing can run this query again, unlike the Rx methods, which
      // keep theirs until finalize.
      _statement.release();
    }
  }

  /**
   * Emits every open row of one owner as a holder, sorted by file name from Z to A ignoring case.
   * An owner with no open rows gets an empty list.
   */
  @Override
  public Single getStatus(final String nimUsers) {
    // SQLite reads the double-quoted words as string literals because no column has those names.
    // NOT IN also drops rows whose pending_status is NULL, since NULL NOT IN (...) is NULL rather
    // than true. NOCASE DESC example: "beta.pdf", "Alpha.pdf" and "gamma.pdf" come out as gamma,
    // beta, Alpha.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE DESC";
    // One argument, the owner. A null owner binds NULL and the list comes back empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // Wraps the main read and loadRecipientDocuments in one transaction so the recipient lists
        // match the rows they are attached to.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // Keyed by doc_file_id, so several rows of the same file share one entry and therefore
            // one list.
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            // The first loop has run to the end; rewinding lets the second loop below visit every
            // row again from the top.
            _cursor.moveToPosition(-1);
            // Runs one IN query for up to 999 keys, or more queries for larger sets, and appends
            // each recipient row to the list of its file id.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            // Sized to the row count, because the loop below adds exactly one holder per row,
            // including rows that share a file id.
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              // The all-NULL test runs per row. A row with every column NULL gets a null tuple,
              // but it still gets a holder and a list.
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
                }
                final int _tmpHasRadioButtons;
                // has_radio_buttons comes back as an int, so a stored NULL and a stored 0 cannot
                // be told apart here.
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              // The list lookup repeats the first pass's key read. A row with a NULL doc_file_id
              // skips it and falls through to an empty list.
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              // Rows of the same file receive the same list object. A file with no recipients
              // keeps the empty list the first pass put in the map; only a NULL doc_file_id leads
              // to a fresh list here.
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            // Reached only after every row has become a holder. An exception earlier skips this,
            // ends the transaction unmarked and becomes the Single's error.
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The query stays bound until the callable is collected, so a second subscription reads
        // with the same owner.
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of all of one owner's rows, whatever their status, reduced to file id, file name
   * and modified time. No recipient rows are loaded and no transaction is opened.
   */
  @Override
  public List<DocumentSummary> getDocumentSummaries(final String nimUsers) {
    // Naming three columns fixes them at positions 0, 1 and 2, which is why the indexes below are
    // constants rather than looked up by name.
    final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_waiting_for_others WHERE doc_owner = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfDocFileId = 0;
      final int _cursorIndexOfDocFileName = 1;
      final int _cursorIndexOfFileModifiedTime = 2;
      // Sized from the row count. An owner with no rows gets an empty, modifiable list, never
      // null.
      final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DocumentSummary _item;
        final String _tmpDocFileId;
        // Any of the three values may be null, because each NULL column is kept as null rather
        // than replaced.
        if (_cursor.isNull(_cursorIndexOfDocFileId)) {
          _tmpDocFileId = null;
        } else {
          _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
        }
        final String _tmpDocFileName;
        if (_cursor.isNull(_cursorIndexOfDocFileName)) {
          _tmpDocFileName = null;
        } else {
          _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
        }
        final String _tmpFileModifiedTime;
        if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
          _tmpFileModifiedTime = null;
        } else {
          _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
        }
        // The arguments follow the SELECT order: file id, name, modified time.
        _item = new DocumentSummary(_tmpDocFileId,_tmpDocFileName,_tmpFileModifiedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are freed here, so an exception while reading still
      // frees them.
      _statement.release();
    }
  }

  /**
   * Returns a Flowable that emits the matching list on subscription and again after each write to
   * either listed table. Rows are filtered by owner, open status and a file-name pattern.
   */
  @Override
  public Flowable findRecipient(final String nimUsers, final String filename) {
    // filename is used as a LIKE pattern, so the caller supplies % or _ wildcards. "%report%"
    // matches "Q1 Report.pdf" because SQLite's LIKE ignores ASCII letter case, while "report"
    // alone matches only a name that is exactly that word in any case. A null pattern matches
    // nothing. Without ORDER BY, row order is whatever SQLite returns.
    final String _sql = "Select * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and doc_file_name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    _argIndex = 2;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    // The table array must name every table the callable reads. Here that is
    // zenvirel_waiting_for_others directly and zenvirel_wfo_recipient_document through
    // loadRecipientDocuments. A new table read inside the callable needs adding here too.
    return RxRoom.createFlowable(this.__db, false, new String[]{"zenvirel_wfo_recipient_document","zenvirel_waiting_for_others"}, new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // No transaction is opened around this callable, so the main query and the recipient query
        // in loadRecipientDocuments run as two separate reads.
        final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
        try {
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
          final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
              ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
              if (_tmpDocumentsRecipient_1 == null) {
                _tmpDocumentsRecipient_1 = new ArrayList();
                _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
              }
            }
          }
          // Each emission gets a new cursor; this rewind only lets the current run's cursor be
          // walked a second time.
          _cursor.moveToPosition(-1);
          WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
          // A fresh list is built on every re-run, so an item already emitted is not changed by a
          // later run.
          final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingHolder _item;
            final PendingTupple _tmpPendingTupple;
            // Same all-NULL rule as the Single methods: a tuple is built unless every column of
            // the row is NULL.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpDocFileId;
              if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                _tmpDocFileId = null;
              } else {
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
              }
              final String _tmpDocFileName;
              if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                _tmpDocFileName = null;
              } else {
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
              }
              final String _tmpDocType;
              if (_cursor.isNull(_cursorIndexOfDocType)) {
                _tmpDocType = null;
              } else {
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
              }
              final String _tmpFileCreatedTime;
              if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                _tmpFileCreatedTime = null;
              } else {
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
              }
              final String _tmpFileModifiedTime;
              if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                _tmpFileModifiedTime = null;
              } else {
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
              }
              final String _tmpDocFileSize;
              if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                _tmpDocFileSize = null;
              } else {
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
              }
              final String _tmpDocPageCount;
              if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                _tmpDocPageCount = null;
              } else {
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
              final String _tmpDocOwner;
              if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                _tmpDocOwner = null;
              } else {
                _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
              final String _tmpLegacyPendingFileId;
              if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                _tmpLegacyPendingFileId = null;
              } else {
                _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
              }
              _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
            } else {
              _tmpPendingTupple = null;
            }
            final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
            if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
              _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
            } else {
              _tmpDocTuppless = null;
            }
            final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
            _item = new PendingHolder();
            _item.pendingTupple = _tmpPendingTupple;
            _item.setTupples(_tmpDocTupples);
            _result.add(_item);
          }
          // An empty match emits an empty list, so subscribers see the filter produce nothing
          // rather than receiving no item at all.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flowable re-runs the callable after every relevant table change for as long as it is
        // subscribed. The bound owner and pattern must outlive the first run, which is why release
        // waits for finalize.
        _statement.release();
      }
    });
  }

  /**
   * Emits one owner's open rows, oldest modification first. The single parameter, named filename,
   * is bound to the doc_owner placeholder, the only one in the SQL.
   */
  @Override
  public Single findRecipientsByPendingFile(final String filename) {
    // NOCASE changes only how text values compare. If file_modified_time holds numbers, they sort
    // numerically and the collation has no effect; SQLite also sorts numbers before any text
    // value.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filename);
    }
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // The same transaction pattern as getStatus keeps the recipient lists consistent with the
        // main rows.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            // With this owner-only filter, the key count equals the number of distinct file ids
            // among the open rows, and that count sets how many IN batches loadRecipientDocuments
            // runs.
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Must run after the first loop has seen every row; running it earlier would load
            // recipients for only some of the keys.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              // Only a row with a NULL doc_file_id reaches the fresh empty list; a file with no
              // recipients already has an empty list from the map.
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            // Marked successful after the loop, then ended in the outer finally once the cursor is
            // closed.
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking UPDATE of one owner's rows for one file. It writes twenty detail columns and inserts
   * nothing, so when no row matches fileid and idnimUsers the call changes nothing and reports no
   * error.
   */
  @Override
  public void insertRecipient(final String filename, final String filecreateddate,
      final String filemodifieddate, final String isOrdered, final String isOneTime,
      final int isEnvelope, final int sharablelink, final int envelopesize, final String markers,
      final String gsuiteemailid, final String gsuiteFirstName, final String gsuiteLastName,
      final String gsuiteCompanyname, final String gsuiteLogoName, final String allSigners,
      final String legacyPending, final int isOtp, final String optionalmessage,
      final String expirydate, final String legacyPendingFileId, final String fileid,
      final String idnimUsers) {
    this.__db.assertNotSuspendingTransaction();
    // The shared detail statement is acquired once, and its 22 placeholders are filled in SQL
    // order, which differs from the parameter order.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDetails.acquire();
    int _argIndex = 1;
    // Placeholder 1 is message, taken from optionalmessage. A null value clears the stored message
    // to NULL.
    if (optionalmessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, optionalmessage);
    }
    _argIndex = 2;
    // isOtp fills has_radio_buttons at position 2. int parameters are bound with bindLong and can
    // never write NULL.
    _stmt.bindLong(_argIndex, isOtp);
    _argIndex = 3;
    // legacyPending fills pending_status at position 3, and allSigners below fills
    // next_recipient_id at position 4.
    if (legacyPending == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, legacyPending);
    }
    _argIndex = 4;
    if (allSigners == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, allSigners);
    }
    _argIndex = 5;
    // Positions 5 to 9 fill owner_logo, owner_company, owner_last_name, owner_first_name and
    // owner_email from the gsuite parameters, in that order.
    if (gsuiteLogoName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gsuiteLogoName);
    }
    _argIndex = 6;
    if (gsuiteCompanyname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gsuiteCompanyname);
    }
    _argIndex = 7;
    if (gsuiteLastName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gsuiteLastName);
    }
    _argIndex = 8;
    if (gsuiteFirstName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gsuiteFirstName);
    }
    _argIndex = 9;
    if (gsuiteemailid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gsuiteemailid);
    }
    _argIndex = 10;
    // markers fills has_markers at position 10.
    if (markers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, markers);
    }
    _argIndex = 11;
    // Positions 11 to 13 map envelopesize to envelope_size, sharablelink to public_link and
    // isEnvelope to is_envelope.
    _stmt.bindLong(_argIndex, envelopesize);
    _argIndex = 12;
    _stmt.bindLong(_argIndex, sharablelink);
    _argIndex = 13;
    _stmt.bindLong(_argIndex, isEnvelope);
    _argIndex = 14;
    // isOneTime fills is_in_person at position 14, and isOrdered fills is_ordered at position 15.
    if (isOneTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isOneTime);
    }
    _argIndex = 15;
    if (isOrdered == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isOrdered);
    }
    _argIndex = 16;
    // Position 16 takes the modified time and position 17 the created time, the reverse of their
    // order in the parameter list.
    if (filemodifieddate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filemodifieddate);
    }
    _argIndex = 17;
    if (filecreateddate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filecreateddate);
    }
    _argIndex = 18;
    // filename fills doc_file_name at position 18, expirydate fills expiry_time at 19, and
    // legacyPendingFileId fills legacy_pending_file_id at 20.
    if (filename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filename);
    }
    _argIndex = 19;
    if (expirydate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, expirydate);
    }
    _argIndex = 20;
    if (legacyPendingFileId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, legacyPendingFileId);
    }
    _argIndex = 21;
    // Positions 21 and 22 are the WHERE values: fileid is matched against doc_file_id and
    // idnimUsers against doc_owner. If either is null, no row matches.
    if (fileid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileid);
    }
    _argIndex = 22;
    if (idnimUsers == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idnimUsers);
    }
    this.__db.beginTransaction();
    try {
      // Every matching row gets the same values, and the count of changed rows is dropped.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateDetails.release(_stmt);
    }
  }

  /**
   * Emits one owner's open rows whose file_modified_time lies between startchunk and endchunk,
   * oldest first, each with its recipients.
   */
  @Override
  public Single getRecipientsByTimeRange(final String clientID, final long startchunk,
      final long endchunk) {
    // Both bounds are inclusive: with startchunk 100 and endchunk 200, rows at 100, 150 and 200
    // pass. If startchunk is greater than endchunk, no row can pass both tests and the list is
    // empty.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    // The two bounds are bound as integers with bindLong, unlike the owner string at position 1.
    _statement.bindLong(_argIndex, startchunk);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endchunk);
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // The transaction keeps the range read and the recipient read consistent with each other.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Runs after the first pass has collected every file id inside the range.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            // Reached only when every row in the range has become a holder.
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Delegates to insertItem, so a call through the interface gets the same transaction and
   * replace-on-conflict write.
   */
  @Override
  public void insert(final WaitingForOthersEntity pending) {
    insertItem(pending);
  }

  /**
   * Emits how many of one owner's rows are neither complete nor canceled, and emits again after
   * any write to the table.
   */
  @Override
  public Flowable findPendingFile(final String nimUsers) {
    // count(*) always returns one row, so the result is a number, 0 when nothing matches. Rows
    // with a NULL pending_status are not counted because NOT IN yields NULL for them.
    final String _sql = "SELECT count(*) from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\")";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    // Only zenvirel_waiting_for_others is read, so only it is listed.
    return RxRoom.createFlowable(this.__db, false, new String[]{"zenvirel_waiting_for_others"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // No recipient rows are needed, so one cursor pass and no transaction are enough.
        final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, false, null);
        try {
          final Integer _result;
          // With count(*) the cursor always holds one non-null value; the empty-cursor and NULL
          // branches would give null only if that ever failed.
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
        // Held until the callable is collected, because every table change re-runs the count with
        // the same owner.
        _statement.release();
      }
    });
  }

  /**
   * Same filter and range as getRecipientsByTimeRange, but newest modification first.
   */
  @Override
  public Single getRecipientsByTimeRangeModifiedDesc(final String clientID, final long startchunk,
      final long endchunk) {
    // DESC reverses the order: in-range values 100, 150 and 200 come out as 200, 150, 100.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startchunk);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endchunk);
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // As in the ascending variant, one transaction covers the range read and the recipient
        // read.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Recipients are loaded for every file id in the range before any holder is built, so
            // even the newest rows at the top of the list get complete lists.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits one owner's open rows sorted by file name from A to Z ignoring case, the mirror of
   * getStatus's Z-to-A order.
   */
  @Override
  public Single getSortedByNameAsc(final String nimUsers) {
    // NOCASE folds only ASCII letters. For example, "beta", "Alpha" and "gamma" come out as Alpha,
    // beta, gamma; with plain binary order, "Zeta" would come before "alpha" because every
    // upper-case ASCII letter sorts below every lower-case one.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // Sorting happens inside SQLite before the callable sees any row, so the holders are added
        // in name order.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits at most 20 of one owner's open rows, the most recently modified first.
   */
  @Override
  public Single getRecentLimited(final String nimUsers) {
    // LIMIT applies after ORDER BY, so the 20 newest rows are kept. An owner with 5 open rows gets
    // all 5; one with 30 loses the 10 oldest.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // Ordering and limiting both happen inside SQLite, so the cursor already holds no more
        // than 20 rows.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // At most 20 keys arrive here, well under the 999-key batch size, so a single IN query
            // loads all recipients.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters by the range, sorts newest first, then keeps at most 20 rows.
   */
  @Override
  public Single getRecentByTimeRangeLimited(final String clientID, final long startchunk,
      final long endchunk) {
    // For example, with 30 rows between startchunk and endchunk, the 20 with the largest
    // file_modified_time are kept and the 10 oldest in the range are dropped.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startchunk);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endchunk);
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // The transaction covers the limited main read and the recipient read together.
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // No more than 20 keys, so loadRecipientDocuments runs a single IN query.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits one owner's open rows newest modification first, with no limit and no range.
   */
  @Override
  public Single getSortedByModifiedDesc(final String nimUsers) {
    // Same filter and order as getRecentLimited without the LIMIT 20, so every open row is
    // returned.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") ORDER BY file_modified_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nimUsers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nimUsers);
    }
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        // This callable reads without opening a transaction of its own, so the recipient lists
        // come from a separate read.
        final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
        try {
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
          final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
          final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
              ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
              if (_tmpDocumentsRecipient_1 == null) {
                _tmpDocumentsRecipient_1 = new ArrayList();
                _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
              }
            }
          }
          _cursor.moveToPosition(-1);
          WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
          final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingHolder _item;
            final PendingTupple _tmpPendingTupple;
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpDocFileId;
              if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                _tmpDocFileId = null;
              } else {
                _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
              }
              final String _tmpDocFileName;
              if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                _tmpDocFileName = null;
              } else {
                _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
              }
              final String _tmpDocType;
              if (_cursor.isNull(_cursorIndexOfDocType)) {
                _tmpDocType = null;
              } else {
                _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
              }
              final String _tmpFileCreatedTime;
              if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                _tmpFileCreatedTime = null;
              } else {
                _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
              }
              final String _tmpFileModifiedTime;
              if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                _tmpFileModifiedTime = null;
              } else {
                _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
              }
              final String _tmpDocFileSize;
              if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                _tmpDocFileSize = null;
              } else {
                _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
              }
              final String _tmpDocPageCount;
              if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                _tmpDocPageCount = null;
              } else {
                _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
              final String _tmpDocOwner;
              if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                _tmpDocOwner = null;
              } else {
                _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
              final String _tmpLegacyPendingFileId;
              if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                _tmpLegacyPendingFileId = null;
              } else {
                _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
              }
              _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
            } else {
              _tmpPendingTupple = null;
            }
            final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
            if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
              _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
            } else {
              _tmpDocTuppless = null;
            }
            final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
            _item = new PendingHolder();
            _item.pendingTupple = _tmpPendingTupple;
            _item.setTupples(_tmpDocTupples);
            _result.add(_item);
          }
          // Returned directly, since no transaction was opened here to mark or end.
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
   * Range filter as in getRecipientsByTimeRange, but sorted by file name from A to Z ignoring case
   * instead of by time.
   */
  @Override
  public Single getRecipientsByTimeRangeNameAsc(final String clientID, final long startchunk,
      final long endchunk) {
    // Rows are chosen by modification time but ordered by name, so a file inside the range appears
    // at its alphabetical place, not its place in time.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startchunk);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endchunk);
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // Loads recipients once for all in-range file ids, independent of the name order used
            // for the result.
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Range filter with file names sorted from Z to A ignoring case, the mirror of
   * getRecipientsByTimeRangeNameAsc.
   */
  @Override
  public Single getRecipientsByTimeRangeNameDesc(final String clientID, final long startchunk,
      final long endchunk) {
    // For example, in-range names "alpha", "Beta" and "gamma" come out as gamma, Beta, alpha.
    final String _sql = "SELECT * from zenvirel_waiting_for_others where doc_owner = ? and pending_status not in (\"complete\", \"canceled\") and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (clientID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startchunk);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endchunk);
    return RxRoom.createSingle(new Callable<List<PendingHolder>>() {
      @Override
      public List<PendingHolder> call() throws Exception {
        WaitingForOthersDao_Impl.this.__db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(WaitingForOthersDao_Impl.this.__db, _statement, true, null);
          try {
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
            final int _cursorIndexOfHasRadioButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "has_radio_buttons");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
            final int _cursorIndexOfLegacyPendingFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacy_pending_file_id");
            final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _collectionDocTupples = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDocFileId);
                ArrayList<WaitingForOthersRecipientEntity> _tmpDocumentsRecipient_1 = _collectionDocTupples.get(_tmpKey);
                if (_tmpDocumentsRecipient_1 == null) {
                  _tmpDocumentsRecipient_1 = new ArrayList();
                  _collectionDocTupples.put(_tmpKey, _tmpDocumentsRecipient_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            WaitingForOthersDao_Impl.this.loadRecipientDocuments(_collectionDocTupples);
            final List<PendingHolder> _result = new ArrayList<PendingHolder>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PendingHolder _item;
              final PendingTupple _tmpPendingTupple;
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDocFileId) && _cursor.isNull(_cursorIndexOfDocFileName) && _cursor.isNull(_cursorIndexOfDocType) && _cursor.isNull(_cursorIndexOfFileCreatedTime) && _cursor.isNull(_cursorIndexOfFileModifiedTime) && _cursor.isNull(_cursorIndexOfDocFileSize) && _cursor.isNull(_cursorIndexOfDocPageCount) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsEnvelope) && _cursor.isNull(_cursorIndexOfPublicLink) && _cursor.isNull(_cursorIndexOfEnvelopeSize) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfOwnerCompany) && _cursor.isNull(_cursorIndexOfOwnerLogo) && _cursor.isNull(_cursorIndexOfNextRecipientId) && _cursor.isNull(_cursorIndexOfPendingStatus) && _cursor.isNull(_cursorIndexOfDocOwner) && _cursor.isNull(_cursorIndexOfHasRadioButtons) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExpiryTime) && _cursor.isNull(_cursorIndexOfLegacyPendingFileId))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                  _tmpDocFileId = null;
                } else {
                  _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                  _tmpDocFileName = null;
                } else {
                  _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpDocType;
                if (_cursor.isNull(_cursorIndexOfDocType)) {
                  _tmpDocType = null;
                } else {
                  _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
                }
                final String _tmpFileCreatedTime;
                if (_cursor.isNull(_cursorIndexOfFileCreatedTime)) {
                  _tmpFileCreatedTime = null;
                } else {
                  _tmpFileCreatedTime = _cursor.getString(_cursorIndexOfFileCreatedTime);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                  _tmpFileModifiedTime = null;
                } else {
                  _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                final String _tmpDocFileSize;
                if (_cursor.isNull(_cursorIndexOfDocFileSize)) {
                  _tmpDocFileSize = null;
                } else {
                  _tmpDocFileSize = _cursor.getString(_cursorIndexOfDocFileSize);
                }
                final String _tmpDocPageCount;
                if (_cursor.isNull(_cursorIndexOfDocPageCount)) {
                  _tmpDocPageCount = null;
                } else {
                  _tmpDocPageCount = _cursor.getString(_cursorIndexOfDocPageCount);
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
                final String _tmpDocOwner;
                if (_cursor.isNull(_cursorIndexOfDocOwner)) {
                  _tmpDocOwner = null;
                } else {
                  _tmpDocOwner = _cursor.getString(_cursorIndexOfDocOwner);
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
                final String _tmpLegacyPendingFileId;
                if (_cursor.isNull(_cursorIndexOfLegacyPendingFileId)) {
                  _tmpLegacyPendingFileId = null;
                } else {
                  _tmpLegacyPendingFileId = _cursor.getString(_cursorIndexOfLegacyPendingFileId);
                }
                _tmpPendingTupple = new PendingTupple(_tmpId,_tmpDocFileId,_tmpDocFileName,_tmpDocType,_tmpFileCreatedTime,_tmpFileModifiedTime,_tmpDocFileSize,_tmpDocPageCount,_tmpIsOrdered,_tmpIsInPerson,_tmpIsEnvelope,_tmpPublicLink,_tmpEnvelopeSize,_tmpHasMarkers,_tmpOwnerEmail,_tmpOwnerFirstName,_tmpOwnerLastName,_tmpOwnerCompany,_tmpOwnerLogo,_tmpNextRecipientId,_tmpPendingStatus,_tmpDocOwner,_tmpHasRadioButtons,_tmpMessage,_tmpExpiryTime,_tmpLegacyPendingFileId);
              } else {
                _tmpPendingTupple = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTuppless;
              if (!_cursor.isNull(_cursorIndexOfDocFileId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDocFileId);
                _tmpDocTuppless = _collectionDocTupples.get(_tmpKey_1);
              } else {
                _tmpDocTuppless = null;
              }
              final ArrayList<WaitingForOthersRecipientEntity> _tmpDocTupples = _tmpDocTuppless == null ?new ArrayList<WaitingForOthersRecipientEntity>() : _tmpDocTuppless;
              _item = new PendingHolder();
              _item.pendingTupple = _tmpPendingTupple;
              _item.setTupples(_tmpDocTupples);
              _result.add(_item);
            }
            WaitingForOthersDao_Impl.this.__db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          WaitingForOthersDao_Impl.this.__db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns Collections' shared immutable empty list. Adding to it throws
   * UnsupportedOperationException, and every call returns the same instance.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the recipient rows of its pending file; keys are queried in batches of at most 999.
  private void loadRecipientDocuments(
      final ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _map) {
    // A key-set view of the caller's map, with one entry per distinct doc_file_id. The callers
    // shown add no NULL keys.
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to query, so the method returns before building any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Walks the map by index with keyAt and valueAt, moves entries into a sub-map and passes each
    // full one to a recursive call. Every recursive call then takes the single-query path below,
    // because its map holds 999 entries or fewer.
    if (_map.size() > 999) {
      // Pre-sized to 999 so a full batch fits without growing.
      ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>(
          999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map holds the same list objects as _map, so recipients added to them in the
        // recursive call show up in the caller's lists without any copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Example: 2,100 keys give batches of 999 and 999 inside the loop, and the remaining 102
        // go to the call after it.
        if (_tmpIndex == 999) {
          loadRecipientDocuments(_tmpInnerMap);
          // A fresh map starts the next batch, because the one just passed on still holds the
          // finished batch's keys.
          _tmpInnerMap = new ArrayMap<String, ArrayList<WaitingForOthersRecipientEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. When the key count is an exact multiple of 999, the
      // counter is 0 here and nothing is left to load.
      if (_tmpIndex > 0) {
        loadRecipientDocuments(_tmpInnerMap);
      }
      // Stops here so the full map is not also queried by the single-query code below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Listing the columns fixes each one's position, which the constant indexes further down rely
    // on.
    _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count` FROM `zenvirel_wfo_recipient_document` WHERE `pending_file_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, separated by commas: three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no others, so the pooled query is sized to exactly the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in the key set's iteration order, starting at 1. The order does not matter for IN;
    // only the count must match the placeholders.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs on the same database, inside the caller's transaction when the caller opened one, so it
    // sees the same state as the main query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Looked up by name even though it is column 3 of the SELECT. If it is missing, the early
      // return leaves every list empty, and the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pending_file_id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
        // A recipient row with a NULL pending_file_id belongs to no key and is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The key is read as text even though the entity stores pending_file_id as a Long,
          // because the map's keys are doc_file_id strings. A stored 42 reads as "42" and finds
          // the key "42".
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<WaitingForOthersRecipientEntity> _tmpRelation = _map.get(_tmpKey);
          // A null lookup means this id is not a key of the current batch, so the row is skipped
          // instead of creating a new list.
          if (_tmpRelation != null) {
            final WaitingForOthersRecipientEntity _item_1;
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
              // pending_file_id and attachments_count are boxed Longs, so a NULL stays null
              // instead of becoming 0.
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
            final Long _tmpAttachmentsCount;
            if (_cursor.isNull(_cursorIndexOfAttachmentsCount)) {
              _tmpAttachmentsCount = null;
            } else {
              _tmpAttachmentsCount = _cursor.getLong(_cursorIndexOfAttachmentsCount);
            }
            // The arguments follow both the SELECT's column order and
            // WaitingForOthersRecipientEntity's parameter order.
            _item_1 = new WaitingForOthersRecipientEntity(_tmpId,_tmpCreatedTime,_tmpModifiedTime,_tmpPendingFileId,_tmpRecipientFirstName,_tmpRecipientLastName,_tmpOrderId,_tmpSignedStatus,_tmpRecipientSetId,_tmpRecipientId,_tmpRecipientUserId,_tmpRecipientEmail,_tmpOtpType,_tmpCountryCode,_tmpPhoneNumber,_tmpVerificationStatus,_tmpVerificationTime,_tmpAttachmentsCount);
            // Appended in cursor order. With no ORDER BY, the recipients of one file come in
            // whatever order SQLite returns them.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closed on every path, including the early return for a missing key column.
      _cursor.close();
    }
  }
}
