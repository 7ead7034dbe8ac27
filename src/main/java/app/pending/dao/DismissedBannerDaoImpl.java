/*
 * Records dismissed banner ids in zenvirel_dismissed_banner and checks for them through Room. The
 * constructor builds four statement adapters on one RoomDatabase. existsByBannerId reads through a
 * pooled RoomSQLiteQuery. insertDismissedBanner hands back a Completable whose Callable opens a
 * transaction and runs the OR IGNORE adapter, so nothing is written until that Completable is
 * subscribed. Every adapter binds the entity's id first, and the update adapter binds it again as
 * its WHERE key.
 */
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
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfDismissedBannerEntity;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfDismissedBannerEntity;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfDismissedBannerEntity_1;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfDismissedBannerEntity;
    private final androidx.room.RoomDatabase __db;

    public DismissedBannerDaoImpl(androidx.room.RoomDatabase database) {
        __db = database;
        // On a key conflict, REPLACE deletes the stored row and inserts this one, so the row holds
        // only the new entity's values afterwards.
        __insertionAdapterOfDismissedBannerEntity = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL in place of an id of 0, so an unsaved entity with id 0
                // is inserted with a NULL _id, while id 7 is written as 7.
                return "INSERT OR REPLACE INTO `zenvirel_dismissed_banner` (`_id`,`banner_id`) VALUES (nullif(?, 0),?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.bindLong(1, dismissedBannerEntity.getId());
                // A null banner id is bound as SQL NULL, because bindString rejects null.
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dismissedBannerEntity.getBannerId());
                }
            }

            // Room calls this untyped overload. The cast makes any argument that is not a
            // DismissedBannerEntity fail with ClassCastException before anything is bound.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        // Binds exactly like the REPLACE adapter, but a row that conflicts is skipped without an
        // error. insertDismissedBanner uses this adapter, so a second insert with an _id already
        // stored keeps the first row.
        __insertionAdapterOfDismissedBannerEntity_1 = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `zenvirel_dismissed_banner` (`_id`,`banner_id`) VALUES (nullif(?, 0),?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.bindLong(1, dismissedBannerEntity.getId());
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dismissedBannerEntity.getBannerId());
                }
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        // Matches on _id alone, so the entity's banner id plays no part in which row is deleted.
        __deletionAdapterOfDismissedBannerEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `zenvirel_dismissed_banner` WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.bindLong(1, dismissedBannerEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
        // With OR ABORT, a constraint conflict fails the statement and undoes its change. The id
        // is bound at placeholder 1 and again at placeholder 3 as the WHERE key, so _id is
        // rewritten with its own value.
        __updateAdapterOfDismissedBannerEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `zenvirel_dismissed_banner` SET `_id` = ?,`banner_id` = ? WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DismissedBannerEntity dismissedBannerEntity) {
                statement.bindLong(1, dismissedBannerEntity.getId());
                if (dismissedBannerEntity.getBannerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dismissedBannerEntity.getBannerId());
                }
                statement.bindLong(3, dismissedBannerEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (DismissedBannerEntity) entity);
            }
        };
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        // Collections.emptyList() is shared and immutable, so adding to the returned list throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public boolean existsByBannerId(String bannerId) {
        // SELECT EXISTS always yields one row holding 0 or 1. The second argument sizes the pooled
        // query for one bound parameter.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM zenvirel_dismissed_banner WHERE banner_id = ?)", 1);
        // A null bannerId binds NULL, and banner_id = NULL is never true in SQL, so the answer is
        // then false.
        if (bannerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bannerId);
        }
        // Room's check that this blocking read is not made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        boolean exists = false;
        // false tells Room not to copy the cursor into memory first, and null means no
        // cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Guards the case of an empty cursor. With its one row, a 1 sets exists to true and a
            // 0 leaves it false.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    exists = true;
                }
            }
            return exists;
        } finally {
            // The cursor is closed and the query goes back to Room's pool even when reading
            // throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * The insert sits inside the Callable, so nothing is written while this method runs. The
     * insert happens each time that Callable is called. Unlike the other writes here, no __db.assertNotSuspendingTransaction()
     * call precedes it.
     */
    @Override
    public io.reactivex.Completable insertDismissedBanner(final DismissedBannerEntity dismissedBannerEntity) {
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back. The table is left unchanged, and the exception reaches
                // the subscriber as an error.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDismissedBannerEntity_1.insert(dismissedBannerEntity);
                    __db.setTransactionSuccessful();
                    // Completable ignores the value, so returning null is how this Callable<Void>
                    // signals completion.
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }
}
