/*
 * Stores rows in the nys recipient table using the same flow as the lapsed DAO. The constructor
 * wraps each SQL string once, and every write acquires a statement, binds, executes inside a
 * transaction and releases it. The insertion and update adapters read eighteen values from
 * NeedsSignatureRecipientEntity through getters that mostly end in Value; the exceptions are
 * getRecipientSetId and getRecipientId. Shared statements target rows by recipient_id plus
 * pending_file_id, and getRecipientIds lists the recipient ids stored for one pending file.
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

import app.entity.NeedsSignatureRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the zenvirel_nys_recipient_document table, which has the same column layout and
 * statement shapes as the lapsed table. Bind positions must track the placeholder order in each
 * SQL string.
 */
@SuppressWarnings(value = { "all" })
public final class NysRecipientDocumentDaoImpl implements NysRecipientDocumentDaoBase {
  // Database that owns every statement below and the transactions the writes open.
  private final RoomDatabase __db;

  // Insert wrapper for the entity type; its compiled statement is kept and reused across calls.
  private final EntityInsertionAdapter<NeedsSignatureRecipientEntity> __insertionAdapterOfNeedsSignatureRecipientEntity;

  // Removes the one row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<NeedsSignatureRecipientEntity> __deletionAdapterOfNeedsSignatureRecipientEntity;

  // Overwrites all eighteen columns of the row matched by _id.
  private final EntityDeletionOrUpdateAdapter<NeedsSignatureRecipientEntity> __updateAdapterOfNeedsSignatureRecipientEntity;

  // Delete by recipient and file pair. It is shared, so each acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecipient;

  // Verification update by the same pair, also shared and released after every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVerification;

  // Nothing touches the database here; it only records the database and builds the wrappers.
  public NysRecipientDocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNeedsSignatureRecipientEntity = new EntityInsertionAdapter<NeedsSignatureRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so a fresh entity does not write key 0. Any
        // other id, say 12, is written as given, and OR REPLACE drops an existing row whose unique
        // constraint would clash.
        return "INSERT OR REPLACE INTO `zenvirel_nys_recipient_document` (`_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NeedsSignatureRecipientEntity value) {
        // Bound with no null check, unlike the nullable fields after it.
        stmt.bindLong(1, value.getIdValue());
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
          // Read as a number and bound with bindLong, whereas deleteRecipient and
          // updateVerification bind pending_file_id from Strings.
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
        // Two getters break the Value-suffix pattern: this one and getRecipientId just below.
        // Renames on the entity must keep both forms in step.
        if (value.getRecipientSetId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRecipientSetId());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRecipientId());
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
          // The attachment count is the last placeholder; a null count stores NULL, not 0.
          stmt.bindLong(18, value.getAttachmentsCountValue());
        }
      }
    };
    this.__deletionAdapterOfNeedsSignatureRecipientEntity = new EntityDeletionOrUpdateAdapter<NeedsSignatureRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id matters here; the other entity fields are not read.
        return "DELETE FROM `zenvirel_nys_recipient_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NeedsSignatureRecipientEntity value) {
        stmt.bindLong(1, value.getIdValue());
      }
    };
    this.__updateAdapterOfNeedsSignatureRecipientEntity = new EntityDeletionOrUpdateAdapter<NeedsSignatureRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement's changes and throw, rather than
        // replace a row. Setting _id to the value matched in the WHERE keeps the key where it was.
        return "UPDATE OR ABORT `zenvirel_nys_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`pending_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NeedsSignatureRecipientEntity value) {
        stmt.bindLong(1, value.getIdValue());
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
        if (value.getRecipientId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRecipientId());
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
        // The trailing placeholder is the WHERE _id, so the same id is bound twice, at 1 and at
        // 19.
        stmt.bindLong(19, value.getIdValue());
      }
    };
    this.__preparedStmtOfDeleteRecipient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row that has this recipient id and pending file id, not just the first.
        final String _query = "DELETE from zenvirel_nys_recipient_document where recipient_id=? and pending_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVerification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE columns come last: 15 is recipient_id and 16 is pending_file_id. _id,
        // recipient_set_id and pending_file_id are left as they were.
        final String _query = "UPDATE zenvirel_nys_recipient_document SET verification_time=?, verification_status=?, phone_number=?, country_code=?, otp_type=?, recipient_email=?, recipient_user_id=?, signed_status=?, order_id=?, recipient_last_name=?, recipient_first_name=?, modified_time=?, created_time=?, attachments_count=? where recipient_id=? and pending_file_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(NeedsSignatureRecipientEntity obj) {
    // Room throws here if the call comes from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, the success flag is never set, so endTransaction rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNeedsSignatureRecipientEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The first argument is the document and the second the recipient, but the SQL wants recipient
  // first. For example, ("7", "abc") deletes rows where recipient_id is "abc" and pending_file_id
  // is "7".
  @Override
  public void deleteRecipient(String documentId, String recipientId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; when another caller holds it, Room supplies a new one instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecipient.acquire();
    int _argIndex = 1;
    // Binding NULL makes recipient_id = ? unknown for every row, so no row is deleted.
    if (recipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipientId);
    }
    _argIndex = 2;
    if (documentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, documentId);
    }
    // The transaction covers only the execute; binding is already done.
    __db.beginTransaction();
    try {
      // The returned row count is dropped, so a delete that matched nothing ends the same way as
      // one that matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when execute throws.
      __preparedStmtOfDeleteRecipient.release(_stmt);
    }
  }

  @Override
  public List<String> getRecipientIds(String taskId) {
    final String _sql = "SELECT recipient_id from zenvirel_nys_recipient_document where pending_file_id = ?";
    // Pooled query object for one argument, returned to the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null taskId binds NULL, which matches no pending_file_id, so the result is empty.
    if (taskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskId);
    }
    __db.assertNotSuspendingTransaction();
    // Plain cursor: no in-memory copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Capacity equals the row count; an empty result gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL recipient_id is kept as a null element, so each row yields exactly one entry.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes first, then the query object is released.
      _cursor.close();
      _statement.release();
    }
  }

  // The signature runs from createdTime to recipientId, but binding follows the SQL.
  // verificationTime (parameter 13) goes to 1, createdTime (parameter 1) goes to 13, recipientId
  // goes to 15 and pendingFileId to 16.
  @Override
  public void updateVerification(String createdTime, String modifiedTime,
      String recipientFirstName, String recipientLastName, String orderId, String signedStatus,
      String recipientUserId, String recipientEmail, String otpType, String countryCode,
      String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount,
      String pendingFileId, String recipientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVerification.acquire();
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
    if (recipientLastName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipientLastName);
    }
    _argIndex = 11;
    if (recipientFirstName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipientFirstName);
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
    // The Long is unboxed only when non-null; null clears the column.
    if (attachmentsCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, attachmentsCount);
    }
    _argIndex = 15;
    // A null recipient or pending file id leaves the WHERE true for no row, so nothing is updated.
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
    // Same commit pattern as the delete: rollback on a throw, and the statement is released either
    // way.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVerification.release(_stmt);
    }
  }

  // This DAO uses no type converters.
  public static List<Class<?>> emptyList() {
    // Returns the immutable empty list, so adding to the result throws.
    return Collections.emptyList();
  }
}
