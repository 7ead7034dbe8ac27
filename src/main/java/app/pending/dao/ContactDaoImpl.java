/*
 * Room-backed implementation of ContactDao over the zenvirel_contacts table. The constructor
 * builds one insertion adapter and two shared delete statements against the given database. Each
 * public method returns an RxJava source whose callable does the work only when subscribed, and
 * every write runs inside its own transaction. ContactTypeConverter maps between ContactType and
 * the text in the type column, both when inserts and deletes are bound and when rows are read
 * back. getContacts returns a Flowable that re-runs its query whenever the table changes.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.ContactsEntity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import contacts3.ContactTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ContactDaoImpl implements ContactDao {
  /**
   * Database that every statement, transaction and change-notification subscription in this class
   * goes through.
   */
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter<ContactsEntity> __insertionAdapterOfContactsEntity;

  /**
   * One converter instance serves the insert binding, the delete-by-type binding and the row
   * reader, so a type written by one path is read back with the same mapping.
   */
  private final ContactTypeConverter __contactTypeConverter = new ContactTypeConverter();

  /**
   * Shared statement: acquire() hands out a reusable compiled DELETE, and release() must follow
   * each use so the next call can reuse it.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndOwner;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactsEntity = new androidx.room.EntityInsertionAdapter<ContactsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness constraint instead of failing the
        // batch. nullif(?, 0) stores an id of 0 as NULL, so an entity not yet given an id is not
        // written under key 0.
        return "INSERT OR IGNORE INTO `zenvirel_contacts` (`_id`,`type`,`name`,`email`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, ContactsEntity value) {
        // Positions 1 to 5 follow the column order in createQuery(). The id is a primitive long,
        // so it is always bound, and the SQL turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // If the converter returns null, the type column gets SQL NULL.
        final String _tmp = __contactTypeConverter.toValue(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getLoggedInUserEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoggedInUserEmail());
        }
      }
    };
    this.__preparedStmtOfDeleteByTypeAndOwner = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from zenvirel_contacts where type = ? and doc_owner = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from zenvirel_contacts";
      }
    };
  }

  /**
   * Returns the immutable shared empty list from Collections, so callers cannot add to it.
   */
  public static List<Class<?>> emptyContactList() {
    return Collections.emptyList();
  }

  /**
   * Nothing touches the database until call() runs. The whole list goes in between one beginTransaction() and endTransaction()
   * pair, and setTransactionSuccessful() is skipped if the insert throws.
   */
  @Override
  public io.reactivex.Maybe insertContacts(final List<ContactsEntity> contactList) {
    return io.reactivex.Maybe.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The list holds one id per input entity, in list order, and a row skipped by OR IGNORE
          // comes back as -1.
          List<Long> _result = __insertionAdapterOfContactsEntity.insertAndReturnIdsList(contactList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Completable deleteAllContacts() {
    // Runs on subscription. fromCallable ignores the returned null, so the Completable just
    // completes, or errors if the delete throws.
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction(), so it goes back even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public io.reactivex.Flowable getContacts(final String nameOrEmail, final String docOwner) {
    // The search term is used as the LIKE pattern exactly as given, so any % or _ wildcards must
    // come from the caller. Without them only a whole name or email matches, and SQLite LIKE
    // ignores ASCII case.
    final String _sql = "SELECT * from zenvirel_contacts where (doc_owner = ?) and (name like ? or email like ?)";
    // Taken from Room's pool with room for 3 arguments. It is bound once here, and every re-run of
    // the query below reuses it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null owner binds NULL, and doc_owner = NULL is never true, so the stream then emits only
    // empty lists.
    if (docOwner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docOwner);
    }
    _argIndex = 2;
    // The same term fills both LIKE slots, so a row matches when either its name or its email
    // fits. A null term binds NULL, which matches nothing.
    if (nameOrEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameOrEmail);
    }
    _argIndex = 3;
    if (nameOrEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameOrEmail);
    }
    // RxRoom re-runs the callable each time a write invalidates zenvirel_contacts and emits a
    // fresh list. The false argument means the query is not wrapped in a transaction.
    return androidx.room.RxRoom.createFlowable(__db, false, new String[]{"zenvirel_contacts"}, new Callable<List<ContactsEntity>>() {
      @Override
      public List<ContactsEntity> call() throws Exception {
        // false means the cursor is read directly rather than copied, and null means there is no
        // cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a column missing from the table throws instead of
          // reading the wrong index.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDocOwner = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_owner");
          // Presized to the row count; the loop adds exactly one entity per row, so no rows gives
          // an empty list.
          final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactsEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final ContactType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // A NULL in the type column reaches the converter as null, and the converter decides
            // what that becomes.
            _tmpType = __contactTypeConverter.fromValue(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpLoggedInUserEmail;
            // This mirrors insert position 5: doc_owner fills the entity's logged-in user email
            // slot.
            if (_cursor.isNull(_cursorIndexOfDocOwner)) {
              _tmpLoggedInUserEmail = null;
            } else {
              _tmpLoggedInUserEmail = _cursor.getString(_cursorIndexOfDocOwner);
            }

            _item = new ContactsEntity(_tmpId,_tmpType,_tmpName,_tmpEmail,_tmpLoggedInUserEmail);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the bound statement stays available for the
          // next run.
          _cursor.close();
        }
      }

      // Every re-run shares the pooled statement, so it is released only when this callable is
      // finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Completable deleteContactsByType(final ContactType type, final String docOwner) {
    return io.reactivex.Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Arguments are bound inside call(), so the type is converted only when the Completable is
        // subscribed.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndOwner.acquire();
        int _argIndex = 1;
        // The type goes through the same converter as inserts, so it matches the stored text. A
        // null result binds NULL and deletes nothing.
        final String _tmp = __contactTypeConverter.toValue(type);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (docOwner == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, docOwner);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTypeAndOwner.release(_stmt);
        }
      }
    });
  }
}
