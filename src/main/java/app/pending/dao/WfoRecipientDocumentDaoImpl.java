/*
 * Stores rows that tie a recipient to a pending file, along with names, contact and verification
 * details, in one SQLite table through Room. Whole entities go through three adapters: an insert
 * that replaces any conflicting row, and a delete and a full-row update that both match on _id.
 * Two shared statements delete or rewrite the columns of every row that matches a recipient_id and
 * pending_file_id pair. getRecipientIds lists the recipient ids of one pending file. Each compiled
 * statement is reused, so every acquire is paired with a release in a finally block.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.WaitingForOthersRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to zenvirel_wfo_recipient_document. Every write runs in its own transaction, and the
 * blocking methods assert they are not inside a suspending transaction.
 */
public final class WfoRecipientDocumentDaoImpl implements WfoRecipientDocumentDaoBase {

    private final RoomDatabase db;
    /**
     * Writes all 18 columns of an entity; it is reached through insertRecipientDocument and
     * insert.
     */
    private final EntityInsertionAdapter<WaitingForOthersRecipientEntity> __insertionAdapterOfWaitingForOthersRecipientEntity;
    /**
     * Deletes the single row whose _id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<WaitingForOthersRecipientEntity> __deletionAdapterOfWaitingForOthersRecipientEntity;
    /**
     * Rewrites all 18 columns of the row whose _id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<WaitingForOthersRecipientEntity> __updateAdapterOfWaitingForOthersRecipientEntity;
    /**
     * acquire hands out the cached compiled statement and release returns it, so each use below
     * pairs them in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByRecipientAndPendingFile;
    private final SharedSQLiteStatement __preparedStmtOfUpdateRecipientVerification;

    public WfoRecipientDocumentDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfWaitingForOthersRecipientEntity = new EntityInsertionAdapter<WaitingForOthersRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that conflicts on a unique key and inserts the new
                // one. Every column therefore takes the entity's value, and a null field stores
                // NULL rather than keeping the old value. nullif(?, 0) binds an id of 0 as NULL,
                // so an unsaved entity does not write a literal 0 key.
                return "INSERT OR REPLACE INTO `zenvirel_wfo_recipient_document` (`_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WaitingForOthersRecipientEntity value) {
                // Positions 1 to 18 follow the column list of the query above; changing one side
                // alone shifts values into the wrong columns.
                stmt.bindLong(1, value.getEntityId());
                if (value.getRecipientCreatedTimeValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecipientCreatedTimeValue());
                }
                if (value.getRecipientModifiedTimeValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRecipientModifiedTimeValue());
                }
                if (value.getPendingFileIdValue() == null) {
                    stmt.bindNull(4);
                } else {
                    // pending_file_id and attachments_count (position 18) are bound as integers,
                    // and the other nullable fields as text.
                    stmt.bindLong(4, value.getPendingFileIdValue());
                }
                if (value.getRecipientFirstNameValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRecipientFirstNameValue());
                }
                if (value.getRecipientLastNameValue() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRecipientLastNameValue());
                }
                if (value.getOrderIdValue() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOrderIdValue());
                }
                if (value.getSignedStatusValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSignedStatusValue());
                }
                if (value.getRecipientSetId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRecipientSetId());
                }
                if (value.getRecipientIdValue() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRecipientIdValue());
                }
                if (value.getRecipientUserIdValue() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecipientUserIdValue());
                }
                if (value.getRecipientEmailValue() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRecipientEmailValue());
                }
                if (value.getOtpTypeValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOtpTypeValue());
                }
                if (value.getCountryCodeValue() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCountryCodeValue());
                }
                if (value.getPhoneNumberValue() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPhoneNumberValue());
                }
                if (value.getVerificationStatusValue() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVerificationStatusValue());
                }
                if (value.getVerificationTimeValue() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getVerificationTimeValue());
                }
                if (value.getAttachmentsCountValue() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getAttachmentsCountValue());
                }
            }
        };
        this.__deletionAdapterOfWaitingForOthersRecipientEntity = new EntityDeletionOrUpdateAdapter<WaitingForOthersRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `zenvirel_wfo_recipient_document` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WaitingForOthersRecipientEntity value) {
                stmt.bindLong(1, value.getEntityId());
            }
        };
        this.__updateAdapterOfWaitingForOthersRecipientEntity = new EntityDeletionOrUpdateAdapter<WaitingForOthersRecipientEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, leaving
                // earlier changes of the transaction in place. _id is set to the same id it is
                // matched on, so the key does not change.
                return "UPDATE OR ABORT `zenvirel_wfo_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`pending_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WaitingForOthersRecipientEntity value) {
                stmt.bindLong(1, value.getEntityId());
                if (value.getRecipientCreatedTimeValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getRecipientCreatedTimeValue());
                }
                if (value.getRecipientModifiedTimeValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRecipientModifiedTimeValue());
                }
                if (value.getPendingFileIdValue() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPendingFileIdValue());
                }
                if (value.getRecipientFirstNameValue() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRecipientFirstNameValue());
                }
                if (value.getRecipientLastNameValue() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRecipientLastNameValue());
                }
                if (value.getOrderIdValue() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOrderIdValue());
                }
                if (value.getSignedStatusValue() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSignedStatusValue());
                }
                if (value.getRecipientSetId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRecipientSetId());
                }
                if (value.getRecipientIdValue() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getRecipientIdValue());
                }
                if (value.getRecipientUserIdValue() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecipientUserIdValue());
                }
                if (value.getRecipientEmailValue() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRecipientEmailValue());
                }
                if (value.getOtpTypeValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOtpTypeValue());
                }
                if (value.getCountryCodeValue() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCountryCodeValue());
                }
                if (value.getPhoneNumberValue() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPhoneNumberValue());
                }
                if (value.getVerificationStatusValue() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVerificationStatusValue());
                }
                if (value.getVerificationTimeValue() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getVerificationTimeValue());
                }
                if (value.getAttachmentsCountValue() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getAttachmentsCountValue());
                }
                // Position 19 is the WHERE key, bound to the same id as position 1; an entity
                // whose id matches no row updates nothing.
                stmt.bindLong(19, value.getEntityId());
            }
        };
        this.__preparedStmtOfDeleteByRecipientAndPendingFile = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is recipient_id and 2 is pending_file_id, the reverse of
                // deleteByRecipientAndPendingFile's argument order; that method binds each
                // argument to its own position.
                final String _query = "DELETE from zenvirel_wfo_recipient_document where recipient_id=? and pending_file_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRecipientVerification = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every listed column is overwritten, so a null argument clears that column to
                // NULL, while _id and recipient_set_id are left as they are. The 16 positions
                // follow this SQL order, not the method's parameter order.
                final String _query = "UPDATE zenvirel_wfo_recipient_document SET verification_time=?, verification_status=?, phone_number=?, country_code=?, otp_type=?, recipient_email=?, recipient_user_id=?, signed_status=?, order_id=?, recipient_last_name=?, recipient_first_name=?, modified_time=?, created_time=?, attachments_count=? where recipient_id=? and pending_file_id = ?";
                return _query;
            }
        };
    }

    // Always empty for this DAO.
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(WaitingForOthersRecipientEntity item) {
        // Delegates so both entry points share the REPLACE semantics and the transaction of
        // insertRecipientDocument.
        insertRecipientDocument(item);
    }

    @Override
    public List getRecipientIds(String id) {
        // A null id binds NULL, which no row matches, so the result is an empty list rather than
        // an error.
        final String _sql = "SELECT recipient_id from zenvirel_wfo_recipient_document where pending_file_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Presized to the row count; there is one String per matching row, duplicates
            // included.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A row with a NULL recipient_id adds a null entry, so callers may see nulls in
                // the list.
                _item = _cursor.isNull(0) ? null : _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByRecipientAndPendingFile(String pendingFileId, String recipientId) {
        // Checked before acquiring, so a rejected call does not hold the shared statement.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRecipientAndPendingFile.acquire();
        int _argIndex = 1;
        if (recipientId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recipientId);
        }
        _argIndex = 2;
        if (pendingFileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pendingFileId);
        }
        db.beginTransaction();
        try {
            // The count of deleted rows is ignored, and matching no row is not an error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released after endTransaction, inside finally, so the statement is returned even
            // when the delete throws.
            __preparedStmtOfDeleteByRecipientAndPendingFile.release(_stmt);
        }
    }

    /**
     * Matches rows by recipient_id and pending_file_id, the last two parameters, and may change
     * several rows or none.
     */
    @Override
    public void updateRecipientVerification(String createdTime, String modifiedTime, String firstName, String lastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecipientVerification.acquire();
        int _argIndex = 1;
        if (verificationTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, verificationTime);
        }
        _argIndex = 2;
        if (verificationStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, verificationStatus);
        }
        _argIndex = 3;
        if (phoneNumber == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, phoneNumber);
        }
        _argIndex = 4;
        if (countryCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, countryCode);
        }
        _argIndex = 5;
        if (otpType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, otpType);
        }
        _argIndex = 6;
        if (recipientEmail == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recipientEmail);
        }
        _argIndex = 7;
        if (recipientUserId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recipientUserId);
        }
        _argIndex = 8;
        if (signedStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, signedStatus);
        }
        _argIndex = 9;
        if (orderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, orderId);
        }
        _argIndex = 10;
        if (lastName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, lastName);
        }
        _argIndex = 11;
        if (firstName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, firstName);
        }
        _argIndex = 12;
        if (modifiedTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, modifiedTime);
        }
        _argIndex = 13;
        if (createdTime == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, createdTime);
        }
        _argIndex = 14;
        if (attachmentsCount == null) {
            _stmt.bindNull(_argIndex);
        } else {
            // attachmentsCount is the only numeric value; null clears its column, as with the
            // strings.
            _stmt.bindLong(_argIndex, attachmentsCount);
        }
        _argIndex = 15;
        if (recipientId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, recipientId);
        }
        _argIndex = 16;
        if (pendingFileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pendingFileId);
        }
        db.beginTransaction();
        try {
            // Runs with all 16 positions bound; the affected row count is discarded, so an update
            // that matches nothing passes silently.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfUpdateRecipientVerification.release(_stmt);
        }
    }

    /**
     * Public beside insert. It asserts, opens a transaction and rolls back if the adapter throws,
     * leaving the table unchanged.
     */
    public void insertRecipientDocument(WaitingForOthersRecipientEntity entity) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            __insertionAdapterOfWaitingForOthersRecipientEntity.insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
