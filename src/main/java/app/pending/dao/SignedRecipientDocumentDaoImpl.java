package app.pending.dao;

import android.database.Cursor;

import app.entity.SignedRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_signed_recipient_document. The SQL for each statement is the string
 * returned by that adapter's d() override.
 */
public final class SignedRecipientDocumentDaoImpl implements SignedRecipientDocumentDao {

    private final androidx.room.t_2 database;
    private final t0.h_2<SignedRecipientEntity> __insertionAdapterOfSignedRecipientEntity;
    private final t0.g_2<SignedRecipientEntity> __deletionAdapterOfSignedRecipientEntity;
    private final t0.g_2<SignedRecipientEntity> __updateAdapterOfSignedRecipientEntity;

    private final t0.n_2 __preparedStmtOfDeleteRecipientsForDocument;

    public SignedRecipientDocumentDaoImpl(final androidx.room.t_2 __db) {
        this.database = __db;
        this.__insertionAdapterOfSignedRecipientEntity = new t0.h_2<SignedRecipientEntity>(__db) {
            @Override
            public String d() {
                // nullif(?, 0) binds an id of 0 as NULL rather than 0. OR REPLACE means a row that
                // clashes on the primary key or a unique column is deleted and this one written,
                // instead of the insert failing.
                return "INSERT OR REPLACE INTO `zenvirel_signed_recipient_document` (`_id`,`created_time`,`modified_time`,`signed_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(y0.l_2 statement, SignedRecipientEntity value) {
                // Positions follow the column list in d(): 1 is _id and 18 is attachments_count.
                // Adding or moving a column means renumbering every later position here and in the
                // update adapter.
                statement.K(1, value.getId());
                // Each nullable field takes a separate branch for null, so its position number
                // appears twice and both must stay in step with the SQL.
                if (value.getRecipientCreatedTime() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, value.getRecipientCreatedTime());
                }
                if (value.getRecipientModifiedTime() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, value.getRecipientModifiedTime());
                }
                // signed_file_id (4) and attachments_count (18) use the same setter as the id,
                // unlike the other nullable columns.
                if (value.getSignedFileId() == null) {
                    statement.g0(4);
                } else {
                    statement.K(4, value.getSignedFileId());
                }
                if (value.getRecipientFirstName() == null) {
                    statement.g0(5);
                } else {
                    statement.n(5, value.getRecipientFirstName());
                }
                if (value.getRecipientLastName() == null) {
                    statement.g0(6);
                } else {
                    statement.n(6, value.getRecipientLastName());
                }
                if (value.getOrderId() == null) {
                    statement.g0(7);
                } else {
                    statement.n(7, value.getOrderId());
                }
                if (value.getSignedStatus() == null) {
                    statement.g0(8);
                } else {
                    statement.n(8, value.getSignedStatus());
                }
                if (value.getRecipientSetId() == null) {
                    statement.g0(9);
                } else {
                    statement.n(9, value.getRecipientSetId());
                }
                if (value.getRecipientId() == null) {
                    statement.g0(10);
                } else {
                    statement.n(10, value.getRecipientId());
                }
                if (value.getRecipientUserId() == null) {
                    statement.g0(11);
                } else {
                    statement.n(11, value.getRecipientUserId());
                }
                if (value.getRecipientEmail() == null) {
                    statement.g0(12);
                } else {
                    statement.n(12, value.getRecipientEmail());
                }
                if (value.getOtpType() == null) {
                    statement.g0(13);
                } else {
                    statement.n(13, value.getOtpType());
                }
                if (value.getCountryCode() == null) {
                    statement.g0(14);
                } else {
                    statement.n(14, value.getCountryCode());
                }
                if (value.getPhoneNumber() == null) {
                    statement.g0(15);
                } else {
                    statement.n(15, value.getPhoneNumber());
                }
                if (value.getVerificationStatus() == null) {
                    statement.g0(16);
                } else {
                    statement.n(16, value.getVerificationStatus());
                }
                if (value.getVerificationTime() == null) {
                    statement.g0(17);
                } else {
                    statement.n(17, value.getVerificationTime());
                }
                if (value.getAttachmentsCount() == null) {
                    statement.g0(18);
                } else {
                    statement.K(18, value.getAttachmentsCount());
                }
            }
        };
        this.__deletionAdapterOfSignedRecipientEntity = new t0.g_2<SignedRecipientEntity>(__db) {
            @Override
            public String d() {
                // Only _id is matched, so the other fields of the passed entity play no part in
                // which row is removed.
                return "DELETE FROM `zenvirel_signed_recipient_document` WHERE `_id` = ?";
            }

            @Override
            public void g(y0.l_2 statement, SignedRecipientEntity value) {
                statement.K(1, value.getId());
            }
        };
        this.__updateAdapterOfSignedRecipientEntity = new t0.g_2<SignedRecipientEntity>(__db) {
            @Override
            public String d() {
                // 19 placeholders: 1–18 set every column in insert order, and 19 is the WHERE _id.
                // OR ABORT makes a constraint clash fail this statement and undo its changes.
                return "UPDATE OR ABORT `zenvirel_signed_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`signed_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void g(y0.l_2 statement, SignedRecipientEntity value) {
                statement.K(1, value.getId());
                if (value.getRecipientCreatedTime() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, value.getRecipientCreatedTime());
                }
                if (value.getRecipientModifiedTime() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, value.getRecipientModifiedTime());
                }
                if (value.getSignedFileId() == null) {
                    statement.g0(4);
                } else {
                    statement.K(4, value.getSignedFileId());
                }
                if (value.getRecipientFirstName() == null) {
                    statement.g0(5);
                } else {
                    statement.n(5, value.getRecipientFirstName());
                }
                if (value.getRecipientLastName() == null) {
                    statement.g0(6);
                } else {
                    statement.n(6, value.getRecipientLastName());
                }
                if (value.getOrderId() == null) {
                    statement.g0(7);
                } else {
                    statement.n(7, value.getOrderId());
                }
                if (value.getSignedStatus() == null) {
                    statement.g0(8);
                } else {
                    statement.n(8, value.getSignedStatus());
                }
                if (value.getRecipientSetId() == null) {
                    statement.g0(9);
                } else {
                    statement.n(9, value.getRecipientSetId());
                }
                if (value.getRecipientId() == null) {
                    statement.g0(10);
                } else {
                    statement.n(10, value.getRecipientId());
                }
                if (value.getRecipientUserId() == null) {
                    statement.g0(11);
                } else {
                    statement.n(11, value.getRecipientUserId());
                }
                if (value.getRecipientEmail() == null) {
                    statement.g0(12);
                } else {
                    statement.n(12, value.getRecipientEmail());
                }
                if (value.getOtpType() == null) {
                    statement.g0(13);
                } else {
                    statement.n(13, value.getOtpType());
                }
                if (value.getCountryCode() == null) {
                    statement.g0(14);
                } else {
                    statement.n(14, value.getCountryCode());
                }
                if (value.getPhoneNumber() == null) {
                    statement.g0(15);
                } else {
                    statement.n(15, value.getPhoneNumber());
                }
                if (value.getVerificationStatus() == null) {
                    statement.g0(16);
                } else {
                    statement.n(16, value.getVerificationStatus());
                }
                if (value.getVerificationTime() == null) {
                    statement.g0(17);
                } else {
                    statement.n(17, value.getVerificationTime());
                }
                if (value.getAttachmentsCount() == null) {
                    statement.g0(18);
                } else {
                    statement.K(18, value.getAttachmentsCount());
                }
                // Position 19 binds the same id as position 1, so _id is rewritten with its own
                // value and the row keeps its key.
                statement.K(19, value.getId());
            }
        };


        this.__preparedStmtOfDeleteRecipientsForDocument =
                new t0.n_2(__db) {
                    @Override
                    public String d() {
                        // Both conditions must hold, so only that recipient's row for that file is
                        // removed.
                        return "DELETE from zenvirel_signed_recipient_document where signed_file_id = ? AND recipient_id = ?";
                    }
                };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Any argument that is not a SignedRecipientEntity fails here with ClassCastException.
     */
    @Override
    public void insert(Object documentRecord) {
        insertDocument((SignedRecipientEntity) documentRecord);
    }



    /**
     * Returns recipient_id for every row whose signed_file_id equals id. No match gives an empty
     * list, and a NULL recipient_id appears as a null entry.
     */
    @Override
    public List<String> fetchByRecordId(long id) {
        final String _sql = "SELECT recipient_id from zenvirel_signed_recipient_document where signed_file_id = ?";

        final t0.m_2 _statement = t0.m_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.K(_argIndex, id);

        database.d();
        final Cursor cursor = v0.c_2.b(database, _statement, false, null);
        try {
            // Sized to the row count, so the list does not grow while it is filled.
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
            // In finally, so the cursor is closed and the statement released even when reading a
            // row throws.
            cursor.close();
            _statement.release();
        }

    }


    /**
     * d() runs before e(). The insert sits between e() and i(). C() is reached only when the
     * insert returns normally, and i() is in finally, so it follows e() on every path.
     */
    public void insertDocument(SignedRecipientEntity record) {
        this.database.d();
        this.database.e();
        try {
            this.__insertionAdapterOfSignedRecipientEntity.h(record);
            this.database.C();
        } finally {
            this.database.i();
        }
    }

}
