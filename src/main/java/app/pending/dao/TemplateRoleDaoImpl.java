/*
 * Keeps role rows in zenvirel_template_role, each tied to a template by template_id and picked out
 * by role_id, with a colour and a name. One insertion adapter writes whole entities. Three shared
 * statements delete all roles of a template, delete one role of a template, or rewrite one role's
 * colour and name. getRecipientsByDocument lists a template's role ids through a pooled query.
 * Each shared statement is acquired, bound and executed inside a transaction, then released.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.TemplateRoleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the zenvirel_template_role table. Every write runs its statement between
 * __db.beginTransaction() and __db.setTransactionSuccessful(), with __db.endTransaction() in a finally block, so endTransaction() runs even when the statement
 * throws.
 */
public final class TemplateRoleDaoImpl implements RecipientDao {
    /**
     * INSERT OR REPLACE adapter, the only path in this class that writes whole entities.
     */
    private final androidx.room.EntityInsertionAdapter __insertAdapterOfTemplateRoleEntity;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDelete;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteRecipientsForDocument;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateRecipient;
    private final androidx.room.RoomDatabase __db;

    public TemplateRoleDaoImpl(androidx.room.RoomDatabase database) {
        __db = database;
        __insertAdapterOfTemplateRoleEntity = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved role is inserted with a NULL
                // _id, while any other id is written as given.
                return "INSERT OR REPLACE INTO `zenvirel_template_role` (`_id`,`role_id`,`template_id`,`role_color`,`role_name`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TemplateRoleEntity templateRoleEntity) {
                statement.bindLong(1, templateRoleEntity.getId());
                if (templateRoleEntity.getRoleId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, templateRoleEntity.getRoleId());
                }
                // template_id is bound as an integer, and a null value becomes NULL.
                if (templateRoleEntity.getTemplateId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, templateRoleEntity.getTemplateId());
                }
                if (templateRoleEntity.getRoleColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, templateRoleEntity.getRoleColor());
                }
                if (templateRoleEntity.getRoleName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, templateRoleEntity.getRoleName());
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (TemplateRoleEntity) entity);
            }
        };
        // Removes every role of one template in a single statement.
        __preparedStmtOfDelete = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_template_role where template_id = ?";
            }
        };
        // role_id appears in both SET and WHERE, and updateRecipient binds the same value to both.
        __preparedStmtOfUpdateRecipient = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE zenvirel_template_role SET role_color =?, role_name = ?, role_id =? WHERE role_id = ? and template_id = ?";
            }
        };
        // Removes only the role matching both ids. The template's other roles stay.
        __preparedStmtOfDeleteRecipientsForDocument = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_template_role WHERE role_id = ? and template_id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void delete(String templateId) {
        // Checked before acquire(), so a disallowed call never holds the shared statement.
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDelete.acquire();
        // A null templateId binds NULL, which matches no row, so nothing is deleted.
        if (templateId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, templateId);
        }
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is dropped, so a template with no roles is not an error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // release() gets the statement after every run, including a run that throws.
            this.__preparedStmtOfDelete.release(statement);
        }
    }

    @Override
    public void deleteRecipientsForDocument(String roleId, String templateId) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteRecipientsForDocument.acquire();
        // roleId fills placeholder 1 and templateId placeholder 2, matching the order of the WHERE
        // clause.
        if (roleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, roleId);
        }
        if (templateId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, templateId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRecipientsForDocument.release(statement);
        }
    }

    @Override
    public List<String> getRecipientsByDocument(String templateId) {
        // A pooled query for one argument. The finally block returns it to the pool.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT role_id from zenvirel_template_role where template_id = ?", 1);
        if (templateId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, templateId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Gives an empty list, never null, when the template has no roles. NULL role_id values
            // become null elements, and with no ORDER BY the order is not fixed.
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

    @Override
    public void insertRecipient(TemplateRoleEntity templateRoleEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A role with id 0 is added as a new row. One with a stored id replaces that row.
            this.__insertAdapterOfTemplateRoleEntity.insert(templateRoleEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateRecipient(String roleId, long templateId, String roleColor, String roleName) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfUpdateRecipient.acquire();
        // Binding follows the SQL, so roleColor goes to placeholder 1 and roleName to placeholder
        // 2, even though roleId is the first parameter.
        if (roleColor == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, roleColor);
        }
        if (roleName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, roleName);
        }
        // The role id is bound both as the new value and as the match key.
        if (roleId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, roleId);
        }
        if (roleId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, roleId);
        }
        // templateId is a primitive long, so it has no null case. For example, roleId r1 with
        // templateId 5 gives the row with role_id r1 and template_id 5 a new colour and name, and
        // its role_id stays r1.
        statement.bindLong(5, templateId);
        this.__db.beginTransaction();
        try {
            // If no row matches, nothing changes and no error is raised.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecipient.release(statement);
        }
    }
}
