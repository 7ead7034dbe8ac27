/*
 * Room-backed access to zenvirel_template_field, the rows holding a template's fields. The
 * constructor prepares one insert adapter and three shared statements. Each write method acquires
 * its statement, binds arguments in placeholder order, runs it in its own transaction and releases
 * it. getFieldIdsByTemplate runs a one-shot blocking query. Rows are addressed by template_id, or
 * by field_id together with template_id when a single field is updated or deleted.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.TemplateFieldEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_template_field. A null String argument is bound as SQL NULL, and
 * because column = NULL is never true, such a call matches no rows.
 */
public final class TemplateFieldDaoImpl implements TemplateDao {

    /**
     * Database behind every transaction and query here.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Writes all eight columns; insertField is the only method that uses it.
     */
    private final androidx.room.EntityInsertionAdapter<TemplateFieldEntity> __insertionAdapterOfTemplateFieldEntity;
    /**
     * DELETE of every field of one template, run by delete().
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTemplate;
    /**
     * UPDATE of one field's five attributes, run by updateField().
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateField;
    /**
     * DELETE of one field of one template, run by deleteField().
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteField;

    public TemplateFieldDaoImpl(final androidx.room.RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfTemplateFieldEntity = new androidx.room.EntityInsertionAdapter<TemplateFieldEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is swapped out. nullif(?, 0)
                // stores an id of 0 as NULL, so a new entity does not take key 0.
                return "INSERT OR REPLACE INTO `zenvirel_template_field` (`_id`,`field_id`,`template_id`,`date_format`,`is_required`,`role_id`,`type`,`sub_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TemplateFieldEntity value) {
                statement.bindLong(1, value.getId());
                if (value.getFieldId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFieldId());
                }
                if (value.getTemplateId() == null) {
                    statement.bindNull(3);
                } else {
                    // template_id and is_required are bound as integers, and the remaining
                    // nullable columns as text.
                    statement.bindLong(3, value.getTemplateId());
                }
                if (value.getDateFormat() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDateFormat());
                }
                if (value.isRequired() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.isRequired());
                }
                if (value.getRoleId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRoleId());
                }
                if (value.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getType());
                }
                if (value.getSubType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSubType());
                }
            }
        };


        this.__preparedStmtOfDeleteByTemplate = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_template_field where template_id = ?";
            }
        };

        this.__preparedStmtOfUpdateField = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 5 are the SET values and 6 and 7 the key, the order
                // updateField binds them in.
                return "UPDATE zenvirel_template_field SET date_format =?, is_required = ?, role_id =?,  type =?, sub_type =? WHERE field_id = ? and template_id = ?";
            }
        };


        this.__preparedStmtOfDeleteField = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_template_field WHERE field_id = ? and template_id = ?";
            }
        };
    }

    /**
     * Returns the immutable shared empty list from Collections.
     */
    public static List<Class<?>> emptyTemplateFieldList() {
        return Collections.emptyList();
    }


    @Override
    public List<String> getFieldIdsByTemplate(String id) {
        // The result has one column, so the loop reads column 0. The template id arrives as a
        // String and is bound as text.
        final String _sql = "SELECT field_id from zenvirel_template_field where template_id = ?";

        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        // Room's guard against running this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Presized to the row count, so no rows gives an empty list. A NULL field_id is added
            // as a null element.
            final List<String> list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String item;
                if (cursor.isNull(0)) {
                    item = null;
                } else {
                    item = cursor.getString(0);
                }
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
            // The pooled query is released only after the cursor closes, and both happen even when
            // reading throws.
            _statement.release();
        }
    }



    @Override
    public void insertField(TemplateFieldEntity entity) {
        // setTransactionSuccessful() is reached only when the insert returns normally. endTransaction() sits in finally, so it follows
        // beginTransaction() on every path.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfTemplateFieldEntity.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public void deleteField(String fieldId, String templateId) {
        this.database.assertNotSuspendingTransaction();
        // Acquired and bound before the transaction begins, so only the delete itself runs inside
        // it.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteField.acquire();
        if (fieldId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, fieldId);
        }

        if (templateId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, templateId);
        }
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release(_stmt) pairs with acquire() above and sits in finally after endTransaction(), so it runs even when
            // executeUpdateDelete() throws.
            this.__preparedStmtOfDeleteField.release(_stmt);
        }
    }


    @Override
    public void delete(String templateId) {
        this.database.assertNotSuspendingTransaction();
        // Removes every field of the template in one statement; a template with no fields deletes
        // nothing.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByTemplate.acquire();
        if (templateId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, templateId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteByTemplate.release(_stmt);
        }
    }


    @Override
    public void updateField(String fieldId, long templateId, String dateFormat, Integer required, String roleId, String type, String subType) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateField.acquire();


        // Bound in placeholder order: the five SET values first, then field_id and template_id for
        // the WHERE clause.
        if (dateFormat == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dateFormat);
        }
        // required is an Integer: null stores NULL, and any other value is stored as is_required.
        if (required == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, required);
        }
        if (roleId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, roleId);
        }
        if (type == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, type);
        }
        if (subType == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, subType);
        }


        if (fieldId == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, fieldId);
        }

        // templateId is a primitive long, so it is always bound, as a number, while delete() and
        // deleteField() bind their template ids as text.
        _stmt.bindLong(7, templateId);
        this.database.beginTransaction();

        try {
            // The changed-row count is discarded, so an update that matches no field finishes
            // silently.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateField.release(_stmt);
        }
    }
}
