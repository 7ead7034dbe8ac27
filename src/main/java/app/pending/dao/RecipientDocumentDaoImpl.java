package app.pending.dao;

import android.database.Cursor;

import app.entity.CollectSignatureInPersonRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for zenvirel_csi_recipient_document. Every write binds first, then runs between e()
 * and C(), with i() in a finally block.
 */
public final class RecipientDocumentDaoImpl implements CsiRecipientDocumentDao {
    private final t0.g_2 __deletionAdapterOfCollectSignatureInPersonRecipientEntity;
    private final t0.h_2 __insertionAdapterOfCollectSignatureInPersonRecipientEntity;
    private final t0.n_2 __preparedStmtOfDeleteRecipient;
    private final t0.n_2 __preparedStmtOfUpdateRecipient;
    private final androidx.room.t_2 __db;
    private final t0.g_2 __updateAdapterOfCollectSignatureInPersonRecipientEntity;

    public RecipientDocumentDaoImpl(androidx.room.t_2 database) {
        __db = database;
        __insertionAdapterOfCollectSignatureInPersonRecipientEntity = new t0.h_2(database) {
            @Override
            public String d() {
                // The 18 placeholders follow the column list. An id of 0 goes through nullif and
                // is stored as NULL. OR REPLACE overwrites a conflicting row instead of failing.
                return "INSERT OR REPLACE INTO `zenvirel_csi_recipient_document` (`_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(y0.l_2 statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.K(1, collectSignatureInPersonRecipientEntity.getId());
                if (collectSignatureInPersonRecipientEntity.getCreatedTime() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, collectSignatureInPersonRecipientEntity.getCreatedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getModifiedTime() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, collectSignatureInPersonRecipientEntity.getModifiedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getPendingFileId() == null) {
                    statement.g0(4);
                } else {
                    statement.K(4, collectSignatureInPersonRecipientEntity.getPendingFileId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientFirstName() == null) {
                    statement.g0(5);
                } else {
                    statement.n(5, collectSignatureInPersonRecipientEntity.getRecipientFirstName());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientLastName() == null) {
                    statement.g0(6);
                } else {
                    statement.n(6, collectSignatureInPersonRecipientEntity.getRecipientLastName());
                }
                if (collectSignatureInPersonRecipientEntity.getOrderId() == null) {
                    statement.g0(7);
                } else {
                    statement.n(7, collectSignatureInPersonRecipientEntity.getOrderId());
                }
                if (collectSignatureInPersonRecipientEntity.getSignedStatus() == null) {
                    statement.g0(8);
                } else {
                    statement.n(8, collectSignatureInPersonRecipientEntity.getSignedStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientSetId() == null) {
                    statement.g0(9);
                } else {
                    statement.n(9, collectSignatureInPersonRecipientEntity.getRecipientSetId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientId() == null) {
                    statement.g0(10);
                } else {
                    statement.n(10, collectSignatureInPersonRecipientEntity.getRecipientId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientUserId() == null) {
                    statement.g0(11);
                } else {
                    statement.n(11, collectSignatureInPersonRecipientEntity.getRecipientUserId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientEmail() == null) {
                    statement.g0(12);
                } else {
                    statement.n(12, collectSignatureInPersonRecipientEntity.getRecipientEmail());
                }
                if (collectSignatureInPersonRecipientEntity.getOtpType() == null) {
                    statement.g0(13);
                } else {
                    statement.n(13, collectSignatureInPersonRecipientEntity.getOtpType());
                }
                if (collectSignatureInPersonRecipientEntity.getCountryCode() == null) {
                    statement.g0(14);
                } else {
                    statement.n(14, collectSignatureInPersonRecipientEntity.getCountryCode());
                }
                if (collectSignatureInPersonRecipientEntity.getPhoneNumber() == null) {
                    statement.g0(15);
                } else {
                    statement.n(15, collectSignatureInPersonRecipientEntity.getPhoneNumber());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationStatus() == null) {
                    statement.g0(16);
                } else {
                    statement.n(16, collectSignatureInPersonRecipientEntity.getVerificationStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationTime() == null) {
                    statement.g0(17);
                } else {
                    statement.n(17, collectSignatureInPersonRecipientEntity.getVerificationTime());
                }
                if (collectSignatureInPersonRecipientEntity.getAttachmentsCount() == null) {
                    statement.g0(18);
                } else {
                    statement.K(18, collectSignatureInPersonRecipientEntity.getAttachmentsCount());
                }
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        __deletionAdapterOfCollectSignatureInPersonRecipientEntity = new t0.g_2(database) {
            @Override
            public String d() {
                // Deletion matches on _id alone; every other field of the passed entity is
                // ignored.
                return "DELETE FROM `zenvirel_csi_recipient_document` WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.K(1, collectSignatureInPersonRecipientEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        __updateAdapterOfCollectSignatureInPersonRecipientEntity = new t0.g_2(database) {
            @Override
            public String d() {
                // UPDATE OR ABORT stops the statement on a constraint conflict. _id is both set at
                // placeholder 1 and matched at placeholder 19 with the same id, so the key never
                // changes. For example, an entity with id 7 binds 7 at both positions.
                return "UPDATE OR ABORT `zenvirel_csi_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`pending_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
            }

            public void bind(y0.l_2 statement, CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
                statement.K(1, collectSignatureInPersonRecipientEntity.getId());
                if (collectSignatureInPersonRecipientEntity.getCreatedTime() == null) {
                    statement.g0(2);
                } else {
                    statement.n(2, collectSignatureInPersonRecipientEntity.getCreatedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getModifiedTime() == null) {
                    statement.g0(3);
                } else {
                    statement.n(3, collectSignatureInPersonRecipientEntity.getModifiedTime());
                }
                if (collectSignatureInPersonRecipientEntity.getPendingFileId() == null) {
                    statement.g0(4);
                } else {
                    statement.K(4, collectSignatureInPersonRecipientEntity.getPendingFileId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientFirstName() == null) {
                    statement.g0(5);
                } else {
                    statement.n(5, collectSignatureInPersonRecipientEntity.getRecipientFirstName());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientLastName() == null) {
                    statement.g0(6);
                } else {
                    statement.n(6, collectSignatureInPersonRecipientEntity.getRecipientLastName());
                }
                if (collectSignatureInPersonRecipientEntity.getOrderId() == null) {
                    statement.g0(7);
                } else {
                    statement.n(7, collectSignatureInPersonRecipientEntity.getOrderId());
                }
                if (collectSignatureInPersonRecipientEntity.getSignedStatus() == null) {
                    statement.g0(8);
                } else {
                    statement.n(8, collectSignatureInPersonRecipientEntity.getSignedStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientSetId() == null) {
                    statement.g0(9);
                } else {
                    statement.n(9, collectSignatureInPersonRecipientEntity.getRecipientSetId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientId() == null) {
                    statement.g0(10);
                } else {
                    statement.n(10, collectSignatureInPersonRecipientEntity.getRecipientId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientUserId() == null) {
                    statement.g0(11);
                } else {
                    statement.n(11, collectSignatureInPersonRecipientEntity.getRecipientUserId());
                }
                if (collectSignatureInPersonRecipientEntity.getRecipientEmail() == null) {
                    statement.g0(12);
                } else {
                    statement.n(12, collectSignatureInPersonRecipientEntity.getRecipientEmail());
                }
                if (collectSignatureInPersonRecipientEntity.getOtpType() == null) {
                    statement.g0(13);
                } else {
                    statement.n(13, collectSignatureInPersonRecipientEntity.getOtpType());
                }
                if (collectSignatureInPersonRecipientEntity.getCountryCode() == null) {
                    statement.g0(14);
                } else {
                    statement.n(14, collectSignatureInPersonRecipientEntity.getCountryCode());
                }
                if (collectSignatureInPersonRecipientEntity.getPhoneNumber() == null) {
                    statement.g0(15);
                } else {
                    statement.n(15, collectSignatureInPersonRecipientEntity.getPhoneNumber());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationStatus() == null) {
                    statement.g0(16);
                } else {
                    statement.n(16, collectSignatureInPersonRecipientEntity.getVerificationStatus());
                }
                if (collectSignatureInPersonRecipientEntity.getVerificationTime() == null) {
                    statement.g0(17);
                } else {
                    statement.n(17, collectSignatureInPersonRecipientEntity.getVerificationTime());
                }
                if (collectSignatureInPersonRecipientEntity.getAttachmentsCount() == null) {
                    statement.g0(18);
                } else {
                    statement.K(18, collectSignatureInPersonRecipientEntity.getAttachmentsCount());
                }
                // Placeholder 19 is the WHERE key. It must be the entity's current id, the same
                // value bound at placeholder 1.
                statement.K(19, collectSignatureInPersonRecipientEntity.getId());
            }

            @Override
            public void g(y0.l_2 statement, Object entity) {
                bind(statement, (CollectSignatureInPersonRecipientEntity) entity);
            }
        };
        __preparedStmtOfDeleteRecipient = new t0.n_2(database) {
            @Override
            public String d() {
                // recipient_id is the first placeholder and pending_file_id the second. This is
                // the reverse of deleteRecipient's parameter order.
                return "DELETE from zenvirel_csi_recipient_document where recipient_id=? and pending_file_id = ?";
            }
        };
        __preparedStmtOfUpdateRecipient = new t0.n_2(database) {
            @Override
            public String d() {
                // There are 16 placeholders: 14 SET values in this order, then recipient_id and
                // pending_file_id as match keys. _id, recipient_set_id and recipient_id itself are
                // never changed.
                return "UPDATE zenvirel_csi_recipient_document SET verification_time=?, verification_status=?, phone_number=?, country_code=?, otp_type=?, recipient_email=?, recipient_user_id=?, signed_status=?, order_id=?, recipient_last_name=?, recipient_first_name=?, modified_time=?, created_time=?, attachments_count=? where recipient_id=? and pending_file_id = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Parameters arrive as (pendingFileId, recipientId) but are bound in SQL order, recipientId
     * first. If either is null, it binds NULL, which matches no row, so nothing is deleted.
     */
    @Override
    public void deleteRecipient(String pendingFileId, String recipientId) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfDeleteRecipient.a();
        if (recipientId == null) {
            statement.g0(1);
        } else {
            statement.n(1, recipientId);
        }
        if (pendingFileId == null) {
            statement.g0(2);
        } else {
            statement.n(2, pendingFileId);
        }
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteRecipient.f(statement);
        }
    }

    @Override
    public List<String> getRecipientIds(String pendingFileId) {
        // Rows with a null recipient_id come back as null elements. An unknown or null
        // pendingFileId gives an empty list.
        t0.m_2 query = t0.m_2.e("SELECT recipient_id from zenvirel_csi_recipient_document where pending_file_id = ?", 1);
        if (pendingFileId == null) {
            query.g0(1);
        } else {
            query.n(1, pendingFileId);
        }
        this.__db.d();
        Cursor cursor = v0.c_2.b(this.__db, query, false, null);
        try {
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

    /**
     * Binds follow SQL placeholder order, which nearly reverses the parameter list:
     * verificationTime is bound first and createdTime thirteenth. Reordering one side without the
     * other writes values into the wrong columns. A null recipientId or pendingFileId updates no
     * row; any other null parameter clears its column.
     */
    @Override
    public void updateRecipient(String createdTime, String modifiedTime, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String pendingFileId, String recipientId) {
        this.__db.d();
        y0.l_2 statement = this.__preparedStmtOfUpdateRecipient.a();
        if (verificationTime == null) {
            statement.g0(1);
        } else {
            statement.n(1, verificationTime);
        }
        if (verificationStatus == null) {
            statement.g0(2);
        } else {
            statement.n(2, verificationStatus);
        }
        if (phoneNumber == null) {
            statement.g0(3);
        } else {
            statement.n(3, phoneNumber);
        }
        if (countryCode == null) {
            statement.g0(4);
        } else {
            statement.n(4, countryCode);
        }
        if (otpType == null) {
            statement.g0(5);
        } else {
            statement.n(5, otpType);
        }
        if (recipientEmail == null) {
            statement.g0(6);
        } else {
            statement.n(6, recipientEmail);
        }
        if (recipientUserId == null) {
            statement.g0(7);
        } else {
            statement.n(7, recipientUserId);
        }
        if (signedStatus == null) {
            statement.g0(8);
        } else {
            statement.n(8, signedStatus);
        }
        if (orderId == null) {
            statement.g0(9);
        } else {
            statement.n(9, orderId);
        }
        if (recipientLastName == null) {
            statement.g0(10);
        } else {
            statement.n(10, recipientLastName);
        }
        if (recipientFirstName == null) {
            statement.g0(11);
        } else {
            statement.n(11, recipientFirstName);
        }
        if (modifiedTime == null) {
            statement.g0(12);
        } else {
            statement.n(12, modifiedTime);
        }
        if (createdTime == null) {
            statement.g0(13);
        } else {
            statement.n(13, createdTime);
        }
        // attachmentsCount is the only non-String value. A null stores NULL in the column.
        if (attachmentsCount == null) {
            statement.g0(14);
        } else {
            statement.K(14, attachmentsCount);
        }
        if (recipientId == null) {
            statement.g0(15);
        } else {
            statement.n(15, recipientId);
        }
        if (pendingFileId == null) {
            statement.g0(16);
        } else {
            statement.n(16, pendingFileId);
        }
        this.__db.e();
        try {
            statement.s();
            this.__db.C();
        } finally {
            this.__db.i();
            this.__preparedStmtOfUpdateRecipient.f(statement);
        }
    }

    /**
     * The untyped entity is cast here. Anything other than a
     * CollectSignatureInPersonRecipientEntity throws ClassCastException.
     */
    @Override
    public void insert(Object entity) {
        insertDocument((CollectSignatureInPersonRecipientEntity) entity);
    }

    /**
     * This uses the OR REPLACE adapter, so an entity whose key conflicts with a stored row
     * replaces that row.
     */
    public void insertDocument(CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfCollectSignatureInPersonRecipientEntity.h(collectSignatureInPersonRecipientEntity);
            this.__db.C();
        } finally {
            this.__db.i();
        }
    }
}
