/*
 * Reads and writes recipient rows of signed documents in zenvirel_signed_recipient_document
 * through a Room database. The constructor builds each write adapter and the shared statement
 * once. Each one pairs an SQL string with a bind method that maps entity getters to numbered
 * parameters. insert(Object) casts its argument and hands it to insertDocument, which wraps a
 * single-row insert in its own transaction. fetchByRecordId runs a one-shot blocking query for the
 * recipient ids of one signed file.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.SignedRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_signed_recipient_document. The SQL for each statement is the string
 * returned by that adapter's createQuery() override.
 */
public final class SignedRecipientDocumentDaoImpl implements SignedRecipientDocumentDaoBase {

    /**
     * Database behind every transaction, query and statement in this class.
     */
    private final androidx.room.RoomDatabase database;
    /**
     * Writes all 18 columns with INSERT OR REPLACE; insertDocument is the method that runs it.
     */
    private final androidx.room.EntityInsertionAdapter<SignedRecipientEntity> __insertionAdapterOfSignedRecipientEntity;
    /**
     * Deletes the one row matched by the entity's _id and ignores all other fields.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<SignedRecipientEntity> __deletionAdapterOfSignedRecipientEntity;
    /**
     * Rewrites all 18 columns of the row whose _id equals the entity's id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<SignedRecipientEntity> __updateAdapterOfSignedRecipientEntity;

    /**
     * Shared DELETE of one recipient from one signed file. Pair acquire() and release() around
     * each use so the compiled statement can be reused.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteRecipientsForDocument;

    /**
     * Builds adapters and statements only; none of their SQL runs here.
     */
    public SignedRecipientDocumentDaoImpl(final androidx.room.RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfSignedRecipientEntity = new androidx.room.EntityInsertionAdapter<SignedRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is removed and this one is
                // written in its place. nullif(?, 0) stores an id of 0 as NULL, so a new entity
                // does not claim key 0.
                return "INSERT OR REPLACE INTO `zenvirel_signed_recipient_document` (`_id`,`created_time`,`modified_time`,`signed_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SignedRecipientEntity value) {
                // Positions follow the column list in createQuery(): 1 is _id and 18 is attachments_count.
                // Adding or moving a column means renumbering every later position here and in the
                // update adapter.
                statement.bindLong(1, value.getId());
                if (value.getRecipientCreatedTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRecipientCreatedTime());
                }
                if (value.getRecipientModifiedTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getRecipientModifiedTime());
                }
                if (value.getSignedFileId() == null) {
                    statement.bindNull(4);
                } else {
                    // signed_file_id and attachments_count are bound as integers, and every other
                    // nullable column is bound as text.
                    statement.bindLong(4, value.getSignedFileId());
                }
                if (value.getRecipientFirstName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getRecipientFirstName());
                }
                if (value.getRecipientLastName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRecipientLastName());
                }
                if (value.getOrderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getOrderId());
                }
                if (value.getSignedStatus() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSignedStatus());
                }
                if (value.getRecipientSetId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getRecipientSetId());
                }
                if (value.getRecipientId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRecipientId());
                }
                if (value.getRecipientUserId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getRecipientUserId());
                }
                if (value.getRecipientEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getRecipientEmail());
                }
                if (value.getOtpType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getOtpType());
                }
                if (value.getCountryCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCountryCode());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getPhoneNumber());
                }
                if (value.getVerificationStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getVerificationStatus());
                }
                if (value.getVerificationTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getVerificationTime());
                }
                if (value.getAttachmentsCount() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getAttachmentsCount());
                }
            }
        };
        this.__deletionAdapterOfSignedRecipientEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SignedRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches by _id only, so what the entity's other fields hold has no effect on
                // which row goes.
                return "DELETE FROM `zenvirel_signed_recipient_document` WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SignedRecipientEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfSignedRecipientEntity = new androidx.room.EntityDeletionOrUpdateAdapter<SignedRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its change.
                // SET includes _id, so the key is rewritten with the same value.
                return "UPDATE OR ABORT `zenvirel_signed_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`signed_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SignedRecipientEntity value) {
                // Positions 1 to 18 match the insert binding, and position 19 fills the WHERE
                // clause.
                statement.bindLong(1, value.getId());
                if (value.getRecipientCreatedTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getRecipientCreatedTime());
                }
                if (value.getRecipientModifiedTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getRecipientModifiedTime());
                }
                if (value.getSignedFileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getSignedFileId());
                }
                if (value.getRecipientFirstName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getRecipientFirstName());
                }
                if (value.getRecipientLastName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getRecipientLastName());
                }
                if (value.getOrderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getOrderId());
                }
                if (value.getSignedStatus() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSignedStatus());
                }
                if (value.getRecipientSetId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getRecipientSetId());
                }
                if (value.getRecipientId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getRecipientId());
                }
                if (value.getRecipientUserId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getRecipientUserId());
                }
                if (value.getRecipientEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getRecipientEmail());
                }
                if (value.getOtpType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getOtpType());
                }
                if (value.getCountryCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCountryCode());
                }
                if (value.getPhoneNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getPhoneNumber());
                }
                if (value.getVerificationStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getVerificationStatus());
                }
                if (value.getVerificationTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getVerificationTime());
                }
                if (value.getAttachmentsCount() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getAttachmentsCount());
                }
                // The id is bound twice, once as the new _id value and once to pick the row, so an
                // update never moves a row to another key.
                statement.bindLong(19, value.getId());
            }
        };


        this.__preparedStmtOfDeleteRecipientsForDocument =
                new androidx.room.SharedSQLiteStatement(__db) {
                    @Override
                    public String createQuery() {
                        // Both arguments must match, and a NULL in either matches no row.
                        return "DELETE from zenvirel_signed_recipient_document where signed_file_id = ? AND recipient_id = ?";
                    }
                };
    }

    /**
     * Returns the immutable shared empty list from Collections.
     */
    public static List<Class<?>> emptyRecipientList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(Object documentRecord) {
        // An argument that is not a SignedRecipientEntity throws ClassCastException before the
        // database is touched.
        insertDocument((SignedRecipientEntity) documentRecord);
    }



    @Override
    public List<String> fetchByRecordId(long id) {
        // The query selects a single column, so the loop reads column 0.
        final String _sql = "SELECT recipient_id from zenvirel_signed_recipient_document where signed_file_id = ?";

        // Pooled query object sized for one argument. It must be released, which the finally below
        // does after the cursor is closed.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound as an integer, the same way insert stores signed_file_id.
        _statement.bindLong(_argIndex, id);

        // Room's guard against running this blocking call from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The cursor is read directly, with no copy and no cancellation signal, and the whole
        // result is consumed before returning.
        final Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Presized to the row count; no matching rows gives an empty list, never null.
            final List<String> list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String item;
                // A NULL recipient_id becomes a null element rather than being skipped, so the
                // list size equals the number of matching rows.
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
            // The query goes back to the pool only after the cursor is closed, and both steps run
            // even if reading throws.
            _statement.release();
        }

    }


    /**
     * assertNotSuspendingTransaction() runs before beginTransaction(). The insert sits between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when the
     * insert returns normally, and endTransaction() is in finally, so it follows beginTransaction() on every path.
     */
    public void insertDocument(SignedRecipientEntity record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfSignedRecipientEntity.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
