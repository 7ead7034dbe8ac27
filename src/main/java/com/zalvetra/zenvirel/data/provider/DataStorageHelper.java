/*
 * Creates and migrates the app's SQLite database of document, draft, completed, pending,
 * recipient, template and text-history tables, as an SQLiteOpenHelper that Android calls back on
 * first open or when the stored version is below 14. onCreate issues CREATE TABLE IF NOT EXISTS
 * for every table, so onUpgrade also reuses it to add missing tables without touching existing
 * ones. onUpgrade first rebuilds the draft table if it lacks draft_sync_status. Then, inside one
 * transaction, it applies each version step above the old version: it copies legacy rows into the
 * split tables, adds columns and creates template tables, and finally drops the legacy table.
 * Every column-adding helper consults isColumnMissing first, so an ALTER runs only when the column
 * is absent.
 */
package com.zalvetra.zenvirel.data.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Opens "ZenviRel.db" at schema version 14. onCreate builds the full current schema for new
 * installs, and onUpgrade brings older databases forward step by step.
 */
public class DataStorageHelper extends SQLiteOpenHelper {

    /**
     * Kept only so onUpgrade can reach the default SharedPreferences during the pre-9 migration.
     */
    private final Context mContext;

    public DataStorageHelper(Context context) {
        // Passing a null factory gives default cursors; a database stored at any version below 14
        // makes the framework call onUpgrade with that old number.
        super(context, "ZenviRel.db", null, 14);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DataStorageHelper", "onCreate called");
        // Table containing the latest information about each document
        db.execSQL("CREATE TABLE IF NOT EXISTS zenvirel_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "doc_file_id varchar(100), doc_source_file_id varchar(100), doc_file_name varchar(100),"
                + " doc_sign_status boolean, doc_upload_status boolean, doc_page_count varchar(20), doc_owner varchar(100),"
                + " file_created_time varchar(100), doc_file_size varchar(100), file_modified_time varchar(100),"
                + " file_modified_pst_time varchar(100), draft_status varchar(100), doc_type varchar(10));");

        // The UNIQUE constraint on text means inserting the same text twice fails on the
        // constraint instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS zenvirel_text_history("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "text TEXT UNIQUE NOT NULL , "
                + "useremail TEXT NOT NULL );");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_original_document ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_draft_document ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), file_modified_pst_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), draft_sync_status varchar(100), doc_source_file_id varchar(100), parent_file_id varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_completed_document ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), checksum varchar(100), pending_source_file_id varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); ");

        // Unlike the other tables, _id here is a varchar with no AUTOINCREMENT, so callers must
        // supply the key; zenvirel_recipient_document links to it through pending_file_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_pending_document ( _id varchar(100) PRIMARY"
                + " KEY NOT NULL,doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), is_ordered varchar(2), is_in_person varchar(2), has_markers varchar(2), " +
                "owner_email varchar(100), owner_first_name varchar(100), owner_last_name varchar(100), owner_company varchar(100), owner_logo varchar(100), " +
                "next_recipient_id varchar(100), pending_status varchar(100), doc_owner varchar(100)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_recipient_document ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,created_time varchar(100), pending_file_id varchar(100), recipient_first_name varchar(100), " +
                "recipient_last_name varchar(100), modified_time varchar(100), order_id varchar(20), signed_status varchar(50)," +
                " recipient_set_id varchar(100), recipient_id varchar(20), recipient_user_id varchar(50), " +
                "recipient_email varchar(100),  FOREIGN KEY (pending_file_id) REFERENCES zenvirel_pending_document (_id)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_document ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), doc_type varchar(100), file_created_time varchar(100), doc_file_size varchar(100), " +
                "doc_page_count varchar(100), doc_owner varchar(100), is_ordered integer, is_owned integer, is_public integer, is_shared integer, link varchar(100), " +
                "message varchar(100), file_modified_time varchar(100), doc_file_name varchar(100), hash varchar(100)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_field ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,field_id varchar(100), template_id varchar(100), date_format varchar(100), " +
                "is_required integer, role_id varchar(100), sub_type varchar(20), type varchar(20),  FOREIGN KEY (template_id) " +
                "REFERENCES zenvirel_template_document (_id)); ");

        db.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_role ( _id integer PRIMARY"
                + " KEY AUTOINCREMENT NOT NULL,role_id varchar(100), template_id varchar(100), role_color varchar(100), role_name integer,  " +
                "FOREIGN KEY (template_id) REFERENCES zenvirel_template_document (_id)); ");

        Log.d("", "Created the DB tables");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The old and new version numbers logged here decide which of the cascading steps below
        // run.
        Log.d("DataStorageHelper", "Database Old Version: " + oldVersion + ", Database New Version: " + newVersion);
        if (isColumnMissing(sqLiteDatabase,
                "zenvirel_draft_document",
                "draft_sync_status")) {
            updateDraftTable(sqLiteDatabase);
        }

        // Controls whether the legacy zenvirel_document table is dropped in finally. It is set
        // only after a step has marked the transaction successful.
        boolean sign_transaction_successful = false;

        try {
            // Everything up to endTransaction in the finally block belongs to this transaction,
            // including the legacy table drop.
            sqLiteDatabase.beginTransaction();
            // Upgrade steps cascade: every step newer than the old version is applied in order.
            if (newVersion > oldVersion) {
                // Before version 9 everything lived in zenvirel_document. onCreate adds the split
                // tables without touching existing ones, because every statement uses IF NOT
                // EXISTS.
                if (oldVersion < 9) {
                    // Besides the split tables, this also issues CREATE for zenvirel_document,
                    // which is a no-op because that legacy table already holds the rows being
                    // migrated.
                    onCreate(sqLiteDatabase);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // With no stored session user this falls back to the empty string, which skips
                    // the row copy below while the legacy table is still dropped at the end.
                    String sessionUserId = prefs.getString("SessionUser", "");
                    // The flag is written as soon as this step starts, whether or not a session
                    // user exists and independently of how the database transaction ends.
                    prefs.edit().putBoolean("is_db_migrated", true).apply();
                    if (!sessionUserId.equals("")) {
                        ContentValues contentValues;
                        String[] args = {sessionUserId};
                        // Only rows owned by the session user are read; rows owned by anyone else
                        // are not copied before the legacy table is dropped.
                        Cursor originalDocumentsCursor = sqLiteDatabase.query("zenvirel_document", null,
                                "doc_owner = ?", args, null, null, null);
                        try {
                        if (originalDocumentsCursor != null) {

                            while (originalDocumentsCursor.moveToNext()) {
                                String docfileName = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("doc_file_name"));
                                String docFileId = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("doc_file_id"));
                                String fileModifiedTime = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("file_modified_time"));
                                String filecreated_time = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("file_created_time"));
                                String fileType = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("doc_type"));
                                String fileDraftStatus = originalDocumentsCursor
                                        .getString(originalDocumentsCursor
                                                .getColumnIndex("draft_status"));
                                String original_file_id = originalDocumentsCursor
                                        .getString(originalDocumentsCursor.getColumnIndex("doc_source_file_id"));
                                contentValues = new ContentValues();
                                contentValues.put("doc_file_id", docFileId);
                                contentValues.put("doc_file_name", docfileName);
                                contentValues.put("file_created_time", filecreated_time);
                                contentValues.put("file_modified_time", fileModifiedTime);
                                contentValues.put("doc_type", fileType);
                                contentValues.put("doc_owner", sessionUserId);
                                // Only doc_type "0" rows go to the original table and "2" rows to
                                // the draft table. A row with any other type, for example "1",
                                // matches no case and is not copied anywhere.
                                switch (fileType) {
                                    case "0":
                                        sqLiteDatabase.insert("zenvirel_original_document", null, contentValues);
                                        break;
                                    case "2":
                                        // The legacy draft_status value is carried into the
                                        // renamed draft_sync_status column, together with the
                                        // source file id.
                                        contentValues.put("draft_sync_status", fileDraftStatus);
                                        contentValues.put("doc_source_file_id", original_file_id);
                                        sqLiteDatabase.insert("zenvirel_draft_document", null, contentValues);
                                        break;
                                }
                            }
                        }
                        } finally {
                            if (originalDocumentsCursor != null)
                                originalDocumentsCursor.close();
                        }
                    }
                    // This marks the transaction successful as soon as the pre-9 copy completes;
                    // the flag set next stops the final step from marking it a second time.
                    sqLiteDatabase.setTransactionSuccessful();
                    sign_transaction_successful = true;
                }
                // Uses <= rather than <, so databases at version 9 or 10 also get the pending and
                // recipient columns. When the pre-9 step has just created these tables with the
                // full schema, the column checks find nothing to add.
                if (oldVersion <= 10) {
                    recreatePendingTable(sqLiteDatabase);
                    recreateRecipientTable(sqLiteDatabase);
                }
                // These statements repeat the onCreate DDL for the three template tables. For
                // databases that already ran onCreate in the pre-9 step, IF NOT EXISTS makes them
                // no-ops.
                if (oldVersion < 12) {
                    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_document ( _id integer PRIMARY"
                            + " KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), doc_type varchar(100), file_created_time varchar(100), doc_file_size varchar(100), " +
                            "doc_page_count varchar(100), doc_owner varchar(100), is_ordered integer, is_owned integer, is_public integer, is_shared integer, link varchar(100), " +
                            "message varchar(100), file_modified_time varchar(100), doc_file_name varchar(100), hash varchar(100)); ");

                    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_field ( _id integer PRIMARY"
                            + " KEY AUTOINCREMENT NOT NULL,field_id varchar(100), template_id varchar(100), date_format varchar(100), " +
                            "is_required integer, role_id varchar(100), sub_type varchar(20), type varchar(20),  FOREIGN KEY (template_id) " +
                            "REFERENCES zenvirel_template_document (_id)); ");

                    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS  zenvirel_template_role ( _id integer PRIMARY"
                            + " KEY AUTOINCREMENT NOT NULL,role_id varchar(100), template_id varchar(100), role_color varchar(100), role_name integer,  " +
                            "FOREIGN KEY (template_id) REFERENCES zenvirel_template_document (_id)); ");
                }
                if (oldVersion < 13) {
                    // Adds the hash column only when an existing template table lacks it. This
                    // helper has no catch, so a failure here reaches the outer catch and rolls the
                    // whole upgrade back.
                    recreateTemplateTable(sqLiteDatabase);
                }

                if (oldVersion < 14) {
                    recreatePendingTableWithInPerson(sqLiteDatabase);
                }

                // Example for an upgrade from 10 to 14: the pre-9 step is skipped, so the flag is
                // still false here and this is the only call that marks the transaction
                // successful.
                if (!sign_transaction_successful)
                    sqLiteDatabase.setTransactionSuccessful();
                sign_transaction_successful = true;
            }
        } catch (Exception exception) {
            // Upgrade failures are rethrown; the legacy table is dropped only if migration succeeded
            sign_transaction_successful = false;
            throw exception;
        } finally {
            if (sign_transaction_successful) {
                // The drop runs before endTransaction, so it commits or rolls back together with
                // the migration steps.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS zenvirel_document");
            }
            // This commits the work only if setTransactionSuccessful was called above; otherwise
            // every statement since beginTransaction is rolled back.
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Existing rows get NULL for the added hash column.
     */
    private void recreateTemplateTable(SQLiteDatabase sqLiteDatabase) {
        if (isColumnMissing(sqLiteDatabase,
                "zenvirel_template_document",
                "hash")) {

            String alter = "ALTER TABLE zenvirel_template_document ADD COLUMN hash TEXT DEFAULT NULL;";
            sqLiteDatabase.execSQL(alter);
        }
    }

    /**
     * Existing pending rows get '0' for is_in_person. Any exception, including a missing table, is
     * only logged, so the upgrade carries on and can still commit.
     */
    private void recreatePendingTableWithInPerson(SQLiteDatabase sqLiteDatabase) {
        try {

            if (isColumnMissing(sqLiteDatabase,
                    "zenvirel_pending_document",
                    "is_in_person")) {
                String alter = "ALTER TABLE zenvirel_pending_document ADD COLUMN is_in_person TEXT DEFAULT '0';";
                sqLiteDatabase.execSQL(alter);

            }

        } catch (Exception e) {
            Log.d("DataStorageHelper", "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Both columns are checked and added independently, and existing rows receive '1' for each. An
     * exception from either check or ALTER is logged and skips any remaining step in this method
     * without failing the upgrade.
     */
    private void recreatePendingTable(SQLiteDatabase sqLiteDatabase) {
        try {

            if (isColumnMissing(sqLiteDatabase,
                    "zenvirel_pending_document",
                    "is_ordered")) {
                String alter = "ALTER TABLE zenvirel_pending_document ADD COLUMN is_ordered TEXT DEFAULT '1';";
                sqLiteDatabase.execSQL(alter);

            }

            if (isColumnMissing(sqLiteDatabase,
                    "zenvirel_pending_document",
                    "has_markers")) {
                String alter = "ALTER TABLE zenvirel_pending_document ADD COLUMN has_markers TEXT DEFAULT '1';";
                sqLiteDatabase.execSQL(alter);
            }
        } catch (Exception e) {
            Log.d("DataStorageHelper", "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Existing recipient rows get '0' for recipient_user_id. Failures are logged and swallowed,
     * like the pending-table helpers.
     */
    private void recreateRecipientTable(SQLiteDatabase sqLiteDatabase) {
        try {

            if (isColumnMissing(sqLiteDatabase,
                    "zenvirel_recipient_document",
                    "recipient_user_id")) {
                String alter = "ALTER TABLE zenvirel_recipient_document ADD COLUMN recipient_user_id TEXT DEFAULT '0';";
                sqLiteDatabase.execSQL(alter);

            }

        } catch (Exception e) {
            Log.d("DataStorageHelper", "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Rebuilds the draft table by rename, create, copy and drop, because SQLite's ALTER TABLE of
     * this era cannot rename a column. The old draft_status values move into draft_sync_status.
     */
    private void updateDraftTable(SQLiteDatabase sqLiteDatabase) {
        String new_draft_document_table = "zenvirel_draft_document";
        String tempTableName = "easy_sign_draft_document_old";
        String draft_document_columns = "";
        String sourceField = "";

        // Only columns that exist in the old table can be copied over
        if (!isColumnMissing(sqLiteDatabase,
                "zenvirel_draft_document",
                "parent_file_id")) {
            // The leading comma lets this fragment be appended directly after the fixed column
            // list in both the INSERT and the SELECT of the copy statement.
            draft_document_columns = ",parent_file_id";
        }

        if (!isColumnMissing(sqLiteDatabase,
                "zenvirel_draft_document",
                "doc_source_file_id")) {
            sourceField = ",doc_source_file_id";
        }
        // Records whether the original table has already been moved aside, so the catch block
        // knows whether there is anything to restore.
        boolean renamed = false;
        try {
            // STEP 1 : Rename the existing old table to temp table.
            String renameCommand =
                    "ALTER TABLE "
                            + new_draft_document_table +
                            " RENAME TO " + tempTableName + ";";
            sqLiteDatabase.execSQL(renameCommand);
            renamed = true;

            // STEP 2 : Create the new table.
            sqLiteDatabase.execSQL("CREATE TABLE " + new_draft_document_table + "(_id INTEGER PRIMARY KEY, doc_file_id TEXT,doc_file_name TEXT,doc_type TEXT,file_created_time TEXT,file_modified_time TEXT,file_modified_pst_time TEXT,doc_file_size TEXT,doc_page_count TEXT,doc_owner TEXT,draft_sync_status TEXT,doc_source_file_id TEXT,parent_file_id TEXT,doc_upload_status TEXT);");

            // STEP 3 : Copy data from temp table to new table
            String copyCommand =
                    "INSERT INTO "
                            + new_draft_document_table + "(doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,doc_owner,draft_sync_status"
                            + sourceField
                            + draft_document_columns + ",doc_upload_status)"
                            + " SELECT doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,doc_owner,draft_status"
                            + sourceField
                            + draft_document_columns + ",doc_upload_status FROM "
                            + tempTableName + ";";
            // The copy fails if the old table lacks any fixed source column, such as draft_status
            // or file_modified_pst_time. Control then passes to the catch, which puts the old
            // table back.
            sqLiteDatabase.execSQL(copyCommand);

            // STEP 4 : Drop the temp table
            String dropCommand = "DROP TABLE " + tempTableName;
            sqLiteDatabase.execSQL(dropCommand);
        } catch (Exception e) {
            // Restores the original table under its old name. Any exception other than those
            // thrown by these two statements is swallowed, so onUpgrade continues either way.
            if (renamed) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + new_draft_document_table);
                sqLiteDatabase.execSQL("ALTER TABLE " + tempTableName + " RENAME TO " + new_draft_document_table);
            }
        }
    }

    /**
     * Check if a column exists in a database table
     *
     * @param db          SQLiteDatabase
     * @param tablename   The name of the table
     * @param columnToAdd The name of the column
     * @return true if the column is missing else false
     */
    private boolean isColumnMissing(SQLiteDatabase db, String tablename, String columnToAdd) {
        Cursor cursor = null;
        boolean isColumnMissing = false;
        int columnIndex = -1;
        Log.d("DataStorageHelper", "Table Name: " + tablename + " ,Column: " + columnToAdd);
        if (tablename.equalsIgnoreCase("zenvirel_draft_document")) {
            cursor = db.rawQuery("PRAGMA table_info(" + tablename + ")", null);
            // PRAGMA table_info returns one row per column, with its name in the "name" column
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                if (columnToAdd.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    columnIndex = cursor.getPosition();
                    break;
                }
            }
            cursor.close();
        } else if (tablename.equalsIgnoreCase("zenvirel_pending_document"))
        {
            // LIMIT 0,1 reads at most one row from offset 0. The cursor's column names exist even
            // when the table is empty, so getColumnIndex returns -1 only when the column is
            // absent.
            String query = "SELECT * FROM " + tablename + " LIMIT 0,1";

            // If the table itself does not exist, rawQuery throws here rather than reporting the
            // column as missing.
            Cursor mCursor = db.rawQuery(query, null);

            columnIndex = mCursor.getColumnIndex(columnToAdd);
            mCursor.close();

        } else if (tablename.equalsIgnoreCase("zenvirel_recipient_document"))
        {
            String query = "SELECT * FROM " + tablename + " LIMIT 0,1";

            Cursor mCursor = db.rawQuery(query, null);

            columnIndex = mCursor.getColumnIndex(columnToAdd);
            mCursor.close();

        } else if (tablename.equalsIgnoreCase("zenvirel_template_document"))
        {
            String query = "SELECT * FROM " + tablename + " LIMIT 0,1";

            Cursor mCursor = db.rawQuery(query, null);

            columnIndex = mCursor.getColumnIndex(columnToAdd);
            mCursor.close();

        } else {
            // Tables not handled here are reported as having the column
            columnIndex = 0;
        }
        isColumnMissing = columnIndex != -1 ? false : true;
        Log.d("DataStorageHelper", "isColumnMissing = " + isColumnMissing);
        return isColumnMissing;
    }
}
