/*
 * Stores and reads per-user search text rows. The constructor prepares the statements once, and
 * each public call wraps one of them in an RxJava 2 source whose work runs when it is subscribed.
 * fetchSearchHistory maps cursor rows into UserText objects. insertEntry and observeById each run
 * their write inside a transaction that commits only if the write returns. insertReactive casts
 * its argument and forwards to insertEntry.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import app.entity.UserText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of SearchHistoryDao over table zenvirel_search_history, with columns
 * _id, text and useremail. The adapters and the statement below are built once per instance and
 * shared by every call.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase database;

  /**
   * Binds a UserText to the insert; insertEntry is the only method that uses it, and it reads back
   * the new row id.
   */
  private final androidx.room.EntityInsertionAdapter insertAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;

  private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Reusable compiled delete by _id; observeById acquires it on each run and releases it
   * afterwards so a later run can reuse it.
   */
  private final androidx.room.SharedSQLiteStatement deleteByIdStatement;

  public SearchHistoryDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a UserText built with id 0 is inserted
        // without a chosen _id. An id of 7 is written as 7, and OR REPLACE overwrites any row
        // already holding _id 7.
        return "INSERT OR REPLACE INTO `zenvirel_search_history` (`_id`,`text`,`useremail`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (UserText) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final UserText entity) {
        // Positions follow the column list: 1 is _id, 2 text, 3 useremail. A null field is bound
        // as SQL NULL instead of being passed to bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        if (entity.getUserEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserEmail());
        }
      }
    };
    this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `zenvirel_search_history` WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (UserText) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final UserText entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement rather than replace a row,
        // unlike the insert's OR REPLACE.
        return "UPDATE OR ABORT `zenvirel_search_history` SET `_id` = ?,`text` = ?,`useremail` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (UserText) entity);
      }

      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
          final UserText entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        if (entity.getUserEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserEmail());
        }
        // The id is bound twice: position 1 rewrites _id and position 4 selects the row, so with
        // one entity value the _id stays unchanged.
        statement.bindLong(4, entity.getId());
      }
    };
    this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from zenvirel_search_history Where _id = ?";
      }
    };
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }

  @Override
  public io.reactivex.Single fetchSearchHistory(final String useremail) {
    final String _sql = "SELECT * from zenvirel_search_history Where useremail = ? order by _id desc";
    // The query is taken from Room's pool once per fetchSearchHistory call and shared by every
    // subscription to the returned Single.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null useremail binds NULL, and useremail = NULL is never true in SQL, so the Single then
    // emits an empty list.
    if (useremail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, useremail);
    }
    // The Callable runs on each subscription, so every subscriber re-reads the table and gets a
    // freshly built list.
    return RxRoom.createSingle(new Callable<List<UserText>>() {
      @Override
      public List<UserText> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfUserEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "useremail");
          final List<UserText> _result = new ArrayList<UserText>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserText _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpUserEmail;
            if (_cursor.isNull(_cursorIndexOfUserEmail)) {
              _tmpUserEmail = null;
            } else {
              _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
            }
            _item = new UserText(_tmpId,_tmpText,_tmpUserEmail);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back only once the Callable is garbage collected, keeping it
        // bound while the Single is still reachable.
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Maybe insertReactive(final Object item) {
    // The cast happens at call time, so a non-UserText argument throws ClassCastException before
    // any Maybe exists.
    return this.insertEntry((UserText) item);
  }

  public io.reactivex.Maybe insertEntry(final UserText history) {
    return io.reactivex.Maybe.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        // database.setTransactionSuccessful() is reached only if the insert returns without throwing. The finally block
        // runs either way.
        try {
          long _result = insertAdapter.insertAndReturnId(history);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // If the insert threw, setTransactionSuccessful was skipped, so endTransaction rolls
          // back and the Maybe signals the error.
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public io.reactivex.Single observeById(final long historyId) {
    // On subscription, deletes the row whose _id is historyId and emits the number of rows
    // removed: 1 when id 5 exists, 0 when it does not.
    return io.reactivex.Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // A statement is taken on each call and handed back through deleteByIdStatement.release in
        // finally, after database.endTransaction(), even when execution throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, historyId);
        database.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }
}
