/*
 * Opens version 5 of "ZenviRel.db" and creates two tables. One is the document table, whose name
 * and columns come from DocumentContract.DocumentEntry. The other is a text history table whose
 * rows hold text and useremail. onUpgrade only reruns onCreate, and because both statements use IF
 * NOT EXISTS, tables that already exist stay as they are, with their rows.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataStorageHelper extends SQLiteOpenHelper {

    public DataStorageHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite does not enforce the varchar lengths. Columns declared boolean get numeric
        // affinity.
        final String CREATE_DOCUMENT_TABLE = "CREATE TABLE IF NOT EXISTS " +
                DocumentContract.DocumentEntry.TABLE_NAME + " (" +
                DocumentContract.DocumentEntry._ID + " integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                DocumentContract.DocumentEntry.COLUMN_DOC_FILE_ID + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_SOURCE_FILE_ID + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_FILE_NAME + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_SIGN_STATUS + " boolean, " +
                DocumentContract.DocumentEntry.COLUMN_DOC_UPLOAD_STATUS + " boolean, " +
                DocumentContract.DocumentEntry.COLUMN_DOC_PAGE_COUNT + " varchar(20), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_OWNER + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_FILE_CREATED_TIME + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_FILE_SIZE + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_FILE_MODIFIED_TIME + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_FILE_MODIFIED_PST_TIME + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_DRAFT_STATUS + " varchar(100), " +
                DocumentContract.DocumentEntry.COLUMN_DOC_TYPE + " varchar(10));";

        // UNIQUE on text alone means the same text cannot be stored twice, even for different
        // useremail values.
        final String CREATE_SIGNATURE_HISTORY = "CREATE TABLE IF NOT EXISTS " +
                "zenvirel_text_history" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "text" + " TEXT UNIQUE NOT NULL , " +
                "useremail" + " TEXT NOT NULL " +
                ");";

        db.execSQL(CREATE_DOCUMENT_TABLE);
        db.execSQL(CREATE_SIGNATURE_HISTORY);

        Log.d("","Created the DB tables");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The old and new version numbers are concatenated with no separator between them.
        Log.d("","Database Old Version: " + oldVersion + "Database New Version: "+  newVersion);
        onCreate(db);

    }

	public static final String DATABASE_NAME = "ZenviRel.db";

    /**
     * Raising this number makes the next open call onUpgrade.
     */
    private static final int DATABASE_VERSION = 5;
}
