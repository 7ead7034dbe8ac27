/*
 * Maps rows of the completed-document table to and from SignedEntity, SignedTupple and
 * SignedContainer objects through Room adapters, shared statements and hand-bound queries, all on
 * one RoomDatabase. Write methods such as updateHistory, insertDocument, replaceEntry, deleteEntry
 * and updateText run at once on the caller's thread, each inside its own begin, successful and end
 * transaction. saveEntry does the same work but only when its Completable is subscribed. Most
 * reads return an RxJava Single, and findEntry returns a Flowable, whose call() walks the document
 * cursor twice: first to gather distinct doc_file_id keys, then, after attachRecipients has filled
 * one list per key, again to build one container per row.
 */
package app.pending.dao;

import android.database.Cursor;

import app.entity.SignedEntity;
import app.entity.SignedRecipientEntity;
import signing.tupple.DocumentSummary;
import signing.tupple.SignedContainer;
import signing.tupple.SignedTupple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Reads and writes completed documents in zenvirel_completed_document_v2, and attaches each
 * document's rows from zenvirel_signed_recipient_document by matching doc_file_id to
 * signed_file_id. The list queries bind their arguments at once but run the SELECT only inside the
 * returned Callable's call().
 */
public final class CompletedDocumentDaoImpl implements SignedFileDao {

    /**
     * The single database shared by every adapter, shared statement, ad hoc query and transaction
     * in this class. Because the write methods and the Single callables both call beginTransaction
     * and endTransaction on this object, a method added here has to use this same instance so its
     * work joins the same transaction calls and the same Room statement pool.
     */
    private final androidx.room.RoomDatabase database;

    /**
     * Compiled from the 20-column INSERT OR REPLACE text built in the constructor. insertDocument
     * calls insert(entity) on it inside a transaction, and Room's insert acquires, binds, executes
     * and releases the underlying statement by itself.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;

    /**
     * Deletes one row chosen only by _id. Every other field of the entity passed in is ignored, so
     * two entities with the same id delete the same row whatever their names, owners or file ids
     * are.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites all 20 columns of the row whose _id equals the entity's id. It uses 21
     * placeholders, where the last one repeats the id for the WHERE clause. Fields that are null
     * in the entity overwrite the stored values with NULL rather than leaving them as they were.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared UPDATE that sets doc_page_count for one owner and file id. saveEntry acquires it
     * inside each run of its Callable and releases it in a finally block, so two runs can overlap
     * without sharing bindings.
     */
    private final androidx.room.SharedSQLiteStatement updatePageCountStatement;

    /**
     * Shared DELETE keyed on doc_owner and doc_file_id. updateText binds its two String arguments
     * into it in that order and runs it inside a transaction.
     */
    private final androidx.room.SharedSQLiteStatement deleteDocumentStatement;

    /**
     * Shared DELETE keyed on doc_owner and doc_file_name rather than on the file id. It therefore
     * removes every row of that owner that carries the given name. For example, two rows both
     * named report.pdf under one owner are both deleted by a single run.
     */
    private final androidx.room.SharedSQLiteStatement deleteDocumentByNameStatement;

    /**
     * Shared UPDATE of file_modified_time, doc_file_name and checksum, limited to one owner and
     * one file id. updateHistory fills its five placeholders strictly in the order they appear in
     * the SQL text.
     */
    private final androidx.room.SharedSQLiteStatement updateMetadataStatement;

    /**
     * Shared UPDATE of doc_file_name and file_modified_time whose WHERE clause names only
     * doc_file_id. It therefore changes the rows for that file id under every owner. deleteEntry
     * binds and runs it.
     */
    private final androidx.room.SharedSQLiteStatement updateFileNameStatement;

    /**
     * Shared UPDATE of doc_file_size for one owner and file id. replaceEntry binds its three
     * placeholders by position and runs it inside a transaction.
     */
    private final androidx.room.SharedSQLiteStatement updateFileSizeStatement;

    /**
     * Builds every adapter and statement once against the given database. The SQL text in each createQuery()
     * fixes the order in which that object's bind calls must fill placeholders.
     */
    public CompletedDocumentDaoImpl(final androidx.room.RoomDatabase database) {
        // Stored before the adapters are built. Each anonymous adapter and statement below also
        // receives the same database through its superclass constructor, so each of them compiles
        // against this database.
        this.database = database;
        // Room compiles the text from createQuery() lazily, on the first use, and then reuses the
        // compiled statement. Changing the column list here without changing the bind positions
        // below would write values into the wrong columns without any error.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL before the row is stored: getId() 0 is
                // written as NULL and getId() 15 is written as 15. The table name ends in a
                // capital V here while the other queries use a lowercase v. SQLite matches table
                // names without regard to case, so both name the same table.
                return "INSERT OR REPLACE INTO `zenvirel_completed_document_V2` (`_id`,`doc_file_id`,`doc_file_name`,`doc_type`,`file_created_time`,`file_modified_time`,`doc_file_size`,`doc_page_count`,`checksum`,`pending_source_file_id`,`doc_upload_status`,`doc_owner`,`initiated_time`,`owner_email`,`owner_first_name`,`owner_last_name`,`has_markers`,`is_in_person`,`is_ordered`,`is_envelope`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room's adapter calls this untyped bind. The cast hands the item to the typed
            // overload below, so an item that is not a SignedEntity fails here with
            // ClassCastException before any value is bound.
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                bind(statement, (SignedEntity) item);
            }

            // Positions 1 to 20 follow the column list in createQuery(), so reordering columns there means
            // reordering every call here. getId() is the only value bound without a null check.
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final SignedEntity entity) {
                // The primitive id is always bound as a number. Mapping 0 to NULL is done by
                // nullif in the SQL, not here, so this line never binds NULL itself.
                statement.bindLong(1, entity.getId());
                // Each nullable getter follows the same pattern: null goes to bindNull and any
                // other value goes to bindString. As a result a stored NULL comes back as a null
                // field when the list queries read the row.
                if (entity.getFileId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFileId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getCreatedTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCreatedTime());
                }
                if (entity.getModifiedTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getModifiedTime());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSize());
                }
                if (entity.getPageCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageCount());
                }
                if (entity.getChecksum() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getChecksum());
                }
                // pending_source_file_id is the first value in this method bound as a number. The
                // Long getter is unboxed into bindLong only after the null check, which keeps a
                // null from causing a NullPointerException during unboxing.
                if (entity.getPendingFileSourceFileId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getPendingFileSourceFileId());
                }
                if (entity.getUploadStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getUploadStatus());
                }
                // getLoggedInUserEmail() fills position 12, which is the doc_owner column in the
                // column list. The owner that every WHERE doc_owner = ? query in this class
                // filters on therefore comes from this getter.
                if (entity.getLoggedInUserEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getLoggedInUserEmail());
                }
                if (entity.getInitiatedTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getInitiatedTime());
                }
                if (entity.getOwnerEmail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getOwnerEmail());
                }
                if (entity.getOwnerFirstName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getOwnerFirstName());
                }
                if (entity.getOwnerLastName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getOwnerLastName());
                }
                if (entity.getHasMarkers() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getHasMarkers());
                }
                if (entity.getIsInPerson() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIsInPerson());
                }
                if (entity.getIsOrdered() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIsOrdered());
                }
                // is_envelope is bound with bindLong after its null check, with the Integer value
                // widened to long. The list queries read it back with getInt into an Integer, so a
                // NULL stays null.
                if (entity.getIsEnvelope() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getIsEnvelope());
                }
            }
        };
        // Built once, like the insert adapter. Its createQuery and bind fix a single placeholder,
        // the row id.
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // The WHERE clause uses only _id and has no nullif. An entity with id 0 is
                // compared as the number 0, so it deletes a row only if one is stored with _id 0.
                return "DELETE FROM `zenvirel_completed_document_V2` WHERE `_id` = ?";
            }

            // Same untyped-to-typed dispatch as the insert adapter. The cast is the point where an
            // item of the wrong type fails.
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                bind(statement, (SignedEntity) item);
            }

            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final SignedEntity entity) {
                // Only the id is bound. No null check is needed because getId() is a primitive
                // here, as in the other two adapters.
                statement.bindLong(1, entity.getId());
            }
        };
        // The update adapter reuses the insert adapter's column order for positions 1 to 20 and
        // adds one position for the key.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation stop this statement and undo its
                // own changes, then surface as an exception. It does not replace or skip rows. The
                // SET list follows the same 20-column order as the insert, so positions 1 to 20
                // bind the same getters in the same places.
                return "UPDATE OR ABORT `zenvirel_completed_document_V2` SET `_id` = ?,`doc_file_id` = ?,`doc_file_name` = ?,`doc_type` = ?,`file_created_time` = ?,`file_modified_time` = ?,`doc_file_size` = ?,`doc_page_count` = ?,`checksum` = ?,`pending_source_file_id` = ?,`doc_upload_status` = ?,`doc_owner` = ?,`initiated_time` = ?,`owner_email` = ?,`owner_first_name` = ?,`owner_last_name` = ?,`has_markers` = ?,`is_in_person` = ?,`is_ordered` = ?,`is_envelope` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                bind(statement, (SignedEntity) item);
            }

            // Position 1 writes the id back into _id. This is the same value as position 21, so
            // the row keeps its key. The null handling for positions 2 to 20 matches the insert
            // adapter, position for position.
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                    final SignedEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getFileId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFileId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
                if (entity.getCreatedTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCreatedTime());
                }
                if (entity.getModifiedTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getModifiedTime());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSize());
                }
                if (entity.getPageCount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPageCount());
                }
                if (entity.getChecksum() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getChecksum());
                }
                if (entity.getPendingFileSourceFileId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getPendingFileSourceFileId());
                }
                if (entity.getUploadStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getUploadStatus());
                }
                if (entity.getLoggedInUserEmail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getLoggedInUserEmail());
                }
                if (entity.getInitiatedTime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getInitiatedTime());
                }
                if (entity.getOwnerEmail() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getOwnerEmail());
                }
                if (entity.getOwnerFirstName() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getOwnerFirstName());
                }
                if (entity.getOwnerLastName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getOwnerLastName());
                }
                if (entity.getHasMarkers() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getHasMarkers());
                }
                if (entity.getIsInPerson() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIsInPerson());
                }
                if (entity.getIsOrdered() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getIsOrdered());
                }
                if (entity.getIsEnvelope() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.getIsEnvelope());
                }
                // Position 21 feeds WHERE `_id` = ?. With id 9 only the row whose _id is 9 is
                // rewritten. An id that matches no row updates nothing and raises no error.
                statement.bindLong(21, entity.getId());
            }
        };
        // A SharedSQLiteStatement hands out its compiled statement through acquire() and takes it
        // back through release(). The methods below pair the two calls with a finally block.
        this.updatePageCountStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders in order: doc_page_count, doc_owner, doc_file_id. saveEntry fills
                // them with totalPages, filePath and signedSourceFileId in that order.
                final String query = "UPDATE zenvirel_completed_document_v2 SET doc_page_count = ? WHERE doc_owner = ? and doc_file_id = ?";
                return query;
            }
        };
        this.deleteDocumentStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders: doc_owner, then doc_file_id. This statement deletes document rows
                // only and does not touch zenvirel_signed_recipient_document.
                final String query = "DELETE from zenvirel_completed_document_v2 where doc_owner = ? and doc_file_id = ?";
                return query;
            }
        };
        this.deleteDocumentByNameStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders in order: doc_owner, then doc_file_name. The name is matched with
                // =, not LIKE, so wildcard characters in the bound value are compared literally.
                final String query = "DELETE from zenvirel_completed_document_v2 where doc_owner = ? and doc_file_name = ?";
                return query;
            }
        };
        this.updateMetadataStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Five placeholders in this order: file_modified_time, doc_file_name and checksum
                // in the SET list, then doc_owner and doc_file_id in the WHERE clause. Any caller
                // has to bind by this order, because nothing here maps names to positions.
                final String query = "UPDATE zenvirel_completed_document_v2 SET file_modified_time = ?, doc_file_name =?, checksum =? WHERE doc_owner = ? and doc_file_id = ?";
                return query;
            }
        };
        this.updateFileNameStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders in order: doc_file_name, file_modified_time, doc_file_id. With no
                // doc_owner test, a file id stored under two owners has both of its rows updated
                // by one run.
                final String query = "UPDATE zenvirel_completed_document_v2 SET doc_file_name = ?, file_modified_time = ? WHERE doc_file_id = ?";
                return query;
            }
        };
        this.updateFileSizeStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders in order: doc_file_size, doc_owner, doc_file_id. replaceEntry binds
                // positions 1 to 3 with its three arguments in declaration order.
                final String query = "UPDATE zenvirel_completed_document_v2 SET doc_file_size =? WHERE doc_owner = ? and doc_file_id = ?";
                return query;
            }
        };
    }

    // Fills each list in the map (keyed by document file id) with its signed recipients.
    @SuppressWarnings("unchecked")
    private void attachRecipients(final androidx.collection.ArrayMap arrayMap) {
        // keySet() is a live view of the map. It is read here to test for emptiness and again
        // below to size and bind the IN list, so the map must not be changed while this method
        // runs.
        final Set<String> keySet = arrayMap.keySet();
        // An empty map returns before any SQL is built. A document cursor whose rows all have a
        // NULL doc_file_id therefore triggers no recipient query at all.
        if (keySet.isEmpty()) {
            return;
        }
        // 999 matches the limit that older SQLite builds place on bound parameters in one
        // statement, so larger maps are split up. For example, 2,500 keys give batches of 999, 999
        // and 502. Each batch fills the caller's lists, because the batch maps hold the same list
        // objects.
        if (arrayMap.size() > 999) {
            // recursively process in batches
            androidx.collection.ArrayMap map = new androidx.collection.ArrayMap(999);
            int tmpIndex = 0;
            int mapIndex = 0;
            final int limit = arrayMap.size();
            while (tmpIndex < limit) {
                // keyAt and valueAt walk the map by index, and put copies only references into the
                // batch. Rows appended during the recursive call therefore land in the lists the
                // caller already holds.
                map.put(arrayMap.keyAt(tmpIndex), arrayMap.valueAt(tmpIndex));
                tmpIndex++;
                mapIndex++;

                // When a batch reaches 999 entries it is flushed by a recursive call. That call
                // takes the query path, because 999 is not greater than 999. A new empty batch
                // then starts.
                if (mapIndex == 999) {
                    attachRecipients(map);
                    map = new androidx.collection.ArrayMap(999);
                    mapIndex = 0;
                }
            }
            // Flushes the last, partial batch. For 2,500 keys mapIndex is 502 here. For an exact
            // multiple such as 1,998 it is 0, and no further call is made.
            if (mapIndex > 0) {
                attachRecipients(map);
            }
            // Returning here keeps the oversized map from also being queried as a single statement
            // once all of its batches are done.
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The columns are listed explicitly and read below by position, 0 to 17. The order in this
        // text therefore fixes every getter position, and adding or moving a column means changing
        // both places.
        _stringBuilder.append("SELECT `_id`,`created_time`,`modified_time`,`signed_file_id`,`recipient_first_name`,`recipient_last_name`,`order_id`,`signed_status`,`recipient_set_id`,`recipient_id`,`recipient_user_id`,`recipient_email`,`otp_type`,`country_code`,`phone_number`,`verification_status`,`verification_time`,`attachments_count` FROM `zenvirel_signed_recipient_document` WHERE `signed_file_id` IN (");
        final int _inputSize = keySet.size();
        // appendPlaceholders writes one ? per key, separated by commas. With 3 keys the SQL ends
        // in IN (?,?,?), which matches the argument count passed to acquire.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count, so the pooled query has exactly one binding
        // slot for each placeholder written above.
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in keySet order, starting at index 1. A null key binds NULL, which an IN
        // test never matches, so any list stored under a null key stays empty.
        for (final String item : keySet) {
            if (item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, item);
            }
            _argIndex++;
        }
        // false asks Room not to copy this cursor into memory, since it is read in a single
        // forward pass.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndex, unlike the OrThrow form, returns -1 when the column is absent. The
            // method then returns with every list left unfilled, and the finally block still
            // closes the cursor.
            final int _cursorIndexOfSignedFileId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "signed_file_id");
            if (_cursorIndexOfSignedFileId == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                // A recipient row with a NULL signed_file_id cannot be tied to a document, so it
                // is skipped and never counted.
                if (!_cursor.isNull(_cursorIndexOfSignedFileId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfSignedFileId);
                    // The lookup uses the text form of signed_file_id. A row whose text equals no
                    // map key gets null here and is dropped. Each key holds one list, because the
                    // callers put a key only when get returns null.
                    final ArrayList<SignedRecipientEntity> _tmpRelation = (ArrayList<SignedRecipientEntity>) arrayMap.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final long _tmpId;
                        // Column 0 is _id, read into a primitive long with no null check, to match
                        // the long parameter of the recipient constructor.
                        _tmpId = _cursor.getLong(0);
                        final String _tmpCreated_time;
                        if (_cursor.isNull(1)) {
                            _tmpCreated_time = null;
                        } else {
                            _tmpCreated_time = _cursor.getString(1);
                        }
                        final String _tmpModified_time;
                        if (_cursor.isNull(2)) {
                            _tmpModified_time = null;
                        } else {
                            _tmpModified_time = _cursor.getString(2);
                        }
                        final Long _tmpSigned_file_id;
                        if (_cursor.isNull(3)) {
                            _tmpSigned_file_id = null;
                        } else {
                            // signed_file_id is read again here, this time as a Long for the
                            // entity. This is separate from the String used for the map lookup
                            // above.
                            _tmpSigned_file_id = _cursor.getLong(3);
                        }
                        final String _tmpRecipient_first_name;
                        if (_cursor.isNull(4)) {
                            _tmpRecipient_first_name = null;
                        } else {
                            _tmpRecipient_first_name = _cursor.getString(4);
                        }
                        final String _tmpRecipient_last_name;
                        if (_cursor.isNull(5)) {
                            _tmpRecipient_last_name = null;
                        } else {
                            _tmpRecipient_last_name = _cursor.getString(5);
                        }
                        final String _tmpOrder_id;
                        if (_cursor.isNull(6)) {
                            _tmpOrder_id = null;
                        } else {
                            _tmpOrder_id = _cursor.getString(6);
                        }
                        final String _tmpSigned_status;
                        if (_cursor.isNull(7)) {
                            _tmpSigned_status = null;
                        } else {
                            _tmpSigned_status = _cursor.getString(7);
                        }
                        final String _tmpRecipient_set_id;
                        if (_cursor.isNull(8)) {
                            _tmpRecipient_set_id = null;
                        } else {
                            _tmpRecipient_set_id = _cursor.getString(8);
                        }
                        final String _tmpRecipient_id;
                        if (_cursor.isNull(9)) {
                            _tmpRecipient_id = null;
                        } else {
                            _tmpRecipient_id = _cursor.getString(9);
                        }
                        final String _tmpRecipient_user_id;
                        if (_cursor.isNull(10)) {
                            _tmpRecipient_user_id = null;
                        } else {
                            _tmpRecipient_user_id = _cursor.getString(10);
                        }
                        final String _tmpRecipient_email;
                        if (_cursor.isNull(11)) {
                            _tmpRecipient_email = null;
                        } else {
                            _tmpRecipient_email = _cursor.getString(11);
                        }
                        final String _tmpOtpType;
                        if (_cursor.isNull(12)) {
                            _tmpOtpType = null;
                        } else {
                            _tmpOtpType = _cursor.getString(12);
                        }
                        final String _tmpCountryCode;
                        if (_cursor.isNull(13)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = _cursor.getString(13);
                        }
                        final String _tmpPhoneNumber;
                        if (_cursor.isNull(14)) {
                            _tmpPhoneNumber = null;
                        } else {
                            _tmpPhoneNumber = _cursor.getString(14);
                        }
                        final String _tmpVerificationStatus;
                        if (_cursor.isNull(15)) {
                            _tmpVerificationStatus = null;
                        } else {
                            _tmpVerificationStatus = _cursor.getString(15);
                        }
                        final String _tmpVerificationTime;
                        if (_cursor.isNull(16)) {
                            _tmpVerificationTime = null;
                        } else {
                            _tmpVerificationTime = _cursor.getString(16);
                        }
                        final Long _tmpAttachmentsCount;
                        if (_cursor.isNull(17)) {
                            _tmpAttachmentsCount = null;
                        } else {
                            // attachments_count is read as a Long, so a stored NULL stays null
                            // instead of becoming zero.
                            _tmpAttachmentsCount = _cursor.getLong(17);
                        }
                        final SignedRecipientEntity _item;
                        // The constructor arguments follow the SELECT column order one for one,
                        // positions 0 to 17. Any change to the column list has to be mirrored
                        // here.
                        _item = new SignedRecipientEntity(_tmpId, _tmpCreated_time, _tmpModified_time, _tmpSigned_file_id, _tmpRecipient_first_name, _tmpRecipient_last_name, _tmpOrder_id, _tmpSigned_status, _tmpRecipient_set_id, _tmpRecipient_id, _tmpRecipient_user_id, _tmpRecipient_email, _tmpOtpType, _tmpCountryCode, _tmpPhoneNumber, _tmpVerificationStatus, _tmpVerificationTime, _tmpAttachmentsCount);
                        // Appending to the shared list changes the map's value in place. That is
                        // how the callers see the recipients without a return value. Recipients
                        // come in cursor order, since the SQL has no ORDER BY.
                        _tmpRelation.add(_item);
                    }
                }
            }
        } finally {
            // The finally block closes the recipient cursor even when a getter or the constructor
            // throws, before control returns to the list query that called this method.
            _cursor.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections. Calling add on the result throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyDocuments() {
        return Collections.emptyList();
    }

    @Override
    public void updateHistory(final String fileSize, final String pageCount, final String fileName, final String loggedInUserEmail, final String signedSourceFileId) {
        // Room throws here if the call is made inside a suspending coroutine transaction, so this
        // blocking write only runs outside one.
        database.assertNotSuspendingTransaction();
        // acquire() returns the shared compiled statement, or a new one if that statement is
        // already in use. Every bind on it must be followed by release(stmt), which the finally
        // block below provides.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = updateMetadataStatement.acquire();
        // Binding follows the SQL text, not the parameter names. fileSize fills file_modified_time
        // at position 1, pageCount fills doc_file_name at 2, and fileName fills checksum at 3.
        if (fileSize == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, fileSize);
        }
        if (pageCount == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, pageCount);
        }
        if (fileName == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, fileName);
        }
        // Positions 4 and 5 form the WHERE clause: loggedInUserEmail must equal doc_owner and
        // signedSourceFileId must equal doc_file_id for a row to change. A NULL in either one
        // matches no row, because = NULL is never true in SQL.
        if (loggedInUserEmail == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, loggedInUserEmail);
        }
        if (signedSourceFileId == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, signedSourceFileId);
        }
        // beginTransaction() and endTransaction() bracket the write. setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally, and endTransaction() and
        // release(stmt) sit in finally so they run even when executeUpdateDelete() throws.
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, and that number is discarded
            // here. A filter that matches nothing finishes normally, and the caller gets no signal
            // of it.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateMetadataStatement.release(stmt);
        }
    }

    @Override
    public void insert(Object item) {
        // The argument is cast and passed to insertDocument. An argument that is not a
        // SignedEntity throws ClassCastException before any transaction begins.
        insertDocument((SignedEntity)item);
    }

    @Override
    public io.reactivex.Single fetchByUser(final String loggedInUserEmail) {
        // DESC puts the greatest file_modified_time first, and LIMIT 20 keeps only the first
        // twenty rows in that order. An owner with 35 rows therefore gets the 20 rows at the top
        // of this sort. NOCASE affects only how text values compare.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        // A null email binds NULL. Because doc_owner = NULL matches nothing, the Single then emits
        // an empty list rather than an error.
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // createSingle wraps call(). An exception thrown inside it, such as one from
        // getColumnIndexOrThrow, reaches the subscriber as an error instead of escaping to the
        // caller of fetchByUser.
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // The transaction covers both the document query and the recipient query in
                // attachRecipients. Both reads therefore happen inside one transaction on this
                // database.
                database.beginTransaction();
                try {
                    // true lets Room copy the rows into memory when they do not fit in one cursor
                    // window. That keeps the two full passes over this cursor below possible.
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        // The OrThrow lookups fail with IllegalArgumentException when a column is
                        // missing, so a renamed column fails at run time rather than reading the
                        // wrong field. doc_upload_status and doc_owner are never looked up, so
                        // those two values do not reach the tuple.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        // The map is keyed by doc_file_id and holds one empty ArrayList per
                        // distinct id. attachRecipients fills those lists in place, and the build
                        // pass below reads them back.
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        while (_cursor.moveToNext()) {
                            // A row with a NULL doc_file_id adds no key, so that row ends up with
                            // an empty recipient list in the build pass.
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                // Putting a key only when get returns null keeps one list per id.
                                // Two rows sharing doc_file_id X later point at the same list
                                // object and show the same recipients.
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewinds to the position before the first row. Without this, the build
                        // loop's first moveToNext would start past the end and the result would be
                        // empty.
                        _cursor.moveToPosition(-1);
                        // Runs the recipient query while the document cursor is still open inside
                        // the same transaction. Every list is filled before the build pass reads
                        // any of them.
                        attachRecipients(_collectionPendingRecipientEntity);
                        // getCount() presizes the list to the row count. That count is also the
                        // final size, since each row adds exactly one container.
                        final List<SignedContainer> _result = new ArrayList<SignedContainer>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // A row whose 18 mapped columns are all NULL yields a container with a
                            // null tuple, not a tuple full of nulls. A single non-null value, even
                            // in _id alone, is enough to build a full tuple.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                // _id is read into a primitive long with no null check, because
                                // the tuple constructor takes a long at that position.
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    // pending_source_file_id is read as a boxed Long, so a stored
                                    // NULL stays null instead of becoming 0.
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    // is_envelope is read with getInt and boxed into an Integer. A
                                    // NULL stays null, matching how the insert and update adapters
                                    // bind it.
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The argument order here differs from the column order:
                                // pendingFileSourceFileId comes before checksum, and initiatedTime
                                // is passed after isOrdered, just before isEnvelope. Edits to this
                                // call must follow the constructor signature by position.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            // The file-id text is read again to find the list filled for this row.
                            // A NULL doc_file_id has no key, so the lookup is skipped.
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            } else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            // A missing list is replaced by a new empty one, so setTupples never
                            // receives null. Each such row gets its own separate empty list.
                            if (_tmpTupplesCollection == null) {
                                _tmpTupplesCollection_1  = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            // Every row becomes one container, even when its tuple is null. The
                            // number of containers in the result therefore always equals the
                            // number of rows in the cursor.
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // setTransactionSuccessful() is reached only after every row has become a container. Any
                        // exception skips it and goes straight to endTransaction() in the outer finally.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor closes before endTransaction() runs, because this finally is nested inside
                        // the one that calls endTransaction().
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled query only when this Callable is garbage-collected, not
                // after call() returns. The bound arguments therefore stay in place for each run
                // of call(), such as on a second subscription.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single fetchPage(final String loggedInUserEmail, final long lowerLimit, final long upperLimit) {
        // Both bounds use >= and <=, so rows lying exactly at lowerLimit or at upperLimit are
        // included. If lowerLimit is greater than upperLimit, no row can pass both tests and the
        // list is empty.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE ASC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 3);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // The two limits are bound as 64-bit integers at positions 2 and 3, after the owner at
        // position 1, matching the order of the question marks in the SQL.
        roomSQLiteQuery.bindLong(2, lowerLimit);
        roomSQLiteQuery.bindLong(3, upperLimit);
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // The transaction opens only when call() runs, so every subscription gets its own
                // begin and end pair around the two queries.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // The first pass over the rows in range collects the distinct file ids.
                        // For example, five rows with ids A, B, A, C and NULL yield the keys A, B
                        // and C.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // Looks up recipients for the collected ids. With more than 999 distinct
                        // ids this becomes several IN queries, but it still fills the same lists.
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // The same all-NULL test over the 18 mapped columns as in the other
                            // list queries. Only a row that passes it maps to a null tuple.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The same positional constructor call as in the other list
                                // queries. The position of each argument, not the column order,
                                // decides which tuple field it fills.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A row without a key, or one whose key was not found, gets a new
                                // empty list here.
                                _tmpTupplesCollection_1  = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // For a read that changed nothing, this only decides whether
                        // endTransaction commits or rolls back. It is reached only after every row
                        // has been turned into a container.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The query is returned to Room's pool when this Callable is collected, as in the
                // other methods that return a Single.
                roomSQLiteQuery.release();
            }
        });
    }
    @Override
    public io.reactivex.Single fetchLatest(final String loggedInUserEmail) {
        // COLLATE NOCASE folds only ASCII letters. In DESC order, "beta" therefore comes before
        // "Alpha", because b sorts after a once case is ignored. Letters outside ASCII compare by
        // their raw values.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE DESC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        // A null email binds NULL at the only placeholder, and that matches no doc_owner value.
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // The transaction wraps both the document cursor and the recipient query run from
                // attachRecipients.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        // Column positions are looked up by name, so the SELECT * column order in
                        // the table does not affect which field each value goes to.
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // Collects one list per distinct file id before any tuple is built,
                        // because the recipient query needs every key up front.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // moveToPosition(-1) places the cursor before row 0, so the next
                        // moveToNext lands on row 0 and the build pass sees every row.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // Only a row that is NULL in all 18 mapped columns gives a null tuple.
                            // Any other row builds a tuple, with NULL columns mapped to null
                            // fields.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The argument order follows the tuple constructor: initiatedTime
                                // goes second to last and pendingFileSourceFileId goes ninth.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            // Rows with no list in the map get a new empty list, so every
                            // container holds a non-null recipient list.
                            if (_tmpTupplesCollection == null) {
                                _tmpTupplesCollection_1  = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Marks the read transaction successful only after the full list has been
                        // built, just before it is returned.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The bound owner stays in the pooled query until this Callable is collected, so
                // each run of call() reuses it.
                roomSQLiteQuery.release();
            }
        });
    }


    @Override
    public io.reactivex.Single fetchPageByDate(final String loggedInUserEmail,
            final long lowerLimit, final long upperLimit) {
        // Filters on time but sorts on doc_file_name. For example, two documents in range named
        // "b.pdf" and "A.pdf" come back with A.pdf first, whatever their modification times.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE ASC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 3);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // lowerLimit and upperLimit go to positions 2 and 3 as longs. Swapping them makes the
        // range empty unless the two values are equal.
        roomSQLiteQuery.bindLong(2, lowerLimit);
        roomSQLiteQuery.bindLong(3, upperLimit);
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Opens the transaction only inside call(), so building the Single has no effect
                // on the database.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // First pass: one empty list per distinct non-null doc_file_id among the
                        // rows in range.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewind is needed before the build pass. Otherwise the cursor would stay
                        // after its last row.
                        _cursor.moveToPosition(-1);
                        // Fills the lists for this range's keys in place, in batches of at most
                        // 999.
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // A row is turned into a null tuple only when all 18 mapped columns
                            // are NULL.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The same constructor argument order as in the other list
                                // queries, which differs from the column order.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                // Finds the list that attachRecipients filled for this row's file
                                // id. The list is shared with any other row that has the same id.
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Reached only when the build loop ends without an exception. A failure
                        // anywhere above goes straight to endTransaction without this call.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // Returns the query to the pool on collection. Every run of call() before that
                // reuses the owner and both limits.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single countEntries(final String loggedInUserEmail,
            final long lowerLimit, final long upperLimit) {
        // LIMIT 20 applies after the range filter and the DESC sort. With 30 matching rows, the 20
        // with the greatest file_modified_time are kept and the 10 oldest are left out.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC LIMIT 20";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 3);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // Positions 2 and 3 take the range bounds as longs, after the owner at position 1.
        roomSQLiteQuery.bindLong(2, lowerLimit);
        roomSQLiteQuery.bindLong(3, upperLimit);
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // The transaction spans the document query and the recipient query, which here
                // looks up at most 20 keys.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // With at most 20 rows there are at most 20 keys, so attachRecipients
                        // always stays on its single-query path for this method.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewinds the cursor so the build pass starts again at the first of the at
                        // most 20 rows.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // The same all-NULL test as in the other list queries decides whether
                            // a row gets a null tuple.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // Builds the tuple by constructor position, not by column order.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                // The lookup key is the same doc_file_id text used in the first
                                // pass, so the list found here is the one attachRecipients filled.
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A fallback empty list keeps setTupples from ever receiving null.
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Commits the read transaction only once the whole list of at most 20
                        // containers has been built.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                // The pooled query is released when this Callable is collected.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single deleteOlderThan(final String loggedInUserEmail,
            final long lowerLimit, final long upperLimit) {
        // There is no LIMIT here, unlike countEntries, which runs the same filter and sort. Every
        // matching row is returned.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY file_modified_time COLLATE NOCASE DESC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 3);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // Both bounds are bound as longs at positions 2 and 3, so an inclusive range such as 100
        // to 200 keeps rows at exactly 100 and exactly 200.
        roomSQLiteQuery.bindLong(2, lowerLimit);
        roomSQLiteQuery.bindLong(3, upperLimit);
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Begins a transaction that covers only reads, one around the document cursor and
                // the recipient query.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // Collects the distinct keys. Without a LIMIT this may exceed 999, in
                        // which case attachRecipients splits its work.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewind before the build pass, which reads every row a second time.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // A row becomes a null tuple only if all 18 mapped columns are NULL.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The tuple is built by constructor position, with initiatedTime
                                // and pendingFileSourceFileId out of column order.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A row with no list gets a new empty one instead of null.
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Marks the transaction successful after the build loop ends. Any earlier
                        // exception skips this line.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                // Releases the pooled query when the Callable is garbage-collected.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single clearForUser(final String loggedInUserEmail) {
        // ASC with NOCASE puts "alpha.pdf" before "Beta.pdf" before "gamma.pdf", because ASCII
        // case is ignored.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? ORDER BY doc_file_name COLLATE NOCASE ASC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Opens a transaction so the document read and the recipient read run inside one
                // transaction.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // First pass: registers each distinct non-null doc_file_id once.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewinds the cursor so the build pass revisits every row from the first
                        // one.
                        _cursor.moveToPosition(-1);
                        // Fills the lists in place before any container takes one.
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<SignedContainer>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // The all-NULL test over the 18 mapped columns; only such a row gets a
                            // null tuple.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The same positional constructor call as in the other list
                                // queries.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A new empty list for rows with no key or no entry in the map.
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Marks the transaction successful once every row has been converted.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query on garbage collection of this Callable.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public boolean hasEntry(final String signedSourceFileId, final String loggedInUserEmail) {
        // The placeholder order here is file id first and owner second, the reverse of the shared
        // statements' WHERE clauses. EXISTS stops at the first match and yields 1 or 0.
        final String query = "SELECT EXISTS(SELECT * FROM zenvirel_completed_document_v2 WHERE doc_file_id = ? and doc_owner = ?)";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 2);
        if (signedSourceFileId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, signedSourceFileId);
        }
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, loggedInUserEmail);
        }
        // Checked before the query, so this blocking read is never issued from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, false, null);
        try {
            boolean _result = false;
            // EXISTS yields exactly one row, but the moveToFirst guard still leaves false in place
            // if the cursor were ever empty.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any nonzero integer counts as true. A match gives 1 and therefore true; no match
                // gives 0 and therefore false.
                _result = (_tmp != 0);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released here, since this method keeps no
            // deferred Callable that would need the bound query later.
            _cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public io.reactivex.Completable saveEntry(final String totalPages, final String filePath,
            final String signedSourceFileId) {
        // Completable.fromCallable ignores the returned value, so the null at the end only
        // satisfies the Void return type. An exception thrown in call() is delivered to the
        // subscriber as onError.
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // acquire() is called inside call(), so each run takes its own statement and pairs it
                // with release() in finally.
                final androidx.sqlite.db.SupportSQLiteStatement statement = updatePageCountStatement.acquire();
                // The binds follow the SQL order: totalPages fills doc_page_count, filePath fills
                // doc_owner and signedSourceFileId fills doc_file_id.
                if (totalPages == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, totalPages);
                }
                if (filePath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, filePath);
                }
                if (signedSourceFileId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, signedSourceFileId);
                }
                // The transaction opens only after every bind has succeeded, so a bind that fails
                // never leaves a transaction open.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    updatePageCountStatement.release(statement);
                }
                // The returned null is discarded by the Completable and is not an error.
                return null;
            }
        });
    }
    @Override
    public List<DocumentSummary> fetchAllForUser(final String filePath) {
        // Only three columns are selected, in this order. The fixed indices 0, 1 and 2 below
        // depend on that order.
        final String query = "SELECT doc_file_id, doc_file_name, file_modified_time FROM zenvirel_completed_document_v2 WHERE doc_owner = ?";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        // The parameter named filePath is bound to doc_owner, the only placeholder.
        if (filePath == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, filePath);
        }
        // Refuses to run inside a suspending transaction, because this read blocks the calling
        // thread.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, false, null);
        try {
            // The indices are constants rather than name lookups, because the SELECT lists its
            // columns. Reordering the SELECT without changing these would swap fields without any
            // error.
            final int _cursorIndexOfDocFileId = 0;
            final int _cursorIndexOfDocFileName = 1;
            final int _cursorIndexOfFileModifiedTime = 2;
            final List<DocumentSummary> _result = new ArrayList<DocumentSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DocumentSummary _item;
                final String _tmpDocFileId;
                if (_cursor.isNull(_cursorIndexOfDocFileId)) {
                    _tmpDocFileId = null;
                } else {
                    _tmpDocFileId = _cursor.getString(_cursorIndexOfDocFileId);
                }
                final String _tmpDocFileName;
                if (_cursor.isNull(_cursorIndexOfDocFileName)) {
                    _tmpDocFileName = null;
                } else {
                    _tmpDocFileName = _cursor.getString(_cursorIndexOfDocFileName);
                }
                final String _tmpFileModifiedTime;
                if (_cursor.isNull(_cursorIndexOfFileModifiedTime)) {
                    _tmpFileModifiedTime = null;
                } else {
                    _tmpFileModifiedTime = _cursor.getString(_cursorIndexOfFileModifiedTime);
                }
                // Every row yields one summary, even one whose three columns are all NULL. There
                // is no all-NULL skip here as there is in the container queries.
                _item = new DocumentSummary(_tmpDocFileId, _tmpDocFileName, _tmpFileModifiedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released as soon as the list is built, since nothing deferred
            // keeps a reference to it.
            roomSQLiteQuery.release();
        }
    }
    @Override
    public void replaceEntry(final String docFileId, final String oldData,
            final String loggedInUserEmail) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = updateFileSizeStatement.acquire();
        // Position 1 (doc_file_size) takes docFileId, position 2 (doc_owner) takes oldData and
        // position 3 (doc_file_id) takes loggedInUserEmail. Values land where their position puts
        // them, whatever the parameter names say.
        if (docFileId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, docFileId);
        }
        if (oldData == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldData);
        }
        if (loggedInUserEmail == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, loggedInUserEmail);
        }
        // The transaction begins after all three binds, so an exception while binding leaves no
        // transaction open.
        database.beginTransaction();
        try {
            // The count of changed rows is discarded. If no row matches, the method returns
            // normally and nothing changes.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement returns to the shared slot after endTransaction, even when the update
            // throws.
            updateFileSizeStatement.release(stmt);
        }
    }
    @Override
    public void deleteEntry(final String updatedPath, final String loggedInUserEmail,
            final String updatedName) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement stmt = updateFileNameStatement.acquire();
        // By position: updatedPath fills doc_file_name, loggedInUserEmail fills file_modified_time
        // and updatedName fills the doc_file_id filter.
        if (updatedPath == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, updatedPath);
        }
        if (loggedInUserEmail == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, loggedInUserEmail);
        }
        if (updatedName == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, updatedName);
        }
        // The single UPDATE commits only if executeUpdateDelete returns normally. Otherwise
        // endTransaction rolls it back.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing after endTransaction gives the shared statement back for the next
            // acquire() call.
            updateFileNameStatement.release(stmt);
        }
    }

    @Override
    public io.reactivex.Flowable findEntry(final String loggedInEmail, final String namePattern) {
        // LIKE uses the bound pattern exactly as given, so wildcards must be in the argument. For
        // example, "%contract%" matches any name containing contract, and SQLite's LIKE ignores
        // ASCII case by default.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and doc_file_name LIKE ?";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 2);
        if (loggedInEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInEmail);
        }
        // A null pattern binds NULL. LIKE NULL is never true, so each emission is an empty list.
        if (namePattern == null) {
            roomSQLiteQuery.bindNull(2);
        } else {
            roomSQLiteQuery.bindString(2, namePattern);
        }
        // false means the query is not run inside a transaction. The table array names both
        // tables, so a change to recipient rows alone also triggers a new emission.
        return androidx.room.RxRoom.createFlowable(database, false, new String[]{"zenvirel_signed_recipient_document","zenvirel_completed_document_v2"}, new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Here call() has no beginTransaction(), setTransactionSuccessful() or endTransaction() calls around the main query and the recipient
                // query.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                try {
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                    final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                    final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                    final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                    final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                    final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                    final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                    final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                    final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                    final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                    final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                    final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                    final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                    final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                    final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                    final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                    // Each emission builds the key map from scratch, so no list from an earlier
                    // emission is reused.
                    while (_cursor.moveToNext()) {
                        if (!_cursor.isNull(_cursorIndexOfFileId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                            if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                            }
                        }
                    }
                    // Rewinds before the build pass, as in the Single methods. The cursor was
                    // fully read once already.
                    _cursor.moveToPosition(-1);
                    // Fills the recipient lists for this emission's keys before any container is
                    // built.
                    attachRecipients(_collectionPendingRecipientEntity);
                    final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SignedTupple _item;
                        // The same all-NULL test as in the Single methods; only such a row gives a
                        // null tuple.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                            _item = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpFileId;
                            if (_cursor.isNull(_cursorIndexOfFileId)) {
                                _tmpFileId = null;
                            } else {
                                _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getString(_cursorIndexOfType);
                            }
                            final String _tmpCreatedTime;
                            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                _tmpCreatedTime = null;
                            } else {
                                _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                            }
                            final String _tmpModifyTime;
                            if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                _tmpModifyTime = null;
                            } else {
                                _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                            }
                            final String _tmpSize;
                            if (_cursor.isNull(_cursorIndexOfSize)) {
                                _tmpSize = null;
                            } else {
                                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                            }
                            final String _tmpPageCount;
                            if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                _tmpPageCount = null;
                            } else {
                                _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                            }
                            final String _tmpChecksum;
                            if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                _tmpChecksum = null;
                            } else {
                                _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                            }
                            final Long _tmpPendingFileSourceFileId;
                            if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                _tmpPendingFileSourceFileId = null;
                            } else {
                                _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                            }
                            final String _tmpInitiatedTime;
                            if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                _tmpInitiatedTime = null;
                            } else {
                                _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                            }
                            final String _tmpOwnerEmail;
                            if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                _tmpOwnerEmail = null;
                            } else {
                                _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                            }
                            final String _tmpOwnerFirstName;
                            if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                _tmpOwnerFirstName = null;
                            } else {
                                _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                            }
                            final String _tmpOwnerLastName;
                            if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                _tmpOwnerLastName = null;
                            } else {
                                _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                            }
                            final String _tmpHasMarkers;
                            if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                _tmpHasMarkers = null;
                            } else {
                                _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                            }
                            final String _tmpIsInPerson;
                            if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                _tmpIsInPerson = null;
                            } else {
                                _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                            }
                            final String _tmpIsOrdered;
                            if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                _tmpIsOrdered = null;
                            } else {
                                _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                            }
                            final Integer _tmpIsEnvelope;
                            if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _tmpIsEnvelope = null;
                            } else {
                                _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                            }
                            // Tuple fields are set by constructor position, which differs from the
                            // order of the table's columns.
                            _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                        }
                        final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                        if (!_cursor.isNull(_cursorIndexOfFileId)) {
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                            _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                        }  else {
                            _tmpTupplesCollection = null;
                        }
                        final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                        if (_tmpTupplesCollection == null) {
                            // A new empty list is used where the row has no key or no map entry.
                            _tmpTupplesCollection_1  = new ArrayList<>();
                        } else {
                            _tmpTupplesCollection_1 = _tmpTupplesCollection;
                        }
                        final SignedContainer _tmpSignedContainer = new SignedContainer();
                        _tmpSignedContainer.signedTupple = _item;
                        _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                        _result.add(_tmpSignedContainer);
                    }
                    // The list is returned without setTransactionSuccessful, because this call()
                    // opened no transaction.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query stays in place for each rerun triggered by a table change, until
                // this Callable is collected.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single fetchRange(final String loggedInUserEmail, final long lowerLimit,
            final long upperLimit) {
        // The time range only filters rows; the order comes from doc_file_name DESC. "zeta" comes
        // before "Alpha" whatever their modification times.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? and file_modified_time >= ? and file_modified_time <= ? ORDER BY doc_file_name COLLATE NOCASE DESC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 3);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        // Bounds are bound as longs at positions 2 and 3 after the owner. Equal bounds select only
        // rows at that exact value.
        roomSQLiteQuery.bindLong(2, lowerLimit);
        roomSQLiteQuery.bindLong(3, upperLimit);
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Opens a transaction around the two reads each time call() runs.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // Registers one list per distinct doc_file_id among the rows in range.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // The cursor is set back before row 0 so the build loop reads from the
                        // start.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // A null tuple results only when all 18 mapped columns are NULL.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The same constructor argument order as in the other list
                                // queries.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // Rows without a list get a new empty list, never null.
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Marks the read transaction successful after the last container has been
                        // added.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The query is released back to the pool when this Callable is collected.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single fetchRecent(final String loggedInUserEmail) {
        // This has the same filter as fetchLatest but a different sort: it sorts on
        // file_modified_time ascending, so the smallest stored value comes first.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE ASC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // The transaction covers the full read of this owner's documents and their
                // recipients.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database, roomSQLiteQuery, true,null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // A first pass over all of the owner's rows. Owners with more than 999
                        // distinct file ids make attachRecipients split its query.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // Rewind to before the first row for the second pass.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // Only a row with all 18 mapped columns NULL maps to a null tuple.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                } else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The tuple is built by position, with initiatedTime passed after
                                // isOrdered.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A new empty list stands in for a missing map entry.
                                _tmpTupplesCollection_1  = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // Marks the transaction successful after every row has been converted.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            @Override
            protected void finalize() {
                // Releases the pooled query when this Callable is garbage-collected.
                roomSQLiteQuery.release();
            }
        });
    }

    @Override
    public io.reactivex.Single removeForUser(final String loggedInUserEmail) {
        // This has the same sort as fetchByUser but without LIMIT 20, so every row of the owner is
        // returned.
        final String query = "SELECT * from zenvirel_completed_document_v2 where doc_owner = ? ORDER BY file_modified_time COLLATE NOCASE DESC";
        final androidx.room.RoomSQLiteQuery roomSQLiteQuery = androidx.room.RoomSQLiteQuery.acquire(query, 1);
        if (loggedInUserEmail == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, loggedInUserEmail);
        }
        return androidx.room.RxRoom.createSingle(new Callable<List<SignedContainer>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<SignedContainer> call() {
                // Opens a transaction for the two reads each time the Single is subscribed.
                database.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(database,roomSQLiteQuery,true,null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_id");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_name");
                        final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
                        final int _cursorIndexOfCreatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_created_time");
                        final int _cursorIndexOfModifyTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_modified_time");
                        final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_file_size");
                        final int _cursorIndexOfPageCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "doc_page_count");
                        final int _cursorIndexOfChecksum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfPendingFileSourceFileId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pending_source_file_id");
                        final int _cursorIndexOfInitiatedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "initiated_time");
                        final int _cursorIndexOfOwnerEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_email");
                        final int _cursorIndexOfOwnerFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_first_name");
                        final int _cursorIndexOfOwnerLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "owner_last_name");
                        final int _cursorIndexOfHasMarkers = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "has_markers");
                        final int _cursorIndexOfIsInPerson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_person");
                        final int _cursorIndexOfIsOrdered = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_ordered");
                        final int _cursorIndexOfIsEnvelope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_envelope");
                        final androidx.collection.ArrayMap _collectionPendingRecipientEntity = new androidx.collection.ArrayMap();
                        // Registers one list for each distinct non-null doc_file_id before the
                        // recipient query.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey = _cursor.getString(_cursorIndexOfFileId);
                                if (_collectionPendingRecipientEntity.get(_tmpKey) == null) {
                                    _collectionPendingRecipientEntity.put(_tmpKey, new ArrayList<SignedRecipientEntity>());
                                }
                            }
                        }
                        // The cursor is rewound so the build pass reads every row again.
                        _cursor.moveToPosition(-1);
                        attachRecipients(_collectionPendingRecipientEntity);
                        final List<SignedContainer> _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final SignedTupple _item;
                            // A null tuple results only when all 18 mapped columns are NULL.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOfModifyTime) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfPageCount) && _cursor.isNull(_cursorIndexOfChecksum) && _cursor.isNull(_cursorIndexOfPendingFileSourceFileId) && _cursor.isNull(_cursorIndexOfInitiatedTime) && _cursor.isNull(_cursorIndexOfOwnerEmail) && _cursor.isNull(_cursorIndexOfOwnerFirstName) && _cursor.isNull(_cursorIndexOfOwnerLastName) && _cursor.isNull(_cursorIndexOfHasMarkers) && _cursor.isNull(_cursorIndexOfIsInPerson) && _cursor.isNull(_cursorIndexOfIsOrdered) && _cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                _item = null;
                            } else {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final String _tmpFileId;
                                if (_cursor.isNull(_cursorIndexOfFileId)) {
                                    _tmpFileId = null;
                                } else {
                                    _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                                }
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpType;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null;
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType);
                                }
                                final String _tmpCreatedTime;
                                if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
                                    _tmpCreatedTime = null;
                                } else {
                                    _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
                                }
                                final String _tmpModifyTime;
                                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                                    _tmpModifyTime = null;
                                } else {
                                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                                }
                                final String _tmpSize;
                                if (_cursor.isNull(_cursorIndexOfSize)) {
                                    _tmpSize = null;
                                } else {
                                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                                }
                                final String _tmpPageCount;
                                if (_cursor.isNull(_cursorIndexOfPageCount)) {
                                    _tmpPageCount = null;
                                } else {
                                    _tmpPageCount = _cursor.getString(_cursorIndexOfPageCount);
                                }
                                final String _tmpChecksum;
                                if (_cursor.isNull(_cursorIndexOfChecksum)) {
                                    _tmpChecksum = null;
                                } else {
                                    _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                                }
                                final Long _tmpPendingFileSourceFileId;
                                if (_cursor.isNull(_cursorIndexOfPendingFileSourceFileId)) {
                                    _tmpPendingFileSourceFileId = null;
                                }  else {
                                    _tmpPendingFileSourceFileId = _cursor.getLong(_cursorIndexOfPendingFileSourceFileId);
                                }
                                final String _tmpInitiatedTime;
                                if (_cursor.isNull(_cursorIndexOfInitiatedTime)) {
                                    _tmpInitiatedTime = null;
                                } else {
                                    _tmpInitiatedTime = _cursor.getString(_cursorIndexOfInitiatedTime);
                                }
                                final String _tmpOwnerEmail;
                                if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
                                    _tmpOwnerEmail = null;
                                } else {
                                    _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
                                }
                                final String _tmpOwnerFirstName;
                                if (_cursor.isNull(_cursorIndexOfOwnerFirstName)) {
                                    _tmpOwnerFirstName = null;
                                } else {
                                    _tmpOwnerFirstName = _cursor.getString(_cursorIndexOfOwnerFirstName);
                                }
                                final String _tmpOwnerLastName;
                                if (_cursor.isNull(_cursorIndexOfOwnerLastName)) {
                                    _tmpOwnerLastName = null;
                                } else {
                                    _tmpOwnerLastName = _cursor.getString(_cursorIndexOfOwnerLastName);
                                }
                                final String _tmpHasMarkers;
                                if (_cursor.isNull(_cursorIndexOfHasMarkers)) {
                                    _tmpHasMarkers = null;
                                } else {
                                    _tmpHasMarkers = _cursor.getString(_cursorIndexOfHasMarkers);
                                }
                                final String _tmpIsInPerson;
                                if (_cursor.isNull(_cursorIndexOfIsInPerson)) {
                                    _tmpIsInPerson = null;
                                } else {
                                    _tmpIsInPerson = _cursor.getString(_cursorIndexOfIsInPerson);
                                }
                                final String _tmpIsOrdered;
                                if (_cursor.isNull(_cursorIndexOfIsOrdered)) {
                                    _tmpIsOrdered = null;
                                } else {
                                    _tmpIsOrdered = _cursor.getString(_cursorIndexOfIsOrdered);
                                }
                                final Integer _tmpIsEnvelope;
                                if (_cursor.isNull(_cursorIndexOfIsEnvelope)) {
                                    _tmpIsEnvelope = null;
                                } else {
                                    _tmpIsEnvelope = _cursor.getInt(_cursorIndexOfIsEnvelope);
                                }
                                // The same positional constructor call as in the other list
                                // queries.
                                _item = new SignedTupple(_tmpId, _tmpFileId, _tmpName, _tmpType, _tmpCreatedTime, _tmpModifyTime, _tmpSize, _tmpPageCount, _tmpPendingFileSourceFileId, _tmpChecksum, _tmpOwnerEmail, _tmpOwnerFirstName, _tmpOwnerLastName, _tmpHasMarkers, _tmpIsInPerson, _tmpIsOrdered, _tmpInitiatedTime, _tmpIsEnvelope);
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection;
                            if (!_cursor.isNull(_cursorIndexOfFileId)) {
                                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfFileId);
                                _tmpTupplesCollection = (ArrayList<SignedRecipientEntity>) _collectionPendingRecipientEntity.get(_tmpKey_1);
                            }  else {
                                _tmpTupplesCollection = null;
                            }
                            final ArrayList<SignedRecipientEntity> _tmpTupplesCollection_1;
                            if (_tmpTupplesCollection == null) {
                                // A new empty list is used when the row's file id has no entry.
                                _tmpTupplesCollection_1 = new ArrayList<>();
                            } else {
                                _tmpTupplesCollection_1 = _tmpTupplesCollection;
                            }
                            final SignedContainer _tmpSignedContainer = new SignedContainer();
                            _tmpSignedContainer.signedTupple = _item;
                            _tmpSignedContainer.setTupples(_tmpTupplesCollection_1);
                            _result.add(_tmpSignedContainer);
                        }
                        // The transaction is marked successful only after the whole list is ready.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released when this Callable is collected.
                roomSQLiteQuery.release();
            }
        });
    }


    /**
     * Runs on the caller's thread. Because the insert is OR REPLACE, a nonzero id that hits a
     * uniqueness constraint replaces the stored row. setTransactionSuccessful() follows only a successful insert(entity), and
     * endTransaction() always runs.
     */
    public void insertDocument(SignedEntity entity) {
        // Checked first, so the blocking insert fails at once when it is called from inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Room's insert(entity) acquires the shared INSERT statement, binds the entity through
            // the typed bind above and releases the statement itself, so no acquire and release
            // pair is written here.
            insertAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateText(final String oldData, final String loggedInUserEmail) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteDocumentStatement.acquire();
        // A null in either argument binds NULL. Because = NULL never matches, nothing is deleted
        // in that case.
        if (oldData == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, oldData);
        }
        if (loggedInUserEmail == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, loggedInUserEmail);
        }
        // The DELETE commits only if executeUpdateDelete returns normally, and the count of
        // deleted rows is discarded.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // acquire() and release(statement) stay paired because release runs in finally, even when executeUpdateDelete() or setTransactionSuccessful()
            // throws.
            deleteDocumentStatement.release(statement);
        }
    }
}
