/*
 * Serves the app's signing data to other components through the Android ContentResolver, mapping
 * each registered URI to one database table or to a two-table join. onCreate must run first: it
 * injects signEasyDatabase and opens one writable connection, held in database, which insert,
 * query, update and delete all use without a null check. Each of those four matches the URI
 * against the static uriMatcher, runs the operation for that code, and the three writers then
 * notify observers of the same URI. The two join URIs carry the document owner and an optional
 * date range as path segments, which query turns into a selection when the caller passes none.
 */
package com.zalvetra.zenvirel.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Content provider for the authority "com.zalvetra.zenvirel.database", exposing the text history,
 * document, recipient and template tables. Every operation dispatches on the matcher code. An
 * unmatched URI gets null from insert and query and 0 from update and delete; none of these four
 * throw for it.
 */
public class ZenviRelDataProvider extends ContentProvider {

    private final String tag = getClass().getSimpleName();

    /**
     * Codes returned by uriMatcher.match, on which each operation's switch keys; a new table needs
     * a code here, a path in the static block and a case in every method that should handle it.
     */
    private static final int TEXT_HISTORY_LIST = 100;
    private static final int TEXT_HISTORY_ID = 101;
    private static final int TEXT_HISTORY_NAME = 102;

    private static final int ORIGINAL_DOCUMENT = 110;
    private static final int PENDING_DOCUMENT = 111;
    private static final int COMPLETED_DOCUMENT = 112;
    private static final int DRAFT_DOCUMENT = 113;
    private static final int RECIPIENT_DOCUMENT = 114;
    private static final int PENDING_DOCUMENT_WITH_RECIPIENT = 116;
    private static final int TEXT_HISTORY = 117;
    private static final int TEMPLATE_DOCUMENT = 118;
    private static final int TEMPLATE_FIELD = 119;
    private static final int TEMPLATE_ROLE = 120;
    private static final int TEMPLATE_WITH_ROLE = 121;

    /**
     * Built with NO_MATCH as the root code, so a URI that fits no registered path matches as
     * UriMatcher.NO_MATCH (-1) and falls to a default branch or to no case at all.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Filled by AndroidInjection.inject in onCreate and null before that call.
     */
    @Inject
    SignEasyDatabase signEasyDatabase;

    /**
     * Set once in onCreate and reused by every data operation; if onCreate could not open it,
     * those operations throw NullPointerException when they dereference it.
     */
    private SupportSQLiteDatabase database;

    static {
        // eSign text history
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "zenvirel_text_history", TEXT_HISTORY);

        // documents
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "original_document", ORIGINAL_DOCUMENT);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "draft_document", DRAFT_DOCUMENT);

        uriMatcher.addURI("com.zalvetra.zenvirel.database", "completed_document", COMPLETED_DOCUMENT);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "pending_document", PENDING_DOCUMENT);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "recipient", RECIPIENT_DOCUMENT);

        // A * matches exactly one path segment of any text, so the owner sits at segment 2; this
        // short form has no dates, and its segment 3 is with_recipients.
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "pending_document/doc_owner/*/with_recipients", PENDING_DOCUMENT_WITH_RECIPIENT);
        // Long form: segment 3 is start_date, which hasStartDateSegment tests, and segments 4 and
        // 6 hold the start and end values that query reads.
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "pending_document/doc_owner/*/start_date/*/end_date/*/with_recipients", PENDING_DOCUMENT_WITH_RECIPIENT);

        uriMatcher.addURI("com.zalvetra.zenvirel.database", "template_document",  TEMPLATE_DOCUMENT);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "template_field",  TEMPLATE_FIELD);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "template_role",  TEMPLATE_ROLE);

        // Template join paths follow the same segment layout as the pending ones, ending in
        // with_role, so the same indexes 2, 3, 4 and 6 apply.
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "template_document/doc_owner/*/start_date/*/end_date/*/with_role", TEMPLATE_WITH_ROLE);
        uriMatcher.addURI("com.zalvetra.zenvirel.database", "template_document/doc_owner/*/with_role", TEMPLATE_WITH_ROLE);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Of the codes the static block registers, only TEXT_HISTORY gets a MIME type; every other
        // matched code returns null, and a URI with no match throws IllegalArgumentException
        // instead of returning null.
        final int match = uriMatcher.match(uri);

        switch (match) {
            case TEXT_HISTORY_LIST:
            case TEXT_HISTORY:
                return ZenviRelContract.TextHistory.CONTENT_TYPE;

            case TEXT_HISTORY_ID:
                return ZenviRelContract.TextHistory.CONTENT_ITEM_TYPE;

            case TEXT_HISTORY_NAME:
                return ZenviRelContract.TextHistory.CONTENT_ITEM_TYPE;

            default:
                if (match != UriMatcher.NO_MATCH) {
                    return null;
                }
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // With no context, injection is skipped, database stays null and onCreate returns false.
        if (getContext() != null) {
            AndroidInjection.inject(this);
            // The local helper shadows the field name; it comes from the injected database object.
            SupportSQLiteOpenHelper database = signEasyDatabase.getOpenHelper();
            // Opening here means the later calls reuse this connection, and any creation or
            // upgrade work that getWritableDatabase triggers runs during onCreate rather than on
            // the first query.
            if (this.database == null) {
                this.database = database.getWritableDatabase();
            }
        }

        // Reports success only when a connection was obtained.
        if (database != null) {
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // URIs that match none of the cases below, including both join paths, leave returnUri
        // null.
        final int match = uriMatcher.match(uri);
        Uri returnUri = null;

        long _id;

        switch (match) {

            case TEXT_HISTORY: {
                try {
                    // CONFLICT_NONE adds no ON CONFLICT clause, so a duplicate key or other
                    // constraint violation raises SQLiteConstraintException, which the catch turns
                    // into a null return.
                    _id = database.insert("zenvirel_text_history", SQLiteDatabase.CONFLICT_NONE, values);
                    // The row id from the insert is passed to the contract's buildUri; every table
                    // case below repeats this pattern with its own contract class.
                    returnUri = ZenviRelContract.TextHistory.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case ORIGINAL_DOCUMENT : {
                try {
                    _id = database.insert("zenvirel_original_document", SQLiteDatabase.CONFLICT_NONE, values);
                    returnUri = ZenviRelContract.OriginalDocument.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case DRAFT_DOCUMENT : {
                try {
                    _id = database.insert("zenvirel_draft_document", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.DraftDocument.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case COMPLETED_DOCUMENT: {
                try {
                    _id = database.insert("zenvirel_completed_document", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.CompletedDocument.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case PENDING_DOCUMENT: {
                try {
                    _id = database.insert("zenvirel_pending_document", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.PendingDocument.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case RECIPIENT_DOCUMENT: {
                    try {
                        _id = database.insert("zenvirel_recipient_document", SQLiteDatabase.CONFLICT_NONE,
                                values);
                        returnUri = ZenviRelContract.Recipient.buildUri(_id);
                    } catch (SQLiteConstraintException exp) {
                        // constraint violation: nothing inserted, returnUri stays null
                    }
                    break;
            }

            case TEMPLATE_DOCUMENT: {
                try {
                    _id = database.insert("zenvirel_template_document", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.TemplateDocument.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case TEMPLATE_FIELD: {
                try {
                    _id = database.insert("zenvirel_template_field", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.TemplateField.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }

            case TEMPLATE_ROLE: {
                try {
                    _id = database.insert("zenvirel_template_role", SQLiteDatabase.CONFLICT_NONE,
                            values);
                    returnUri = ZenviRelContract.TemplateRole.buildUri(_id);
                } catch (SQLiteConstraintException exp) {
                    // constraint violation: nothing inserted, returnUri stays null
                }
                break;
            }
        }

        // Observers of the request URI are notified after every insert call, including one that
        // matched nothing or hit a constraint, whereas update and delete notify only when rows
        // changed.
        final Context context = getContext();
        if (context != null)
            context.getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Returns null for unmatched URIs; otherwise the returned cursor belongs to the caller,
        // who must close it.
        final int match = uriMatcher.match(uri);
        Cursor topic;

        switch (match) {

            case TEXT_HISTORY: {
                // Projection, selection and sort order go into the statement unchanged while
                // selectionArgs are bound as parameters; a null projection makes the builder
                // select every column.
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_text_history")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case ORIGINAL_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_original_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case PENDING_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_pending_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case COMPLETED_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_completed_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case DRAFT_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_draft_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case RECIPIENT_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_recipient_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case PENDING_DOCUMENT_WITH_RECIPIENT: {
                // The owner comes from the contract helper; the dates are read only when segment 3
                // is start_date, and otherwise both stay empty strings.
                String docOwnerId = ZenviRelContract.PendingDocument.getDocOwner(uri);
                String startDate = (hasStartDateSegment(uri)) ? uri.getPathSegments().get(4) : "";
                String endDate = (hasStartDateSegment(uri)) ? uri.getPathSegments().get(6) : "";

                String[] newSelectionArgs;
                String newSelection;

                // Date filtering needs both bounds to be non-empty. In both branches a
                // caller-supplied selection replaces the URI filter entirely, so the owner and
                // dates in the path are then ignored.
                if (startDate.equals("") || endDate.equals("")) {
                    if (selection == null) {
                        newSelection = "doc_owner =?";
                        newSelectionArgs = new String[]{docOwnerId};
                    } else {
                        newSelection = selection;
                        newSelectionArgs = selectionArgs;
                    }
                } else {
                    if (selection == null) {
                        // Example:
                        // pending_document/doc_owner/42/start_date/100/end_date/200/with_recipients
                        // with a null selection binds 42, 100 and 200, keeping rows whose
                        // file_modified_time lies from 100 to 200 inclusive.
                        newSelection = "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ? ";
                        newSelectionArgs = new String[]{docOwnerId, startDate, endDate};
                    } else {
                        newSelection = selection;
                        newSelectionArgs = selectionArgs;
                    }
                }

                // Overwrites the first entry of the caller's own array with the pending table's
                // qualified _id, so the first result column is that table's id; projection must be
                // non-null with at least one entry, or this line throws.
                projection[0] = "zenvirel_pending_document._id";

                // Inner join: a pending document with no row whose pending_file_id equals its
                // doc_file_id is left out, and one with three such rows appears three times.
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_pending_document INNER JOIN zenvirel_recipient_document ON zenvirel_pending_document.doc_file_id = pending_file_id")
                        .columns(projection)
                        .selection(newSelection, newSelectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case TEMPLATE_DOCUMENT: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_template_document")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case TEMPLATE_FIELD: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_template_field")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case TEMPLATE_ROLE: {
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_template_role")
                        .columns(projection)
                        .selection(selection, selectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }

            case TEMPLATE_WITH_ROLE: {
                // Same owner, date and selection handling as the pending join, reading segments 4
                // and 6 of the template path.
                String docOwnerId = ZenviRelContract.TemplateDocument.getDocOwner(uri);
                String startDate = (hasStartDateSegment(uri)) ? uri.getPathSegments().get(4) : "";
                String endDate = (hasStartDateSegment(uri)) ? uri.getPathSegments().get(6) : "";

                String[] newSelectionArgs;
                String newSelection;

                if (startDate.equals("") || endDate.equals("")) {
                    if (selection == null) {
                        newSelection = "doc_owner =?";
                        newSelectionArgs = new String[]{docOwnerId};
                    } else {
                        newSelection = selection;
                        newSelectionArgs = selectionArgs;
                    }
                } else {
                    if (selection == null) {
                        newSelection = "doc_owner =? AND file_modified_time >= ? AND file_modified_time <= ? ";
                        newSelectionArgs = new String[]{docOwnerId, startDate, endDate};
                    } else {
                        newSelection = selection;
                        newSelectionArgs = selectionArgs;
                    }
                }

                // Same in-place overwrite of the caller's projection, here with the template
                // table's _id, and the same non-null, non-empty requirement.
                projection[0] = "zenvirel_template_document._id";

                // Each template document is repeated once per row whose template_id equals its
                // doc_file_id; templates with no such row are dropped.
                topic = database.query(SupportSQLiteQueryBuilder.builder("zenvirel_template_document INNER JOIN zenvirel_template_role ON zenvirel_template_document.doc_file_id = template_id")
                        .columns(projection)
                        .selection(newSelection, newSelectionArgs)
                        .orderBy(sortOrder)
                        .create());
                break;
            }
            default:
                // Covers NO_MATCH and both join-free codes that are never registered, so the
                // caller gets null rather than an exception.
                topic = null;
                break;
        }
        return topic;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {

        int updateCount = 0;
        // Join and unmatched URIs fall through every case and return 0 without touching the
        // database.
        final int match = uriMatcher.match(uri);

        switch (match) {

            case TEXT_HISTORY: {
                // A null selection is passed straight on and updates every row of the table;
                // unlike insert, no catch surrounds this call, so a constraint violation
                // propagates to the caller.
                updateCount = database.update("zenvirel_text_history", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case ORIGINAL_DOCUMENT: {
                updateCount = database.update("zenvirel_original_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case DRAFT_DOCUMENT: {
                updateCount = database.update("zenvirel_draft_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case COMPLETED_DOCUMENT: {
                updateCount = database.update("zenvirel_completed_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case PENDING_DOCUMENT: {
                updateCount = database.update("zenvirel_pending_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case RECIPIENT_DOCUMENT: {
                updateCount = database.update("zenvirel_recipient_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case TEMPLATE_DOCUMENT: {
                updateCount = database.update("zenvirel_template_document", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case TEMPLATE_FIELD: {
                updateCount = database.update("zenvirel_template_field", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }

            case TEMPLATE_ROLE: {
                updateCount = database.update("zenvirel_template_role", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
                break;
            }
        }
        final Context context = getContext();
        // Notifies only when at least one row changed, so an update that touched nothing wakes no
        // observers.
        if (null != context && updateCount != 0)
            context.getContentResolver().notifyChange(uri, null);
        return updateCount;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int deleteCount = 0;

        // Join and unmatched URIs reach no case, so the count stays 0 and nothing is deleted.
        final int match = uriMatcher.match(uri);
        switch (match) {

            case ORIGINAL_DOCUMENT: {
                // A null selection removes every row of the table; the returned count is the
                // number of rows removed.
                deleteCount = database.delete("zenvirel_original_document", selection, selectionArgs);
                break;
            }

            case PENDING_DOCUMENT: {
                deleteCount = database.delete("zenvirel_pending_document", selection, selectionArgs);
                break;
            }

            case COMPLETED_DOCUMENT: {
                deleteCount = database.delete("zenvirel_completed_document", selection, selectionArgs);
                break;
            }

            case DRAFT_DOCUMENT: {
                deleteCount = database.delete("zenvirel_draft_document", selection, selectionArgs);
                break;
            }

            case TEXT_HISTORY: {
                deleteCount = database.delete("zenvirel_text_history", selection, selectionArgs);
                break;
            }

            case RECIPIENT_DOCUMENT: {
                deleteCount = database.delete("zenvirel_recipient_document", selection, selectionArgs);
                break;
            }
            case TEMPLATE_DOCUMENT: {
                deleteCount = database.delete("zenvirel_template_document", selection, selectionArgs);
                break;
            }
            case TEMPLATE_FIELD:
                deleteCount = database.delete("zenvirel_template_field", selection, selectionArgs);
                break;
            case TEMPLATE_ROLE:
                deleteCount = database.delete("zenvirel_template_role", selection, selectionArgs);
                break;
        }

        final Context context = getContext();
        // As in update, observers hear about the change only when at least one row was removed.
        if (null != context && deleteCount != 0) {
            context.getContentResolver().notifyChange(uri, null);
        }

        return deleteCount;
    }

    /**
     * Tells the two forms of each join path apart: the long form has start_date at index 3, while
     * the short form has with_recipients or with_role there.
     */
    private static boolean hasStartDateSegment(Uri uri) {
        // The size check keeps get(3) in range; for example, a URI whose only segment is
        // pending_document has one segment and returns false.
        if (uri.getPathSegments().size() > 3) {
            return uri.getPathSegments().get(3).equals("start_date");
        } else {
            return false;
        }
    }
}
