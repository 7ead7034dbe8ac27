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
    private final t0.g_2 __deletionAdapterOfTextHistoryEntity;
    private final t0.h_2 __insertionAdapterOfTextHistoryEntity;
    private final t0.n_2 __preparedStmtOfDeleteText;
    private final androidx.room.t_2 __db;
    private final t0.g_2 __updateAdapterOfTextHistoryEntity;

    public TextHistoryDaoImpl(androidx.room.t_2 database) {
        __db = database;
        __insertionAdapterOfTextHistoryEntity = new t0.h_2(database) {
            @Override
            public String d() {
                // An id of 0 is stored as NULL through nullif. OR REPLACE overwrites a conflicting
                // row instead of failing the insert.
                return "INSERT OR REPLACE INTO `zenvirel_text_history` (`_id`,`text`,`useremail`) VALUES (nullif(?, 0),?,?)";
            }

            public void bind(y0.l_2 statement, TextHistoryEntity textHistoryEntity) {
                statement.K(1, textHistoryEntity.getId());
                if (textHistoryEntity.getText() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, textHistoryEntity.getText());
                }
                if (textHistoryEntity.getUserEmail() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, textHistoryEntity.getUserEmail());
                }
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        __deletionAdapterOfTextHistoryEntity = new t0.g_2(database) {
            @Override
            public String d() {
                return "DELETE FROM `zenvirel_text_history` WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, TextHistoryEntity textHistoryEntity) {
                statement.K(1, textHistoryEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        __updateAdapterOfTextHistoryEntity = new t0.g_2(database) {
            @Override
            public String d() {
                // _id is set and matched with the same value at positions 1 and 4, so an update
                // never moves a row to a different id.
                return "UPDATE OR ABORT `zenvirel_text_history` SET `_id` = ?,`text` = ?,`useremail` = ? WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, TextHistoryEntity textHistoryEntity) {
                statement.K(1, textHistoryEntity.getId());
                if (textHistoryEntity.getText() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, textHistoryEntity.getText());
                }
                if (textHistoryEntity.getUserEmail() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, textHistoryEntity.getUserEmail());
                }
                statement.K(4, textHistoryEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (TextHistoryEntity) entity);
            }
        };
        __preparedStmtOfDeleteText = new t0.n_2(database) {
            @Override
            public String d() {
                return "DELETE from zenvirel_text_history Where _id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Removes only the row with this exact _id. An id with no row changes nothing.
     */
    @Override
    public void deleteById(long id) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfDeleteText.a();
        statement.K(1, id);
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteText.f(statement);
        }
    }

    @Override
    public List<Long> getIdsByUserEmail(String userEmail) {
        // A null email binds NULL, which matches no row, so the list is empty. Ids come back as
        // Long objects, with null where _id is null.
        t0.m_2 query = t0.m_2.e("SELECT _id from zenvirel_text_history Where useremail = ?", 1);
        if (userEmail == null) {
            query.g0(1);
        } else {
            query.n(1, userEmail);
        }
        this.__db.d();
        Cursor cursor = v0.c_2.b(this.__db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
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
        // Same filter as getIdsByUserEmail, but with no ORDER BY neither list has a set row order.
        // The two lists are not guaranteed to line up by index.
        t0.m_2 query = t0.m_2.e("SELECT text from zenvirel_text_history Where useremail = ?", 1);
        if (userEmail == null) {
            query.g0(1);
        } else {
            query.n(1, userEmail);
        }
        this.__db.d();
        Cursor cursor = v0.c_2.b(this.__db, query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Casts the entity and delegates to insertText. An entity of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void insert(Object entity) {
        insertText((TextHistoryEntity) entity);
    }

    public void insertText(TextHistoryEntity textHistoryEntity) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfTextHistoryEntity.h(textHistoryEntity);
            this.__db.C();
        } finally {
            this.__db.i();
        }
    }
}
