package app.pending.dao;

import android.database.Cursor;

import app.entity.TemplateRoleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the zenvirel_template_role table. Every write runs its statement between
 * __db.e() and __db.C(), with __db.i() in a finally block, so i() runs even when the statement
 * throws.
 */
public final class TemplateRoleDaoImpl implements RecipientDao {
    private final t0.h_2 __insertAdapterOfTemplateRoleEntity;
    private final t0.n_2 __preparedStmtOfDelete;
    private final t0.n_2 __preparedStmtOfDeleteRecipientsForDocument;
    private final t0.n_2 __preparedStmtOfUpdateRecipient;
    private final androidx.room.t_2 __db;

    public TemplateRoleDaoImpl(androidx.room.t_2 database) {
        __db = database;
        __insertAdapterOfTemplateRoleEntity = new t0.h_2(database) {
            @Override
            public String d() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a new entity left at 0 never
                // writes 0 as its _id. OR REPLACE overwrites a conflicting row instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `zenvirel_template_role` (`_id`,`role_id`,`template_id`,`role_color`,`role_name`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            public void bind(y0.l_2 statement, TemplateRoleEntity templateRoleEntity) {
                statement.K(1, templateRoleEntity.getId());
                if (templateRoleEntity.getRoleId() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, templateRoleEntity.getRoleId());
                }
                if (templateRoleEntity.getTemplateId() == null) {
                    statement.g0(3);
                } else {
                    statement.K(3, templateRoleEntity.getTemplateId());
                }
                if (templateRoleEntity.getRoleColor() == null) {
                    statement.g0(4);
                } else {
                    statement.n(4, templateRoleEntity.getRoleColor());
                }
                if (templateRoleEntity.getRoleName() == null) {
                    statement.g0(5);
                } else {
                    statement.n(5, templateRoleEntity.getRoleName());
                }
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (TemplateRoleEntity) entity);
            }
        };
        __preparedStmtOfDelete = new t0.n_2(database) {
            @Override
            public String d() {
                return "DELETE from zenvirel_template_role where template_id = ?";
            }
        };
        __preparedStmtOfUpdateRecipient = new t0.n_2(database) {
            @Override
            public String d() {
                // Placeholders run color, name, new role id, old role id, template id. The binds
                // in updateRecipient follow this order.
                return "UPDATE zenvirel_template_role SET role_color =?, role_name = ?, role_id =? WHERE role_id = ? and template_id = ?";
            }
        };
        __preparedStmtOfDeleteRecipientsForDocument = new t0.n_2(database) {
            @Override
            public String d() {
                return "DELETE from zenvirel_template_role WHERE role_id = ? and template_id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(String templateId) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfDelete.a();
        // A null template id binds NULL. "template_id = NULL" is never true in SQL, so nothing is
        // deleted.
        if (templateId == null) {
            statement.g0(1);
        } else {
            statement.n(1, templateId);
        }
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            // f() gets the statement after every run, including a run that throws.
            this.__preparedStmtOfDelete.f(statement);
        }
    }

    @Override
    public void deleteRecipientsForDocument(String roleId, String templateId) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfDeleteRecipientsForDocument.a();
        if (roleId == null) {
            statement.g0(1);
        } else {
            statement.n(1, roleId);
        }
        if (templateId == null) {
            statement.g0(2);
        } else {
            statement.n(2, templateId);
        }
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteRecipientsForDocument.f(statement);
        }
    }

    @Override
    public List<String> getRecipientsByDocument(String templateId) {
        t0.m_2 query = t0.m_2.e("SELECT role_id from zenvirel_template_role where template_id = ?", 1);
        if (templateId == null) {
            query.g0(1);
        } else {
            query.n(1, templateId);
        }
        this.__db.d();
        Cursor cursor = v0.c_2.b(this.__db, query, false, null);
        try {
            // Capacity comes from the row count. A null role_id becomes a null element, and a null
            // templateId gives an empty list.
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
        this.__db.d();
        this.__db.e();
        try {
            this.__insertAdapterOfTemplateRoleEntity.h(templateRoleEntity);
            this.__db.C();
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void updateRecipient(String roleId, long templateId, String roleColor, String roleName) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfUpdateRecipient.a();
        if (roleColor == null) {
            statement.g0(1);
        } else {
            statement.n(1, roleColor);
        }
        if (roleName == null) {
            statement.g0(2);
        } else {
            statement.n(2, roleName);
        }
        // The role id is bound both as the new value and as the match key.
        if (roleId == null) {
            statement.g0(3);
        } else {
            statement.n(3, roleId);
        }
        // The same value is both set and matched, so role_id never actually changes here. A null
        // roleId matches no row, so nothing updates.
        if (roleId == null) {
            statement.g0(4);
        } else {
            statement.n(4, roleId);
        }
        // templateId is a long here, unlike the String taken by the delete and query methods.
        statement.K(5, templateId);
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateRecipient.f(statement);
        }
    }
}
