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
public final class TemplateFieldDaoImpl implements TemplateFieldDao {

    private final androidx.room.t_2 database;
    private final t0.h_2<TemplateFieldEntity> __insertionAdapterOfTemplateFieldEntity;
    private final t0.n_2 __preparedStmtOfDeleteByTemplate;
    private final t0.n_2 __preparedStmtOfUpdateField;
    private final t0.n_2 __preparedStmtOfDeleteField;

    public TemplateFieldDaoImpl(final androidx.room.t_2 __db) {
        this.database = __db;
        this.__insertionAdapterOfTemplateFieldEntity = new t0.h_2<TemplateFieldEntity>(__db) {
            @Override
            public String d() {
                // An id of 0 is bound as NULL through nullif. OR REPLACE replaces a row clashing
                // on a unique key rather than failing.
                return "INSERT OR REPLACE INTO `zenvirel_template_field` (`_id`,`field_id`,`template_id`,`date_format`,`is_required`,`role_id`,`type`,`sub_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void g(y0.l_2 statement, TemplateFieldEntity value) {
                statement.K(1, value.getId());
                if (value.getFieldId() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, value.getFieldId());
                }
                // template_id and is_required use the same setter as the id, not the one used for
                // field_id.
                if (value.getTemplateId() == null) {
                    statement.g0(3);
                } else {
                    statement.K(3, value.getTemplateId());
                }
                if (value.getDateFormat() == null) {
                    statement.g0(4);
                } else {
                    statement.n(4, value.getDateFormat());
                }
                if (value.getIsRequired() == null) {
                    statement.g0(5);
                } else {
                    statement.K(5, value.getIsRequired());
                }
                if (value.getRoleId() == null) {
                    statement.g0(6);
                } else {
                    statement.n(6, value.getRoleId());
                }
                if (value.getType() == null) {
                    statement.g0(7);
                } else {
                    statement.n(7, value.getType());
                }
                if (value.getSubType() == null) {
                    statement.g0(8);
                } else {
                    statement.n(8, value.getSubType());
                }
            }
        };


        this.__preparedStmtOfDeleteByTemplate = new t0.n_2(__db) {
            @Override
            public String d() {
                return "DELETE from zenvirel_template_field where template_id = ?";
            }
        };

        this.__preparedStmtOfUpdateField = new t0.n_2(__db) {
            @Override
            public String d() {
                // Placeholders run the SET values first (1–5), then field_id (6) and template_id
                // (7). updateField binds in this order, not in its argument order.
                return "UPDATE zenvirel_template_field SET date_format =?, is_required = ?, role_id =?,  type =?, sub_type =? WHERE field_id = ? and template_id = ?";
            }
        };


        this.__preparedStmtOfDeleteField = new t0.n_2(__db) {
            @Override
            public String d() {
                return "DELETE from zenvirel_template_field WHERE field_id = ? and template_id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }


    @Override
    public List<String> getFieldIdsByTemplate(String id) {
        final String _sql = "SELECT field_id from zenvirel_template_field where template_id = ?";

        final t0.m_2 _statement = t0.m_2.e(_sql, 1);
        int _argIndex = 1;
        // A null id becomes template_id = NULL, which matches nothing, so the result is an empty
        // list.
        if (id == null) {
            _statement.g0(_argIndex);
        } else {
            _statement.n(_argIndex, id);
        }

        database.d();
        final Cursor cursor = v0.c_2.b(database, _statement, false, null);
        try {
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
            _statement.release();
        }
    }



    @Override
    public void insertField(TemplateFieldEntity entity) {
        // C() is reached only when the insert returns normally. i() sits in finally, so it follows
        // e() on every path.
        this.database.d();
        this.database.e();
        try {
            this.__insertionAdapterOfTemplateFieldEntity.h(entity);
            this.database.C();
        } finally {
            this.database.i();
        }
    }


    @Override
    public void deleteField(String fieldId, String templateId) {
        this.database.d();
        y0.l_2 _stmt = this.__preparedStmtOfDeleteField.a();
        if (fieldId == null) {
            _stmt.g0(1);
        } else {
            _stmt.n(1, fieldId);
        }

        if (templateId == null) {
            _stmt.g0(2);
        } else {
            _stmt.n(2, templateId);
        }
        this.database.e();

        try {
            _stmt.s();
            this.database.C();
        } finally {
            this.database.i();
            // f(_stmt) pairs with a() above and sits in finally after i(), so it runs even when
            // s() throws.
            this.__preparedStmtOfDeleteField.f(_stmt);
        }
    }


    @Override
    public void delete(String templateId) {
        this.database.d();
        y0.l_2 _stmt = this.__preparedStmtOfDeleteByTemplate.a();
        if (templateId == null) {
            _stmt.g0(1);
        } else {
            _stmt.n(1, templateId);
        }
        this.database.e();
        try {
            _stmt.s();
            this.database.C();
        } finally {
            this.database.i();
            this.__preparedStmtOfDeleteByTemplate.f(_stmt);
        }
    }


    @Override
    public void updateField(String fieldId, long templateId, String dateFormat, Integer required, String roleId, String type, String subType) {
        this.database.d();
        y0.l_2 _stmt = this.__preparedStmtOfUpdateField.a();


        if (dateFormat == null) {
            _stmt.g0(1);
        } else {
            _stmt.n(1, dateFormat);
        }
        if (required == null) {
            _stmt.g0(2);
        } else {
            _stmt.K(2, required);
        }
        if (roleId == null) {
            _stmt.g0(3);
        } else {
            _stmt.n(3, roleId);
        }
        if (type == null) {
            _stmt.g0(4);
        } else {
            _stmt.n(4, type);
        }
        if (subType == null) {
            _stmt.g0(5);
        } else {
            _stmt.n(5, subType);
        }


        // fieldId is the first argument but binds to position 6, the first WHERE placeholder.
        if (fieldId == null) {
            _stmt.g0(6);
        } else {
            _stmt.n(6, fieldId);
        }

        // templateId is a primitive long, so position 7 has no null branch and is always bound.
        _stmt.K(7, templateId);
        this.database.e();

        try {
            _stmt.s();
            this.database.C();
        } finally {
            this.database.i();
            this.__preparedStmtOfUpdateField.f(_stmt);
        }
    }
}
