/*
 * Stores and reads draft document rows for one SQLite table through Room, turning DraftEntity
 * objects into rows and rows into DocumentRecord or DocumentSummary values. The constructor only
 * builds the adapters and statement holders. Each blocking method acquires a holder's statement,
 * binds its arguments, runs it and then releases it. The Rx read methods bind a RoomSQLiteQuery
 * when they are called and run it inside a Callable on each subscription, so one returned Single
 * repeats the same bound query every time. The Flowable reads run again whenever Room reports a
 * change to the table. Null arguments in a WHERE clause compare with = NULL, which matches no row,
 * so a null owner or key selects nothing.
 */
package app.pending.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.DraftEntity;

import io.reactivex.Flowable;

import io.reactivex.Completable;
import io.reactivex.Single;

import tuple.DocumentRecord;
import signing.tupple.DocumentSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the zenvirel_draft_document table. Every blocking write runs in its own transaction
 * on the calling thread. The Completable and Single methods do their work only when subscribed.
 * Rows are keyed by _id, and most reads and writes are scoped by the doc_owner column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDocumentDao implements RecipientDocumentDao {
    // Shared by every adapter, statement holder and query in this class; all transactions begin
    // and end on this instance.
    private final RoomDatabase database;
    // Writes a whole DraftEntity with INSERT OR REPLACE, so a row whose _id already exists is
    // overwritten instead of causing an error.
    private final EntityInsertionAdapter<DraftEntity> insertAdapter;
    // Deletes by _id alone; every other field of the entity passed in is ignored.
    private final EntityDeletionOrUpdateAdapter<DraftEntity> deleteAdapter;
    // Rewrites all fourteen columns of the row whose _id matches the entity's id, keeping that id.
    private final EntityDeletionOrUpdateAdapter<DraftEntity> updateAdapter;
    // Each SharedSQLiteStatement field holds one compiled statement that is handed out by
    // acquire() and must come back through release(), so concurrent callers never bind into the
    // same statement at once.
    private final SharedSQLiteStatement deleteByOwnerAndFileIdStatement;
    private final SharedSQLiteStatement updateSyncStatusByOwnerAndNameStatement;
    private final SharedSQLiteStatement updateSyncStatusByOwnerAndFileIdStatement;
    private final SharedSQLiteStatement updateSyncStatusSizeTimeByFileIdStatement;
    private final SharedSQLiteStatement updatePageCountByNameStatement;
    private final SharedSQLiteStatement updatePageCountByOwnerAndNameStatement;
    // Same SQL text as deleteByOwnerAndFileIdStatement, but a separate holder, so the Single-based
    // delete and the blocking delete each keep their own cached statement.
    private final SharedSQLiteStatement deleteByOwnerAndFileIdCountStatement;
    private final SharedSQLiteStatement deleteByFileIdStatement;
    // Rewrites the times, name and sync status of rows chosen by owner plus file id; size and file
    // id are not touched.
    private final SharedSQLiteStatement updateDraftByOwnerAndFileIdStatement;
    // Matches on doc_file_name only, so every owner's row with that name is rewritten, including
    // its doc_owner and doc_file_id.
    private final SharedSQLiteStatement updateDraftByNameStatement;
    private final SharedSQLiteStatement updateStatusTimeByOwnerAndNameStatement;
    // Matches on doc_file_id only, so rows of every owner that share the file id are rewritten
    // together.
    private final SharedSQLiteStatement updateDraftByFileIdStatement;
    private final SharedSQLiteStatement updateSizeStatusTimeByFileIdStatement;
    // The one broad update keyed by _id, so it touches at most the single row with that key.
    private final SharedSQLiteStatement updateDraftByIdStatement;
    private final SharedSQLiteStatement updateSizeStatusByOwnerAndNameStatement;
    private final SharedSQLiteStatement updateSizeStatusByNameStatement;
    private final SharedSQLiteStatement updateSizeStatusTimeByOwnerAndNameStatement;
    private final SharedSQLiteStatement updateFileIdStatusByIdStatement;
    private final SharedSQLiteStatement deleteByOwnerAndNameStatement;
    private final SharedSQLiteStatement deleteByNameStatement;
    // Renames by exact old file name across all owners and stamps file_modified_time in the same
    // statement.
    private final SharedSQLiteStatement renameDraftStatement;

    // No SQL runs here; each holder only knows its SQL through createQuery, and Room compiles it
    // when the holder is first used.
    public DraftDocumentDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DraftEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh _id; for
                // example id 0 inserts a new row, while id 7 replaces the existing row 7 under OR
                // REPLACE.
                return "INSERT OR REPLACE INTO `zenvirel_draft_document` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`file_modified_pst_time`,`doc_file_size`,`doc_page_count`,`draft_sync_status`,`doc_source_file_id`,`parent_file_id`,`doc_upload_status`,`doc_owner`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind slots follow the column order of the INSERT: slot 1 is _id and slot 14 is
            // doc_owner; each null getter binds SQL NULL, since bindString does not take null.
            @Override
            public void bind(SupportSQLiteStatement statement,
                    DraftEntity value) {
                // The id is a primitive long and is bound as is; the nullif in the SQL is what
                // turns 0 into a new row.
                statement.bindLong(1, value.getId());
                if (value.getFileId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                if (value.getCreatedTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreatedTime());
                }
                if (value.getModifiedTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getModifiedTime());
                }
                if (value.getModifiedPstTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getModifiedPstTime());
                }
                if (value.getSize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSize());
                }
                if (value.getPageCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPageCount());
                }
                if (value.getSyncStatus() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSyncStatus());
                }
                if (value.getSourceFileId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSourceFileId());
                }
                if (value.getParentFileId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getParentFileId());
                }
                if (value.getUploadStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getUploadStatus());
                }
                // doc_owner is filled from getLoggedInUserEmail, and the owner-scoped queries
                // below match against this value.
                if (value.getLoggedInUserEmail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getLoggedInUserEmail());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DraftEntity>(__db) {
            @Override
            public String createQuery() {
                // Room runs this once per entity handed to the adapter; a missing _id deletes
                // nothing.
                return "DELETE FROM `zenvirel_draft_document` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    DraftEntity value) {
                // Only the primary key is bound, matching the single placeholder.
                statement.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DraftEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure roll back this statement and raise an
                // exception; _id is set to its own value, so the key stays the same.
                return "UPDATE OR ABORT `zenvirel_draft_document` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`file_modified_pst_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`draft_sync_status` = ?,`doc_source_file_id` = ?,`parent_file_id` = ?,`doc_upload_status` = ?,`doc_owner` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    DraftEntity value) {
                // Slot 1 writes _id back, while slot 15 below selects the row by the same id.
                statement.bindLong(1, value.getId());
                if (value.getFileId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getType());
                }
                if (value.getCreatedTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCreatedTime());
                }
                if (value.getModifiedTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getModifiedTime());
                }
                if (value.getModifiedPstTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getModifiedPstTime());
                }
                if (value.getSize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSize());
                }
                if (value.getPageCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPageCount());
                }
                if (value.getSyncStatus() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSyncStatus());
                }
                if (value.getSourceFileId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSourceFileId());
                }
                if (value.getParentFileId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getParentFileId());
                }
                if (value.getUploadStatus() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getUploadStatus());
                }
                if (value.getLoggedInUserEmail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getLoggedInUserEmail());
                }
                // The fifteenth placeholder is the WHERE _id, so an entity whose id has no row
                // updates nothing.
                statement.bindLong(15, value.getId());
            }
        };
        this.deleteByOwnerAndFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of one owner that carries the given doc_file_id.
                return "DELETE from zenvirel_draft_document WHERE doc_owner = ? and doc_file_id = ?";
            }
        };
        this.updateSyncStatusByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only draft_sync_status; rows are picked by owner and exact file name.
                return "UPDATE zenvirel_draft_document SET draft_sync_status = ? WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.updateSyncStatusByOwnerAndFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same status update as the one above, but rows are picked by doc_file_id instead
                // of by name.
                return "UPDATE zenvirel_draft_document SET draft_sync_status = ? WHERE doc_owner = ? and doc_file_id = ?";
            }
        };
        this.updateSyncStatusSizeTimeByFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Not scoped by owner: every row with the file id gets the new status, modified
                // time and size.
                return "UPDATE zenvirel_draft_document SET draft_sync_status = ?, file_modified_time = ?, doc_file_size = ? WHERE doc_file_id = ?";
            }
        };
        this.updatePageCountByNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Not scoped by owner: the page count is set on every row with that exact file
                // name.
                return "UPDATE zenvirel_draft_document SET doc_page_count = ? WHERE doc_file_name= ?";
            }
        };
        this.updatePageCountByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Owner-scoped form of the page-count update, three placeholders in the order
                // count, owner, name.
                return "UPDATE zenvirel_draft_document SET doc_page_count = ? WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.deleteByOwnerAndFileIdCountStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Two placeholders, first doc_owner and then doc_file_id.
                return "DELETE from zenvirel_draft_document where doc_owner = ? and doc_file_id = ?";
            }
        };
        this.deleteByFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the rows of every owner that share the file id.
                return "DELETE from zenvirel_draft_document where doc_file_id = ?";
            }
        };
        this.updateDraftByOwnerAndFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders: five SET values first, then owner and file id in the WHERE
                // clause.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, doc_file_name =?, file_modified_pst_time =?, file_created_time =?, draft_sync_status =? WHERE doc_owner = ? and doc_file_id = ?";
            }
        };
        this.updateDraftByNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders; the last one is the name that selects rows, while the second
                // one writes the new name.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, doc_file_name =?, file_modified_pst_time =?, file_created_time =?, draft_sync_status =?, doc_file_id =?, doc_file_size =?, doc_owner = ? WHERE doc_file_name = ?";
            }
        };
        this.updateStatusTimeByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets modified time and sync status only, for one owner's rows with the given
                // name.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, draft_sync_status =? WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.updateDraftByFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders, with doc_file_id last as the row selector for all owners.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, doc_file_name =?, file_modified_pst_time =?, file_created_time =?, draft_sync_status =?, doc_file_size =?, doc_owner = ? WHERE doc_file_id = ?";
            }
        };
        this.updateSizeStatusTimeByFileIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Column order here is size, status, time, which is the order the caller's binds
                // must follow.
                return "UPDATE zenvirel_draft_document SET doc_file_size = ?, draft_sync_status =?, file_modified_time = ? WHERE doc_file_id = ?";
            }
        };
        this.updateDraftByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders; _id in slot 9 selects the row, and slot 6 can replace its
                // doc_file_id.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, doc_file_name =?, file_modified_pst_time =?, file_created_time =?, draft_sync_status =?, doc_file_id = ?, doc_file_size =?, doc_owner = ? WHERE _id = ?";
            }
        };
        this.updateSizeStatusByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Four placeholders: size, status, owner, name.
                return "UPDATE zenvirel_draft_document SET doc_file_size = ?, draft_sync_status =? WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.updateSizeStatusByNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as the owner-scoped form but across all owners with the name.
                return "UPDATE zenvirel_draft_document SET doc_file_size = ?, draft_sync_status =? WHERE doc_file_name = ?";
            }
        };
        this.updateSizeStatusTimeByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Five placeholders: size, status, time, then owner and name in the WHERE clause.
                return "UPDATE zenvirel_draft_document SET doc_file_size = ?, draft_sync_status =?, file_modified_time = ? WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.updateFileIdStatusByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed by _id, so at most one row changes: its modified time, file id and status.
                return "UPDATE zenvirel_draft_document SET file_modified_time = ?, doc_file_id = ?, draft_sync_status =? WHERE _id = ?";
            }
        };
        this.deleteByOwnerAndNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes one owner's rows with the exact file name.
                return "DELETE from zenvirel_draft_document WHERE doc_owner = ? and doc_file_name = ?";
            }
        };
        this.deleteByNameStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the rows of all owners with the exact file name.
                return "DELETE from zenvirel_draft_document WHERE doc_file_name = ?";
            }
        };
        this.renameDraftStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Three placeholders: new name, time, then the old name used to select rows.
                return "UPDATE zenvirel_draft_document SET doc_file_name = ?, file_modified_time = ? WHERE doc_file_name = ?";
            }
        };
    }

    // Runs the INSERT OR REPLACE for one entity inside its own transaction; a failing insert
    // throws out of this method after the transaction rolls back.
    @Override
    public void insert(DraftEntity draft) {
        // Room's guard that throws if called from inside a suspending transaction, where a
        // blocking write on this thread could deadlock.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(draft);
            // Marking the transaction successful before endTransaction is what makes it commit; if
            // insert throws, this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Binds userEmail to doc_owner and fileName to doc_file_id; a null for either matches no row,
    // so nothing is deleted.
    @Override
    public void deleteRecipient(String userEmail, String fileName) {
        this.database.assertNotSuspendingTransaction();
        // The holder hands out its cached statement; it must be released in the finally block
        // below or later callers will compile a new one each time.
        SupportSQLiteStatement stmt = this.deleteByOwnerAndFileIdStatement.acquire();
        if (userEmail == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, userEmail);
        }
        if (fileName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, fileName);
        }
        // The transaction starts only after binding, so a binding error leaves no transaction
        // open.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is not handed to another caller
            // while it may still be in use.
            this.deleteByOwnerAndFileIdStatement.release(stmt);
        }
    }

    // The statement's seven slots take timestamp twice, in slots 1 and 3, and the remaining
    // arguments in their declared order; the affected-row count is discarded.
    @Override
    public void updateDocumentFields(String timestamp, String size, String status, String owner, String fileName, String email) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateDraftByOwnerAndFileIdStatement.acquire();
        if (timestamp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, timestamp);
        }
        if (status == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, status);
        }
        if (timestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, timestamp);
        }
        if (size == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, size);
        }
        if (owner == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, owner);
        }
        if (fileName == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, fileName);
        }
        if (email == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, email);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateDraftByOwnerAndFileIdStatement.release(stmt);
        }
    }

    // Returns the number of rows changed, which is 0 when no row has this _id and at most 1
    // otherwise.
    @Override
    public int updateSignedStatus(String timestamp, String fileId, long id, String status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateFileIdStatusByIdStatement.acquire();
        int result;
        if (timestamp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, timestamp);
        }
        if (fileId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, fileId);
        }
        if (status == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, status);
        }
        // The long id goes to the WHERE _id slot; binding continues by slot number, so this order
        // must match the SQL.
        stmt.bindLong(4, id);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the count of rows changed, and that value is what the
            // method returns once the transaction commits.
            result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFileIdStatusByIdStatement.release(stmt);
        }
        return result;
    }

    // Returns how many of the owner's rows with that exact name were updated, so 0 tells the
    // caller the row is missing.
    @Override
    public int updateRecipientStatus(String timestamp, String size, String status, String owner, String fileName) {
        this.database.assertNotSuspendingTransaction();
        // Binds size, status and timestamp as the three SET values, then owner and fileName for
        // the WHERE clause.
        SupportSQLiteStatement stmt = this.updateSizeStatusTimeByOwnerAndNameStatement.acquire();
        int result;
        if (size == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, size);
        }
        if (status == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, status);
        }
        if (timestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, timestamp);
        }
        if (owner == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, owner);
        }
        if (fileName == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, fileName);
        }
        this.database.beginTransaction();
        try {
            result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSizeStatusTimeByOwnerAndNameStatement.release(stmt);
        }
        return result;
    }

    // Returns the number of rows removed across all owners; a null fileId removes none and returns
    // 0.
    @Override
    public int deleteRecipientByFile(String fileId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByFileIdStatement.acquire();
        int result;
        if (fileId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, fileId);
        }
        this.database.beginTransaction();
        try {
            result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByFileIdStatement.release(stmt);
        }
        return result;
    }

    // Runs the owner-scoped page-count update each time the Completable is subscribed and inserts
    // nothing; the work happens on the subscribing thread, and no assertNotSuspendingTransaction
    // check is made.
    @Override
    public Completable insertRecipient(final String owner, final String fileName, final String documentId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() {
                // Acquired inside call(), so every subscription takes and returns the statement on
                // its own.
                SupportSQLiteStatement stmt = DraftDocumentDao.this.updatePageCountByOwnerAndNameStatement.acquire();
                if (owner == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, owner);
                }
                if (fileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, fileName);
                }
                if (documentId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, documentId);
                }
                DraftDocumentDao.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    DraftDocumentDao.this.database.setTransactionSuccessful();
                } finally {
                    DraftDocumentDao.this.database.endTransaction();
                    DraftDocumentDao.this.updatePageCountByOwnerAndNameStatement.release(stmt);
                }
                // Completable.fromCallable ignores the returned value, so null is the required
                // Void result.
                return null;
            }
        });
    }

    // Emits the deleted-row count as an Integer on each subscription, or an error if the statement
    // throws.
    @Override
    public Single deleteRecipientFile(final String fileId, final String fileName) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // Uses the separate count holder, not deleteByOwnerAndFileIdStatement, so this
                // path and the blocking delete do not share a statement.
                SupportSQLiteStatement stmt = DraftDocumentDao.this.deleteByOwnerAndFileIdCountStatement.acquire();
                if (fileId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, fileId);
                }
                if (fileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, fileName);
                }
                DraftDocumentDao.this.database.beginTransaction();
                try {
                    // executeUpdateDelete returns an int, boxed here so the Callable can return
                    // it.
                    Integer result = stmt.executeUpdateDelete();
                    DraftDocumentDao.this.database.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, so the commit happens and
                    // the statement is released before the Single emits.
                    return result;
                } finally {
                    DraftDocumentDao.this.database.endTransaction();
                    DraftDocumentDao.this.deleteByOwnerAndFileIdCountStatement.release(stmt);
                }
            }
        });
    }

    // Updates size, status and modified time on every row with the file id regardless of owner,
    // and returns how many rows changed.
    @Override
    public int updateRecipientDetails(String timestamp, String size, String status, String fileId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateSizeStatusTimeByFileIdStatement.acquire();
        int result;
        if (size == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, size);
        }
        if (status == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, status);
        }
        if (timestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, timestamp);
        }
        if (fileId == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, fileId);
        }
        this.database.beginTransaction();
        try {
            result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSizeStatusTimeByFileIdStatement.release(stmt);
        }
        return result;
    }

    // Rewrites a file's times, name, status, size and owner on every row that has fileId;
    // timestamp fills both modified-time slots, 1 and 3.
    @Override
    public void updateDraftByFileId(String timestamp, String createdTime, String status, String size, String owner, String fileName, String fileId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateDraftByFileIdStatement.acquire();
        if (timestamp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, timestamp);
        }
        // Slot 2 is doc_file_name, so fileName here is the new name to store and not a selector.
        if (fileName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, fileName);
        }
        if (timestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, timestamp);
        }
        if (createdTime == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, createdTime);
        }
        if (status == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, status);
        }
        if (size == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, size);
        }
        if (owner == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, owner);
        }
        if (fileId == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, fileId);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateDraftByFileIdStatement.release(stmt);
        }
    }

    // Full rewrite of one row picked by id; timestamp again fills both time slots, and fileId can
    // change the row's doc_file_id.
    @Override
    public void updateDraftById(String timestamp, String createdTime, String status, String size, String owner, String fileName, String fileId, long id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateDraftByIdStatement.acquire();
        if (timestamp == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, timestamp);
        }
        if (fileName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, fileName);
        }
        if (timestamp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, timestamp);
        }
        if (createdTime == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, createdTime);
        }
        if (status == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, status);
        }
        if (fileId == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, fileId);
        }
        if (size == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, size);
        }
        if (owner == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, owner);
        }
        // Slot 9 is the WHERE _id; an id with no row leaves the table unchanged, and that result
        // is not reported.
        stmt.bindLong(9, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateDraftByIdStatement.release(stmt);
        }
    }

    // Updates size and status for one owner's rows with the exact name; the number of rows changed
    // is not returned.
    @Override
    public void updateVerificationStatus(String size, String status, String owner, String fileName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateSizeStatusByOwnerAndNameStatement.acquire();
        if (size == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, size);
        }
        if (status == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, status);
        }
        if (owner == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, owner);
        }
        if (fileName == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, fileName);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateSizeStatusByOwnerAndNameStatement.release(stmt);
        }
    }

    // Renames every row named oldName to newName and stamps timestamp, across all owners; a null
    // oldName matches nothing.
    @Override
    public void updateRecipientPhone(String newName, String timestamp, String oldName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.renameDraftStatement.acquire();
        if (newName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newName);
        }
        if (timestamp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, timestamp);
        }
        if (oldName == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, oldName);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.renameDraftStatement.release(stmt);
        }
    }

    // Removes the owner's rows with the exact file name inside one transaction; nothing is
    // returned.
    @Override
    public void deleteRecipientByName(String owner, String fileName) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByOwnerAndNameStatement.acquire();
        if (owner == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, owner);
        }
        if (fileName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, fileName);
        }
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByOwnerAndNameStatement.release(stmt);
        }
    }

    // Emits the owner's row count now and again after each write Room reports on the table, until
    // the subscriber cancels.
    @Override
    public Flowable findRecipient(String owner) {
        // COUNT(*) yields exactly one row, so the cursor always has a first row to read.
        final String _sql = "SELECT COUNT(*) FROM zenvirel_draft_document WHERE doc_owner = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (owner == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, owner);
        }
        // The table Room watches; any committed change to it triggers the count query again.
        String[] strArr = {"zenvirel_draft_document"};
        // false means the callable is not wrapped in a transaction; Room reruns it on its query
        // executor when the table is invalidated.
        return RxRoom.createFlowable(this.database, false, strArr, new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                // false disables cursor copying; null means no cancellation signal.
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            return null;
                        }
                        return _cursor.getInt(0);
                    }
                    return null;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused for every re-emission, so it is released only when the Callable
            // is garbage collected rather than after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits up to 20 of the owner's rows, newest file_modified_time first; COLLATE NOCASE makes
    // any text comparison ignore ASCII letter case.
    @Override
    public Single observeByTemplateId(String docId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    // Sizing the list from the cursor count avoids growing it while rows are read.
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    // moveToNext starts before the first row, so an empty result gives an empty
                    // list, not null.
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        // These column lists do not include file_modified_pst_time, so the last
                        // DocumentRecord field is null here.
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Returns all of the owner's rows, oldest file_modified_time first, with no row limit.
    @Override
    public Single observeDocument(String docId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // The two longs are bounds on file_modified_time, both inclusive; for example id 100 and
    // createdTime 200 keep rows whose time is from 100 to 200, and id greater than createdTime
    // returns an empty list.
    @Override
    public Single observeOrdered(String docId, long id, long createdTime) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        // Lower bound in slot 2, upper bound in slot 3; swapping them gives an empty result rather
        // than an error.
        _statement.bindLong(2, id);
        _statement.bindLong(3, createdTime);
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Same inclusive time window as observeOrdered, but the rows come back sorted by file name
    // from A to Z, ignoring ASCII case.
    @Override
    public Single observePageByTime(String docId, long id, long createdTime) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        _statement.bindLong(2, id);
        _statement.bindLong(3, createdTime);
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Returns all of the owner's rows sorted by file name ascending, with no time filter and no
    // limit.
    @Override
    public Single observeSigned(String docId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Same inclusive time window, with the newest modified time first and no limit.
    @Override
    public Single observeCreated(String docId, long id, long createdTime) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        _statement.bindLong(2, id);
        _statement.bindLong(3, createdTime);
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Same inclusive time window, sorted by file name from Z to A.
    @Override
    public Single observeRecent(String docId, long id, long createdTime) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        _statement.bindLong(2, id);
        _statement.bindLong(3, createdTime);
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Returns all of the owner's rows sorted by file name from Z to A.
    @Override
    public Single observeSignedRecipients(String docId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Returns all of the owner's rows newest first; it is like observeByTemplateId but without the
    // 20-row cap.
    @Override
    public Single observeFileIds(String docId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Combines the inclusive time window with newest-first order and stops after 20 rows, so the
    // oldest matches beyond the twentieth are dropped.
    @Override
    public Single observeRange(String docId, long id, long createdTime) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        _statement.bindLong(2, id);
        _statement.bindLong(3, createdTime);
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Builds an IN list over draft_sync_status with one placeholder per list entry, so the values
    // in documentIds are matched against the sync status of the owner's rows.
    @Override
    public Single observeByIds(String docId, List<String> documentIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // This is the only query here that also selects file_modified_pst_time, read as column 10
        // below.
        _stringBuilder.append("SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id, file_modified_pst_time from zenvirel_draft_document where doc_owner = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and draft_sync_status in (");
        // documentIds must not be null, since size() would throw a NullPointerException before any
        // query is built.
        int _inputSize = documentIds.size();
        // Appends "?" placeholders separated by commas; with 3 entries the SQL ends with "in
        // (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // One slot for the owner plus one per list entry; with 3 entries that gives 4 arguments at
        // indices 1 to 4.
        int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // the owner takes index 1, the status list follows from index 2
        int _argIndex = 2;
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        // Binds the entries in list order from index 2; a null entry binds NULL, which no row
        // matches under IN.
        for (String _item : documentIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        // The eleventh column fills the last DocumentRecord field, which the other
                        // list reads leave null.
                        String _tmpModifiedPstTime = _cursor.isNull(10) ? null : _cursor.getString(10);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, _tmpModifiedPstTime));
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

    // Matches the owner's rows whose file name matches documentId as a LIKE pattern, and emits
    // again whenever the table changes.
    @Override
    public Flowable findDocumentByIds(String docId, String documentId) {
        final String _sql = "SELECT _id, doc_file_id, doc_file_name, doc_type, file_created_time, file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id from zenvirel_draft_document where doc_owner = ? and doc_file_name LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (docId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, docId);
        }
        if (documentId == null) {
            _statement.bindNull(2);
        } else {
            // The value is used as is, so any % or _ wildcards must be in the argument; SQLite's
            // LIKE ignores ASCII case by default.
            _statement.bindString(2, documentId);
        }
        // Room watches this table and runs the query again after each committed change to it.
        String[] strArr = {"zenvirel_draft_document"};
        return RxRoom.createFlowable(this.database, false, strArr, new Callable<List<DocumentRecord>>() {
            @Override // java.util.concurrent.Callable
            public List<DocumentRecord> call() throws Exception {
                Cursor _cursor = DBUtil.query(DraftDocumentDao.this.database, _statement, false, null);
                try {
                    List<DocumentRecord> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpFileId = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpName = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _tmpType = _cursor.isNull(3) ? null : _cursor.getString(3);
                        String _tmpCreatedTime = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpModifiedTime = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpSize = _cursor.isNull(6) ? null : _cursor.getString(6);
                        String _tmpPageCount = _cursor.isNull(7) ? null : _cursor.getString(7);
                        String _tmpSyncStatus = _cursor.isNull(8) ? null : _cursor.getString(8);
                        String _tmpSourceFileId = _cursor.isNull(9) ? null : _cursor.getString(9);
                        _result.add(new DocumentRecord(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifiedTime, _tmpSize, _tmpPageCount, _tmpSyncStatus, _tmpSourceFileId, null));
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

    // Checks on the calling thread whether the owner has a row with this doc_file_id; false when
    // no such row exists or either argument is null.
    @Override
    public boolean existsRecipient(String fileId, String owner) {
        boolean exists = false;
        final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_draft_document WHERE doc_file_id = ? and doc_owner = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (fileId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileId);
        }
        if (owner == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, owner);
        }
        // Placed after binding but before the query runs, so a call from a suspending transaction
        // throws before touching the database.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // EXISTS always yields one row holding 0 or 1, so this reads that single value.
            if (_cursor.moveToFirst()) {
                boolean _tmp = false;
                // Any non-zero value counts as true; SQLite returns 1 when a row matched.
                if (_cursor.getInt(0) != 0) {
                    _tmp = true;
                }
                exists = _tmp;
            }
            return exists;
        } finally {
            _cursor.close();
            // The query is used once, so it goes back to Room's pool as soon as the cursor is
            // closed.
            _statement.release();
        }
    }

    // Same check as existsRecipient but by exact file name instead of file id.
    @Override
    public boolean hasRecipient(String fileName, String owner) {
        boolean exists = false;
        final String _sql = "SELECT EXISTS(SELECT * FROM zenvirel_draft_document WHERE doc_file_name = ? and doc_owner = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (fileName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileName);
        }
        if (owner == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, owner);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                boolean _tmp = false;
                if (_cursor.getInt(0) != 0) {
                    _tmp = true;
                }
                exists = _tmp;
            }
            return exists;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up the file id of the owner's row with this exact name; when more than one row
    // matches, only the first row the cursor returns is used.
    @Override
    public String findRecipientId(String fileName, String owner) {
        final String _sql = "SELECT doc_file_id FROM zenvirel_draft_document WHERE doc_owner = ? and doc_file_name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (owner == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, owner);
        }
        if (fileName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, fileName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Returns null both when no row matches and when the matched row's doc_file_id is
            // NULL, so the caller cannot tell these cases apart.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    return null;
                }
                return _cursor.getString(0);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Loads on the calling thread the file id, name and modified time of every row for the owner,
    // as DocumentSummary objects in the order SQLite returns them.
    @Override
    public List getDocumentIds(String owner) {
        final String _sql = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_draft_document WHERE doc_owner = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (owner == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, owner);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<DocumentSummary> _result = new ArrayList<>(_cursor.getCount());
            // An owner with no rows gives an empty list; each NULL column becomes a null field.
            while (_cursor.moveToNext()) {
                String _tmpFileId = _cursor.isNull(0) ? null : _cursor.getString(0);
                String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                String _tmpModifiedTime = _cursor.isNull(2) ? null : _cursor.getString(2);
                _result.add(new DocumentSummary(_tmpFileId, _tmpName, _tmpModifiedTime));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the shared immutable empty list from Collections, so adding to it throws
    // UnsupportedOperationException.
    public static List emptyDocumentList() {
        return Collections.emptyList();
    }
}
