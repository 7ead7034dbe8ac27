/*
 * Writes and reads rows of the lapsed recipient table through Room's statement helpers. The
 * constructor wraps each SQL string in an adapter or shared statement tied to the given database;
 * each method later acquires that object, binds values, executes it and releases it. insert copies
 * eighteen entity fields through an INSERT OR REPLACE. deleteRecipient and updateVerification
 * address rows by the pair recipient_id and pending_file_id rather than by _id. getRecipientIds
 * runs a one-off pooled query and copies the recipient_id of each row for one pending file into a
 * new list.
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

import app.entity.LapsedRecipientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the zenvirel_lapsed_recipient_document table. Each write runs in its own transaction.
 * Every statement binds by position, so each bind index must stay in step with the placeholder
 * order of its SQL string.
 */
@SuppressWarnings(value = { "all" })
public final class LapsedRecipientDocumentDaoImpl implements LapsedRecipientDocumentDaoBase {
  // Wraps the INSERT OR REPLACE below; Room reuses its compiled statement across insert calls.
  private final EntityInsertionAdapter __insertionAdapterOfLapsedRecipientEntity;

  // Database that every statement here is created against and whose transactions each write opens.
  private final RoomDatabase __db;

  // Deletes a single row matched on the _id read from the entity.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLapsedRecipientEntity;

  // Rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLapsedRecipientEntity;

  // Shared DELETE keyed by recipient id and pending file id. One compiled copy is reused between
  // calls and must be released after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecipient;

  // Shared UPDATE of fourteen recipient columns, matched on the same recipient and file pair as
  // the delete.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVerification;

  // Only stores the database and builds the statement wrappers; no SQL runs until a method is
  // called.
  public LapsedRecipientDocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLapsedRecipientEntity = new EntityInsertionAdapter<LapsedRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 does not write key 0,
        // while an id of 7 is written as 7. OR REPLACE removes any existing row whose unique
        // constraint the new row would break.
        return "INSERT OR REPLACE INTO `zenvirel_lapsed_recipient_document` (`_id`,`created_time`,`modified_time`,`pending_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LapsedRecipientEntity value) {
        // Position 1 feeds the nullif above. The id has no null branch, unlike the boxed fields
        // that follow.
        stmt.bindLong(1, value.getId());
        if (value.getRecipientCreatedTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecipientCreatedTime());
        }
        if (value.getRecipientModifiedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecipientModifiedTime());
        }
        if (value.getPendingFileId() == null) {
          stmt.bindNull(4);
        } else {
          // pending_file_id is bound as an integer here, while the shared statements in this class
          // bind the same column from a String.
          stmt.bindLong(4, value.getPendingFileId());
        }
        if (value.getRecipientFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecipientFirstName());
        }
        if (value.getRecipientLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecipientLastName());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderId());
        }
        if (value.getSignedStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignedStatus());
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
        if (value.getRecipientUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecipientUserId());
        }
        if (value.getRecipientEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecipientEmail());
        }
        if (value.getOtpType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOtpType());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoneNumber());
        }
        if (value.getVerificationStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVerificationStatus());
        }
        if (value.getVerificationTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVerificationTime());
        }
        if (value.getAttachmentsCount() == null) {
          stmt.bindNull(18);
        } else {
          // Besides _id and pending_file_id, attachments_count is the only column bound as an
          // integer; every other column gets text or NULL.
          stmt.bindLong(18, value.getAttachmentsCount());
        }
      }
    };
    this.__deletionAdapterOfLapsedRecipientEntity = new EntityDeletionOrUpdateAdapter<LapsedRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone; nothing else in the entity affects which row is removed.
        return "DELETE FROM `zenvirel_lapsed_recipient_document` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LapsedRecipientEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLapsedRecipientEntity = new EntityDeletionOrUpdateAdapter<LapsedRecipientEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement's changes and raises an error when a constraint is
        // broken, instead of replacing another row. _id is both set and matched with the same
        // value, so the key does not move.
        return "UPDATE OR ABORT `zenvirel_lapsed_recipient_document` SET `_id` = ?,`created_time` = ?,`modified_time` = ?,`pending_file_id` = ?,`recipient_first_name` = ?,`recipient_last_name` = ?,`order_id` = ?,`signed_status` = ?,`recipient_set_id` = ?,`recipient_id` = ?,`recipient_user_id` = ?,`recipient_email` = ?,`otp_type` = ?,`country_code` = ?,`phone_number` = ?,`verification_status` = ?,`verification_time` = ?,`attachments_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LapsedRecipientEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRecipientCreatedTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecipientCreatedTime());
        }
        if (value.getRecipientModifiedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecipientModifiedTime());
        }
        if (value.getPendingFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPendingFileId());
        }
        if (value.getRecipientFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecipientFirstName());
        }
        if (value.getRecipientLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecipientLastName());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderId());
        }
        if (value.getSignedStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignedStatus());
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
        if (value.getRecipientUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRecipientUserId());
        }
        if (value.getRecipientEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecipientEmail());
        }
        if (value.getOtpType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOtpType());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountryCode());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhoneNumber());
        }
        if (value.getVerificationStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVerificationStatus());
        }
        if (value.getVerificationTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVerificationTime());
        }
        if (value.getAttachmentsCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAttachmentsCount());
        }
        // Position 19 fills the WHERE clause and repeats the id bound at position 1.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRecipient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row sharing this recipient_id and pending_file_id, which may be more than
        // one.
        final String _query = "DELETE from zenvirel_lapsed_recipient_document where recipient_id=? and pending_file_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVerification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: fourteen SET values in this column order, then recipient_id and
        // pending_file_id for the WHERE. _id, recipient_set_id and pending_file_id are never
        // changed by it.
        final String _query = "UPDATE zenvirel_lapsed_recipient_document SET verification_time=?, verification_status=?, phone_number=?, country_code=?, otp_type=?, recipient_email=?, recipient_user_id=?, signed_status=?, order_id=?, recipient_last_name=?, recipient_first_name=?, modified_time=?, created_time=?, attachments_count=? where recipient_id=? and pending_file_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LapsedRecipientEntity obj) {
    // Room's guard that this blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLapsedRecipientEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Parameters arrive document first but are bound recipient first, to follow the SQL. For
  // example, deleteRecipient("42", "r9") binds "r9" to recipient_id and "42" to pending_file_id.
  @Override
  public void deleteRecipient(String documentId, String recipientId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one while that one is busy; the
    // release in finally makes it available again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecipient.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and recipient_id = NULL is never true in SQL, so a null argument
    // deletes nothing.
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
    // Binding happens before the transaction opens; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell zero matches from many.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when execute throws, so a failure does not leave the
      // shared statement locked.
      __preparedStmtOfDeleteRecipient.release(_stmt);
    }
  }

  @Override
  public List<String> getRecipientIds(String documentId) {
    final String _sql = "SELECT recipient_id from zenvirel_lapsed_recipient_document where pending_file_id = ?";
    // Takes a pooled query object sized for one argument; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the delete, a null document id compares as unknown and returns no rows.
    if (documentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, documentId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the result into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count; no match yields an empty list, not null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Rows with a NULL recipient_id still add a null entry, so the list length equals the row
        // count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query object returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Parameter order differs from bind order. The fourteen SET values are bound as the SQL lists
  // them, then recipientId at 15 and pendingFileId at 16, even though pendingFileId comes first in
  // the signature. For example, verificationTime, the thirteenth parameter, fills position 1, and
  // createdTime, the first parameter, fills position 13.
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
    // A null count writes NULL rather than 0; a non-null Long is unboxed for bindLong.
    if (attachmentsCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, attachmentsCount);
    }
    _argIndex = 15;
    // A null here or in pendingFileId makes the WHERE match no row, so the update changes nothing.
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
    // As in deleteRecipient, a failed execute rolls back, and the statement is still released.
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
    // Collections.emptyList is immutable, so callers cannot add a converter class to the returned
    // list.
    return Collections.emptyList();
  }
}
