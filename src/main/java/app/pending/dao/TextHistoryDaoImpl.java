/*
 * Stores texts per user email in zenvirel_text_history and reads them back either as texts or as
 * row ids. Writes go through an INSERT OR REPLACE adapter, reached through insertText or
 * insert(Object), and through a shared delete-by-id statement, each inside a transaction. Reads
 * bind the email to a pooled RoomSQLiteQuery and copy one column of each row into a new list.
 * Every read and write first checks that it is not running inside a suspending transaction.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.TextHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_text_history. Each entry belongs to a user through the useremail
 * column.
 */
public final class TextHistoryDaoImpl implements TextHistoryDao {
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfTextHistoryEntity;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfTextHistoryEntity;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteText;
    private final androidx.room.RoomDatabase __db;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfTextHistoryEntity;

    public TextHistoryDaoImpl(androidx.room.RoomDatabase database) {
        __db = database;
        __insertionAdapterOfTextHistoryEntity = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entry is inserted with a NULL _id,
                // while a stored id is kept as given.
                return "INSERT OR REPLACE INTO `zenvirel_text_history` (`_id`,`text`,`useremail`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TextHistoryEntity textHistoryEntity) {
                statement.bindLong(1, textHistoryEntity.getId());
                // Null text or a null email is bound as NULL, because bindString rejects null.
                if (textHistoryEntity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, textHistoryEntity.getText());
                }
                if (textHistoryEntity.getUserEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, textHistoryEntity.getUserEmail());
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        // Matches by _id alone, so text and email play no part in which row is deleted.
        __deletionAdapterOfTextHistoryEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `zenvirel_text_history` WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TextHistoryEntity textHistoryEntity) {
                statement.bindLong(1, textHistoryEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        // With OR ABORT, a constraint conflict fails the statement. The id is bound at placeholder
        // 1 and again at placeholder 4 as the WHERE key.
        __updateAdapterOfTextHistoryEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `zenvirel_text_history` SET `_id` = ?,`text` = ?,`useremail` = ? WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TextHistoryEntity textHistoryEntity) {
                statement.bindLong(1, textHistoryEntity.getId());
                if (textHistoryEntity.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, textHistoryEntity.getText());
                }
                if (textHistoryEntity.getUserEmail() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, textHistoryEntity.getUserEmail());
                }
                statement.bindLong(4, textHistoryEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        // Matches on _id like the deletion adapter, but takes a bare id, so callers need no
        // entity.
        __preparedStmtOfDeleteText = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_text_history Where _id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void deleteById(long id) {
        // Checked before acquire(), so a disallowed call never holds the shared statement.
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteText.acquire();
        // id is a primitive long. An id with no row deletes nothing and raises no error.
        statement.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteText.release(statement);
        }
    }

    @Override
    public List<Long> getIdsByUserEmail(String userEmail) {
        // A null email binds NULL, which matches no row, so the result is an empty list.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT _id from zenvirel_text_history Where useremail = ?", 1);
        if (userEmail == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userEmail);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Sized from the row count, and never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _id becomes a null element. Otherwise the long is boxed with
                // Long.valueOf.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<String> getTexts(String userEmail) {
        // Uses the same filter as getIdsByUserEmail, but the two run as separate queries with no
        // ORDER BY. SQL therefore does not promise that the i-th text belongs to the i-th id.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT text from zenvirel_text_history Where useremail = ?", 1);
        if (userEmail == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userEmail);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL text becomes a null element.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(Object entity) {
        // The cast rejects any other type with ClassCastException before any database access.
        insertText((TextHistoryEntity) entity);
    }

    public void insertText(TextHistoryEntity textHistoryEntity) {
        // Checked before beginTransaction, so a disallowed call opens no transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An entry with id 0 is added as a new row. A stored id replaces that row, so both its
            // text and its email take the entity's values.
            this.__insertionAdapterOfTextHistoryEntity.insert(textHistoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise the insert is
            // rolled back.
            this.__db.endTransaction();
        }
    }
}
