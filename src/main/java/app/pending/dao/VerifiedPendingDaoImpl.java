/*
 * Keeps pairs of a document file id and a recipient id in one SQLite table through Room.
 * insertRole wraps the insertion adapter in a Completable that writes inside a transaction once
 * subscribed. existsRole and observeRoles run the same EXISTS query, the first on the calling
 * thread and the second inside a Single. Null arguments are bound as SQL NULL, and "= NULL" never
 * matches, so a null id makes either check false.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.VerifiedPendingEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Room access to zenvirel_verified_pending, where each row pairs a document file id with a
 * recipient id.
 */
public final class VerifiedPendingDaoImpl implements dao.VerifiedPendingDao {
	
	private final RoomDatabase db;
	
	/**
	 * Compiled once and reused by each insertRole call; it binds positions 1 to 3 in the column
	 * order of its query.
	 */
	private final EntityInsertionAdapter<VerifiedPendingEntity> __insertionAdapterOfVerifiedPendingEntity;
	
	public VerifiedPendingDaoImpl(RoomDatabase __db) {
		this.db = __db;
		this.__insertionAdapterOfVerifiedPendingEntity = new EntityInsertionAdapter<VerifiedPendingEntity>(__db) {
			@Override
			public String createQuery() {
				// OR IGNORE skips, without an error, a row that breaks a uniqueness constraint.
				// nullif(?, 0) binds an id of 0 as NULL, so an entity whose id is still 0 never
				// writes a literal 0 key.
				return "INSERT OR IGNORE INTO `zenvirel_verified_pending` (`_id`,`doc_file_id`,`recipient_id`) VALUES (nullif(?, 0),?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, VerifiedPendingEntity value) {
				stmt.bindLong(1, value.getId());
				if(value.getFileId() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getFileId());
				}
				if(value.getRecipientId() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getRecipientId());
				}
			}
		};
	}
	
	// Always empty for this DAO.
	public static List emptyList() {
		return Collections.emptyList();
	}
	
	@Override
	public Completable insertRole(final VerifiedPendingEntity verifiedPending) {
		// Nothing runs until the Completable is subscribed, and each subscription runs the insert
		// again.
		return Completable.fromCallable(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				db.beginTransaction();
				// If insert throws, endTransaction runs without setTransactionSuccessful, so the
				// write rolls back and the exception reaches the subscriber as an error.
				try {
					__insertionAdapterOfVerifiedPendingEntity.insert(verifiedPending);
					db.setTransactionSuccessful();
					return null;
				} finally {
					db.endTransaction();
				}
			}
		});
	}
	
	@Override
	public boolean existsRole(String fileId, String recipientId) {
		// EXISTS yields one row holding 1 or 0, which maps straight to the boolean.
		final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_verified_pending WHERE doc_file_id = ? and recipient_id = ?)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		if(fileId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, fileId);
		}
		if(recipientId == null) {
			_statement.bindNull(2);
		} else {
			_statement.bindString(2, recipientId);
		}
		// Room throws here when this blocking read is called from within a suspending transaction.
		db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(db, _statement, false, null);
		try {
			final boolean _result;
			if(_cursor.moveToFirst()) {
				final int _tmp;
				_tmp = _cursor.getInt(0);
				_result = _tmp != 0;
			} else {
				_result = false;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
	
	@Override
	public Single<Boolean> observeRoles(String fileId, String recipientId) {
		final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_verified_pending WHERE doc_file_id = ? and recipient_id = ?)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		if(fileId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, fileId);
		}
		if(recipientId == null) {
			_statement.bindNull(2);
		} else {
			_statement.bindString(2, recipientId);
		}
		// Arguments are bound now, at call time, while the query itself runs on each subscription.
		return RxRoom.createSingle(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				final Cursor _cursor = DBUtil.query(db, _statement, false, null);
				try {
					final Boolean _result;
					if(_cursor.moveToFirst()) {
						final Integer _tmp;
						if(_cursor.isNull(0)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getInt(0);
						}
						if(_tmp == null) {
							_result = null;
						} else {
							_result = _tmp != 0;
						}
					} else {
						_result = null;
					}
					// A missing or NULL value is reported to the subscriber as
					// EmptyResultSetException, since a Single cannot emit null.
					if(_result == null) {
						throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}
			
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}
}
