package app.pending.dao;

import android.database.Cursor;

import app.entity.DismissedBannerEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for zenvirel_dismissed_banner. The two insert adapters differ only in how they
 * handle conflicts.
 */
public final class DismissedBannerDaoImpl implements DismissedBannerDao {
    private final t0.g_2 __deletionAdapterOfDismissedBannerEntity;
    private final t0.h_2 __insertionAdapterOfDismissedBannerEntity;
    private final t0.h_2 __insertionAdapterOfDismissedBannerEntity_1;
    private final t0.g_2 __updateAdapterOfDismissedBannerEntity;
    private final androidx.room.t_2 __db;

    public DismissedBannerDaoImpl(androidx.room.t_2 database) {
        __db = database;
        __insertionAdapterOfDismissedBannerEntity = new t0.h_2(database) {
            @Override
            public String d() {
                // OR REPLACE overwrites a row that conflicts with the new one.
                return "INSERT OR REPLACE INTO `zenvirel_dismissed_banner` (`_id`,`banner_id`) VALUES (nullif(?, 0),?)";
            }

            public void bind(y0.l_2 statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.K(1, dismissedBannerEntity.getId());
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, dismissedBannerEntity.getBannerId());
                }
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        __insertionAdapterOfDismissedBannerEntity_1 = new t0.h_2(database) {
            @Override
            public String d() {
                // OR IGNORE skips a conflicting insert and keeps the stored row.
                // insertDismissedBanner uses this adapter.
                return "INSERT OR IGNORE INTO `zenvirel_dismissed_banner` (`_id`,`banner_id`) VALUES (nullif(?, 0),?)";
            }

            public void bind(y0.l_2 statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.K(1, dismissedBannerEntity.getId());
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, dismissedBannerEntity.getBannerId());
                }
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        __deletionAdapterOfDismissedBannerEntity = new t0.g_2(database) {
            @Override
            public String d() {
                return "DELETE FROM `zenvirel_dismissed_banner` WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.K(1, dismissedBannerEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        __updateAdapterOfDismissedBannerEntity = new t0.g_2(database) {
            @Override
            public String d() {
                return "UPDATE OR ABORT `zenvirel_dismissed_banner` SET `_id` = ?,`banner_id` = ? WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.K(1, dismissedBannerEntity.getId());
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, dismissedBannerEntity.getBannerId());
                }
                statement.K(3, dismissedBannerEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public boolean existsByBannerId(String bannerId) {
        // EXISTS yields exactly one row holding 0 or 1, and the cursor check reads that single
        // value. A null bannerId matches nothing, so the result is false.
        t0.m_2 query = t0.m_2.e("SELECT EXISTS(SELECT * FROM zenvirel_dismissed_banner WHERE banner_id = ?)", 1);
        if (bannerId == null) {
            query.g0(1);
        } else {
            query.n(1, bannerId);
        }
        this.__db.d();
        // Stays false if the cursor has no row.
        boolean exists = false;
        Cursor cursor = v0.c_2.b(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    exists = true;
                }
            }
            return exists;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The insert sits inside the Callable, so nothing is written while this method runs. The
     * insert happens each time that Callable is called. Unlike the other writes here, no __db.d()
     * call precedes it.
     */
    @Override
    public hg.b_2 insertDismissedBanner(final DismissedBannerEntity dismissedBannerEntity) {
        return hg.b_2.m(new Callable<Void>() {
            @Override
            public Void call() {
                __db.e();
                try {
                    __insertionAdapterOfDismissedBannerEntity_1.h(dismissedBannerEntity);
                    __db.C();
                    return null;
                } finally {
                    __db.i();
                }
            }
        });
    }
}
