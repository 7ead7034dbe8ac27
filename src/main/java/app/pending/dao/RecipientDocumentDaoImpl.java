/*
 * Keeps recipient rows in zenvirel_csi_recipient_document, each tied to a pending file by
 * pending_file_id and picked out within it by recipient_id. The constructor builds an insert
 * adapter, delete and update adapters keyed on _id, and two shared statements keyed on the
 * recipient_id and pending_file_id pair. The public methods write through the insert adapter and
 * the two shared statements, and getRecipientIds reads through a pooled RoomSQLiteQuery.
 * insert(Object) only casts and hands off to insertDocument, so both entry points write the same
 * way.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.CollectSignatureInPersonRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_csi_recipient_document. Every write binds first, then runs between beginTransaction()
 * and setTransactionSuccessful(), with endTransaction() in a finally block.
 */
public final class RecipientDocumentDaoImpl implements CsiRecipientDocumentDao {
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfCollectSignatureInPersonRecipientEntity;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfCollectSignatureInPersonRecipientEntity;
    /**
     * acquire() hands out one reusable compiled statement while it is free, and a new one while it
     * is in use. release() frees it for the next call, so every acquire must be matched by a
     * release.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteRecipient;
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateRecipient;
    /**
     * Every adapter and shared statement here is built against this one database, and its
     * transaction calls scope every write.
     */
    private final androidx.room.RoomDatabase __db;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfCollectSignatureInPersonRecipientEntity;

    public RecipientDocumentDaoImpl(androidx.room.RoomDatabase database) {
        __db = database;
        // INSERT OR REPLACE over all 18 columns. On a key conflict the stored row is deleted and
        // replaced, so a column whose getter returns null becomes NULL instead of keeping its old
        // value.
        __insertionAdapterOfCollectSignatureInPersonRecipientEntity = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is _id. nullif turns an id of 0 into NULL and leaves any other id
                // as given.
                return "INSERT OR REPLACE INTO `zenvirel_csi_recipient_document` (`_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.bindLong(1, collectSignatureInPersonRecipientEntity.getId());
                if (collectSignatureInPersonRecipientEntity.getRecipientCreatedTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, collectSignatureInPersonRecipientEntity.getRecipientCreatedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getModifiedTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, collectSignatureInPersonRecipientEntity.getModifiedTime());
                }
                // pending_file_id and attachments_count are bound as integers. Every other column
                // except _id is bound as text.
                if (collectSignatureInPersonRecipientEntity.getPendingFileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, collectSignatureInPersonRecipientEntity.getPendingFileId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientFirstName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, collectSignatureInPersonRecipientEntity.getRecipientFirstName());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientLastName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, collectSignatureInPersonRecipientEntity.getRecipientLastName());
                }
                if (collectSignatureInPersonRecipientEntity.getOrderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, collectSignatureInPersonRecipientEntity.getOrderId());
                }
                if (collectSignatureInPersonRecipientEntity.getSignedStatus() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, collectSignatureInPersonRecipientEntity.getSignedStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientSetId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, collectSignatureInPersonRecipientEntity.getRecipientSetId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, collectSignatureInPersonRecipientEntity.getRecipientId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientUserId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, collectSignatureInPersonRecipientEntity.getRecipientUserId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, collectSignatureInPersonRecipientEntity.getRecipientEmail());
                }
                if (collectSignatureInPersonRecipientEntity.getOtpType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, collectSignatureInPersonRecipientEntity.getOtpType());
                }
                if (collectSignatureInPersonRecipientEntity.getCountryCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, collectSignatureInPersonRecipientEntity.getCountryCode());
                }
                if (collectSignatureInPersonRecipientEntity.getPhoneNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, collectSignatureInPersonRecipientEntity.getPhoneNumber());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, collectSignatureInPersonRecipientEntity.getVerificationStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, collectSignatureInPersonRecipientEntity.getVerificationTime());
                }
                if (collectSignatureInPersonRecipientEntity.getAttachmentsCount() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, collectSignatureInPersonRecipientEntity.getAttachmentsCount());
                }
            }

            // Room's entry point. The cast rejects any other entity type with ClassCastException.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        // Deletes by _id only and binds nothing else from the entity.
        __deletionAdapterOfCollectSignatureInPersonRecipientEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `zenvirel_csi_recipient_document` WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.bindLong(1, collectSignatureInPersonRecipientEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        // With OR ABORT, a constraint conflict fails the statement, undoes its change and surfaces
        // as an exception. Placeholders 1 to 18 follow the insert order, and placeholder 19 is the
        // WHERE key.
        __updateAdapterOfCollectSignatureInPersonRecipientEntity = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `zenvirel_csi_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`pending_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.bindLong(1, collectSignatureInPersonRecipientEntity.getId());
                if (collectSignatureInPersonRecipientEntity.getRecipientCreatedTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, collectSignatureInPersonRecipientEntity.getRecipientCreatedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getModifiedTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, collectSignatureInPersonRecipientEntity.getModifiedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getPendingFileId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, collectSignatureInPersonRecipientEntity.getPendingFileId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientFirstName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, collectSignatureInPersonRecipientEntity.getRecipientFirstName());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientLastName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, collectSignatureInPersonRecipientEntity.getRecipientLastName());
                }
                if (collectSignatureInPersonRecipientEntity.getOrderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, collectSignatureInPersonRecipientEntity.getOrderId());
                }
                if (collectSignatureInPersonRecipientEntity.getSignedStatus() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, collectSignatureInPersonRecipientEntity.getSignedStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientSetId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, collectSignatureInPersonRecipientEntity.getRecipientSetId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, collectSignatureInPersonRecipientEntity.getRecipientId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientUserId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, collectSignatureInPersonRecipientEntity.getRecipientUserId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, collectSignatureInPersonRecipientEntity.getRecipientEmail());
                }
                if (collectSignatureInPersonRecipientEntity.getOtpType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, collectSignatureInPersonRecipientEntity.getOtpType());
                }
                if (collectSignatureInPersonRecipientEntity.getCountryCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, collectSignatureInPersonRecipientEntity.getCountryCode());
                }
                if (collectSignatureInPersonRecipientEntity.getPhoneNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, collectSignatureInPersonRecipientEntity.getPhoneNumber());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, collectSignatureInPersonRecipientEntity.getVerificationStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationTime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, collectSignatureInPersonRecipientEntity.getVerificationTime());
                }
                if (collectSignatureInPersonRecipientEntity.getAttachmentsCount() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, collectSignatureInPersonRecipientEntity.getAttachmentsCount());
                }
                // The id again, as the WHERE key, so the matched row has its _id rewritten to the
                // same value.
                statement.bindLong(19, collectSignatureInPersonRecipientEntity.getId());
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        // Rows must match both recipient_id and pending_file_id. A null in either argument matches
        // nothing, since = NULL is never true.
        __preparedStmtOfDeleteRecipient = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from zenvirel_csi_recipient_document where recipient_id=? and pending_file_id = ?";
            }
        };
        // Overwrites 14 columns of the rows matching both keys. _id, recipient_set_id,
        // recipient_id and pending_file_id keep their values.
        __preparedStmtOfUpdateRecipient = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE zenvirel_csi_recipient_document SET verification_time=?, verification_status=?, phone_number=?, country_code=?, otp_type=?, recipient_email=?, recipient_user_id=?, signed_status=?, order_id=?, recipient_last_name=?, recipient_first_name=?, modified_time=?, created_time=?, attachments_count=? where recipient_id=? and pending_file_id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        // The returned list is shared and immutable, so adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public void deleteRecipient(String pendingFileId, String recipientId) {
        // The check comes before acquire(), so a call from inside a suspending transaction throws
        // without ever holding the shared statement.
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteRecipient.acquire();
        // Placeholders follow the SQL, not the parameter list. recipientId fills 1 and
        // pendingFileId fills 2, although pendingFileId is the first parameter.
        if (recipientId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recipientId);
        }
        if (pendingFileId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, pendingFileId);
        }
        this.__db.beginTransaction();
        try {
            // The count of deleted rows is dropped, so matching no row is not an error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back, so a failed delete
            // changes nothing. The statement is released here even after an exception.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteRecipient.release(statement);
        }
    }

    @Override
    public List<String> getRecipientIds(String pendingFileId) {
        // A pooled query sized for one argument. The finally block releases it back to the pool.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT recipient_id from zenvirel_csi_recipient_document where pending_file_id = ?", 1);
        if (pendingFileId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pendingFileId);
        }
        // Here the check follows the binding, but it still comes before any database access.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            // Sized from the row count. A pending file with no rows gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL recipient_id becomes a null element. With no ORDER BY, the rows come in
                // whatever order SQLite returns.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId) {
        // Checked before acquire() so that a disallowed call never takes the shared statement.
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfUpdateRecipient.acquire();
        // Binding follows the SET clause, which reverses most of the parameter list. For example,
        // createdTime, the first parameter, goes to placeholder 13, and verificationTime, the
        // thirteenth, goes to placeholder 1.
        if (verificationTime == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, verificationTime);
        }
        if (verificationStatus == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, verificationStatus);
        }
        if (phoneNumber == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, phoneNumber);
        }
        if (countryCode == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, countryCode);
        }
        if (otpType == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, otpType);
        }
        if (recipientEmail == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, recipientEmail);
        }
        if (recipientUserId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, recipientUserId);
        }
        if (signedStatus == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, signedStatus);
        }
        if (orderId == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, orderId);
        }
        if (recipientLastName == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, recipientLastName);
        }
        if (recipientFirstName == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, recipientFirstName);
        }
        if (modifiedTime == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, modifiedTime);
        }
        if (createdTime == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, createdTime);
        }
        // attachmentsCount is a boxed Long. A null writes NULL; otherwise the value is unboxed
        // into bindLong.
        if (attachmentsCount == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, attachmentsCount);
        }
        // The two WHERE keys close the statement: recipientId at 15 and pendingFileId at 16, the
        // reverse of their parameter order.
        if (recipientId == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, recipientId);
        }
        if (pendingFileId == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, pendingFileId);
        }
        this.__db.beginTransaction();
        try {
            // Rows not matching both keys are untouched and no row is inserted, so updating an
            // absent recipient does nothing and raises no error.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // A thrown update skips setTransactionSuccessful, so endTransaction rolls back and
            // none of the 14 columns change. The statement is still released.
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateRecipient.release(statement);
        }
    }

    @Override
    public void insert(Object entity) {
        // The cast fails with ClassCastException for any other entity type, before the check or
        // the transaction in insertDocument runs.
        insertDocument((CollectSignatureInPersonRecipientEntity) entity);
    }

    /**
     * An entity with id 0 becomes a new row. A nonzero id whose row exists replaces that row with
     * all 18 values of the entity.
     */
    public void insertDocument(CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
        // Checked before beginTransaction, so a disallowed call fails without opening a
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds the entity and executes the insert.
            this.__insertionAdapterOfCollectSignatureInPersonRecipientEntity.insert(collectSignatureInPersonRecipientEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs even on failure. The insert commits only if setTransactionSuccessful was
            // reached.
            this.__db.endTransaction();
        }
    }
}
