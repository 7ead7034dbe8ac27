/*
 * Upgrades the app's SQLite cache schema one step at a time. Each public dbMigrationForVersionN
 * method wraps a private helper that creates a table, adds a column, or rebuilds tables by
 * creating, copying, dropping and renaming. Before adding a column, the helpers ask
 * isColumnMissing, which reads a table's column names from a query of at most one row, so a rerun
 * does not fail on a column that already exists. dbMigrationBelowVersion9 is the largest step: in
 * one transaction it rebuilds the draft table when needed, creates the baseline tables from the
 * string fields, copies the session user's legacy rows, and then drops the legacy table. The only
 * shared state is the SharedPreferences passed in, which is read for the session user and written
 * with a migration flag.
 */
package com.zalvetra.zenvirel.cache.database

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

/**
 * Custom Migration Class to support custom migrations
 */
class MigrationHelper(private val sharedPref: SharedPreferences) {

    /**
     * Log tag used by every catch block that logs and swallows a failed column change.
     */
    private val TAG = MigrationHelper::class.java.simpleName

    /**
     * Schema of the legacy zenvirel_document table. dbMigrationBelowVersion9 reads its doc_type,
     * draft_status and doc_source_file_id columns and then drops it. Like the other varchar
     * columns here, SQLite gives these columns TEXT affinity and does not enforce the declared
     * length.
     */
    private val DOCUMENT_EDIT_CREATE = "CREATE TABLE IF NOT EXISTS zenvirel_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "doc_file_id varchar(100), doc_source_file_id varchar(100), doc_file_name varchar(100), doc_sign_status boolean, doc_upload_status boolean, doc_page_count varchar(20), doc_owner varchar(100), file_created_time varchar(100), doc_file_size varchar(100), file_modified_time varchar(100), file_modified_pst_time varchar(100), draft_status varchar(100), doc_type varchar(10));"

    /**
     * text is UNIQUE here, so rows copied from a table built by this statement already satisfy the
     * unique index that roomMigration later puts on text.
     */
    private val CREATE_TABLE_TEXT_HISTORY = "CREATE TABLE IF NOT EXISTS zenvirel_text_history" +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "text TEXT UNIQUE NOT NULL , " +
            "useremail TEXT NOT NULL );"

    /**
     * Destination for legacy rows whose doc_type is "0" in dbMigrationBelowVersion9.
     */
    private val ORIGINAL_DOCUMENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_original_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); "


    /**
     * Destination for legacy rows whose doc_type is "2". It carries the draft_sync_status and
     * doc_source_file_id columns that those rows fill in.
     */
    private val DRAFT_DOCUMENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_draft_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), file_modified_pst_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), draft_sync_status varchar(100), doc_source_file_id varchar(100), parent_file_id varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); "


    /**
     * Baseline completed-document schema. It is only created here; no method in this class copies
     * rows into it.
     */
    private val COMPLETED_DOCUMENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_completed_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), checksum varchar(100), pending_source_file_id varchar(100), doc_upload_status varchar(100), doc_owner varchar(100)); "


    /**
     * Unlike the other baseline tables, _id here is a varchar key without AUTOINCREMENT.
     * roomMigration replaces this table with an INTEGER AUTOINCREMENT key.
     */
    private val PENDING_DOCUMENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_pending_document ( _id varchar(100) PRIMARY KEY NOT NULL," +
            "doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), is_ordered varchar(2), is_in_person varchar(2), has_markers varchar(2), owner_email varchar(100), owner_first_name varchar(100), owner_last_name varchar(100), owner_company varchar(100), owner_logo varchar(100), next_recipient_id varchar(100), pending_status varchar(100), doc_owner varchar(100)); "


    /**
     * pending_file_id points at the varchar _id of zenvirel_pending_document. roomMigration
     * recreates it as an INTEGER with ON DELETE CASCADE.
     */
    private val RECIPIENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_recipient_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "file_created_time varchar(100), pending_file_id varchar(100), recipient_first_name varchar(100), recipient_last_name varchar(100), modified_time varchar(100), order_id varchar(20), signed_status varchar(50), recipient_set_id varchar(100), recipient_id varchar(20), recipient_user_id varchar(50), recipient_email varchar(100), " +
            " FOREIGN KEY (pending_file_id) REFERENCES zenvirel_pending_document (_id)); "

    /**
     * Baseline template schema. dbMigrationForVersion12 creates it together with the field and
     * role tables that reference its _id.
     */
    private val TEMPLATE_DOCUMENT_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_template_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "doc_file_id varchar(100), doc_type varchar(100), file_created_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), doc_owner varchar(100), is_ordered integer, is_owned integer, is_public integer, is_shared integer, link varchar(100), message varchar(100), file_modified_time varchar(100), doc_file_name varchar(100), hash varchar(100)); "


    /**
     * template_id references zenvirel_template_document._id, so this table is created after the
     * template table in both createTables and dbMigrationForVersion12.
     */
    private val TEMPLATE_FIELD_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_template_field ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "field_id varchar(100), template_id varchar(100), date_format varchar(100), is_required integer, role_id varchar(100), sub_type varchar(20), type varchar(20), " +
            " FOREIGN KEY (template_id) REFERENCES zenvirel_template_document (_id)); "


    /**
     * role_name is declared integer here but TEXT in the table that roomMigration recreates. With
     * SQLite affinity, a text value stored here stays text.
     */
    private val TEMPLATE_ROLE_CREATE = "CREATE TABLE IF NOT EXISTS  zenvirel_template_role ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "role_id varchar(100), template_id varchar(100), role_color varchar(100), role_name integer, " +
            " FOREIGN KEY (template_id) REFERENCES zenvirel_template_document (_id)); "

    /**
     * this method will create new tables on upgrade only.
     */
    private fun createTables(db: SupportSQLiteDatabase) {
        // Every statement uses IF NOT EXISTS, so tables that already exist keep their current
        // schema and rows. The document table comes before the tables whose foreign keys reference
        // it.
        db.run {
            execSQL(DOCUMENT_EDIT_CREATE)
            execSQL(CREATE_TABLE_TEXT_HISTORY)
            execSQL(ORIGINAL_DOCUMENT_CREATE)
            execSQL(DRAFT_DOCUMENT_CREATE)
            execSQL(COMPLETED_DOCUMENT_CREATE)
            execSQL(PENDING_DOCUMENT_CREATE)
            execSQL(RECIPIENT_CREATE)
            execSQL(TEMPLATE_DOCUMENT_CREATE)
            execSQL(TEMPLATE_FIELD_CREATE)
            execSQL(TEMPLATE_ROLE_CREATE)
        }
    }

    /**
     * Adds the public_link column to the pending table when it is absent.
     */
    fun dbMigrationForVersion21(db: SupportSQLiteDatabase) {
        addPublicLinkColumnInPendingTable(db)
    }

    /**
     * Creates the dismissed-banner table and its unique banner_id index.
     */
    fun dbMigrationForVersion20(db: SupportSQLiteDatabase) {
        createDismissBannerTable(db)
    }

    /**
     * Creates the search-history table and its unique text index.
     */
    fun dbMigrationForVersion19(db: SupportSQLiteDatabase) {
        createSearchHistoryTable(db)
    }

    /**
     * Adds the is_envelope and envelope_size columns to the pending table when is_envelope is
     * absent.
     */
    fun dbMigrationForVersion18(db: SupportSQLiteDatabase) {
        recreatePendingTableForEnvelope(db)
    }

    /**
     * Creates the contacts table and its unique email index.
     */
    fun dbMigrationForVersion17(db: SupportSQLiteDatabase) {
        createContactsTable(db)
    }

    /**
     * Runs the same rebuild as version 15. Repeating it drops and recreates the pending, recipient
     * and template tables again, and re-copies text history and drafts.
     */
    fun dbMigrationForVersion16(db: SupportSQLiteDatabase) {
        roomMigration(db)
    }

    /**
     * Rebuilds tables into the schema that the Room-based database expects; see roomMigration.
     */
    fun dbMigrationForVersion15(db: SupportSQLiteDatabase) {
        roomMigration(db)
    }

    /**
     * Adds the is_in_person column to the pending table with a default of '0'.
     */
    fun dbMigrationForVersion14(db: SupportSQLiteDatabase) {
        recreatePendingTableWithInPerson(db)
    }

    /**
     * Adds a nullable hash column to the template table. Any failure here propagates, because
     * recreateTemplateTable has no catch.
     */
    fun dbMigrationForVersion13(db: SupportSQLiteDatabase) {
        recreateTemplateTable(db)
    }

    /**
     * Creates the three template tables with IF NOT EXISTS, in foreign-key order. If they already
     * exist, nothing changes.
     */
    fun dbMigrationForVersion12(db: SupportSQLiteDatabase) {
        db.run {
            execSQL(TEMPLATE_DOCUMENT_CREATE)
            execSQL(TEMPLATE_FIELD_CREATE)
            execSQL(TEMPLATE_ROLE_CREATE)
        }
    }

    /**
     * Two independent column checks: is_ordered and has_markers on the pending table, then
     * recipient_user_id on the recipient table. Each helper logs and swallows its own failure.
     */
    fun dbMigrationForVersion11(db: SupportSQLiteDatabase) {
        recreatePendingTable(db)
        recreateRecipientTable(db)
    }

    /**
     * Moves the session user's documents from the legacy zenvirel_document table
     * into the original and draft tables, then drops the legacy table.
     */
    fun dbMigrationBelowVersion9(db: SupportSQLiteDatabase) {
        // The draft rebuild, the table creation and the row copies share this transaction, so a
        // rethrown failure rolls back all of them together.
        db.beginTransaction()
        try {
            // Runs before createTables, so zenvirel_draft_document must already exist. If it does
            // not, the column query throws and the catch below ends the transaction and rethrows.
            updateDraftIfColumnMissing(db)
            createTables(db)
            // apply() writes the flag asynchronously through SharedPreferences, outside the SQLite
            // transaction, so a rollback here does not clear it.
            sharedPref.edit().putBoolean("is_db_migrated", true).apply()
            // A missing key and a null value both become "", which skips the copy below.
            val userName: String = sharedPref.getString("SessionUser", "") ?: ""
            // With no session user nothing is copied, but the method still goes on to drop
            // zenvirel_document.
            if (userName != "") {
                // The query selects all columns of the legacy table for rows owned by the session
                // user, with the name passed as a bound argument.
                val query: SupportSQLiteQuery = SupportSQLiteQueryBuilder.builder("zenvirel_document")
                        .selection("doc_owner = ?", arrayOf(userName))
                        .create()
                val cursor = db.query(query)
                cursor?.let {
                    while (it.moveToNext()) {
                        // getColumnIndex looks up each index by name, so the order of columns in
                        // the legacy table does not matter.
                        val docFileName = it.getString(it.getColumnIndex("doc_file_name"))
                        val docFileId = it.getString(it.getColumnIndex("doc_file_id"))
                        val fileModifiedTime = it.getString(it.getColumnIndex("file_modified_time"))
                        val fileCreatedTime = it.getString(it.getColumnIndex("file_created_time"))
                        val docType = it.getString(it.getColumnIndex("doc_type"))
                        val draftSyncStatus = it.getString(it.getColumnIndex("draft_status"))
                        val docSourceFileId = it.getString(it.getColumnIndex("doc_source_file_id"))
                        // Both destinations share these six values. Only drafts get the two extra
                        // columns added below.
                        val values = ContentValues()
                        values.put("doc_file_id", docFileId)
                        values.put("doc_file_name", docFileName)
                        values.put("file_created_time", fileCreatedTime)
                        values.put("file_modified_time", fileModifiedTime)
                        values.put("doc_type", docType)
                        values.put("doc_owner", userName)
                        // Only doc_type "0" rows (to zenvirel_original_document) and "2" rows (to
                        // zenvirel_draft_document) are copied; rows of any other type are not
                        // carried over before the legacy table is dropped.
                        when (docType) {
                            "0" -> {
                                // CONFLICT_REPLACE replaces any existing row that clashes with a
                                // uniqueness constraint instead of failing the insert. On this
                                // table only _id is a key, and _id is not set in values, so each
                                // row gets a new id.
                                db.insert("zenvirel_original_document", SQLiteDatabase.CONFLICT_REPLACE, values)
                            }
                            "2" -> {
                                // The legacy draft_status value moves into the differently named
                                // draft_sync_status column.
                                values.put("draft_sync_status", draftSyncStatus)
                                values.put("doc_source_file_id", docSourceFileId)
                                db.insert("zenvirel_draft_document", SQLiteDatabase.CONFLICT_REPLACE, values)
                            }
                        }
                    }
                }
                // The cursor is closed only after the loop. An exception inside the loop leaves
                // through the catch without reaching this line.
                cursor?.close()
            }
            // Marks the transaction successful, so the endTransaction after the DROP commits the
            // work instead of rolling it back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // An Exception skips setTransactionSuccessful and the DROP, so zenvirel_document is
            // left in place, and is rethrown so the migration fails instead of passing as done.
            db.endTransaction()
            throw e
        } catch (e: Throwable) {
            db.endTransaction()
            throw e
        }
        //now delete the old table after data migration
        db.execSQL("DROP TABLE IF EXISTS zenvirel_document")
        // Commits the copied rows, the created tables and the DROP above as one unit.
        db.endTransaction()
    }

    /**
     * Method to check for public_link column in pending table.
     * If missing then it add the new column.
     * Else will skip the execution.
     * @param database db Object
     */
    private fun addPublicLinkColumnInPendingTable(database: SupportSQLiteDatabase) {
        // Exceptions are logged and swallowed, so a failed ALTER leaves the column missing while
        // the migration still counts as done.
        try {
            if (isColumnMissing(database, "zenvirel_pending_document", "public_link")) {
                // SQLite only allows ADD COLUMN with NOT NULL when a non-null default is given.
                // Existing rows get public_link = 0.
                database.execSQL("ALTER TABLE zenvirel_pending_document" +
                        " ADD COLUMN public_link INTEGER NOT NULL DEFAULT 0;")
            }
        } catch (e: Exception) {
            Log.d(TAG, "Adding Public Link Column to Pending Table...Exception: ${e.localizedMessage}")
        }
    }

    /**
     * Creates a new, empty contacts table. The email index has no IF NOT EXISTS, so this step
     * expects the index not to exist yet and fails if it does.
     */
    private fun createContactsTable(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_contacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `doc_owner` TEXT)")
            execSQL("CREATE UNIQUE INDEX `index_zenvirel_contacts_email` ON `zenvirel_contacts` (`email`)")
        }
    }

    /**
     * Creates a new, empty search-history table with the same three columns as text history. The
     * unique index on text has no IF NOT EXISTS, so it must not exist beforehand.
     */
    private fun createSearchHistoryTable(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)")
            execSQL("CREATE UNIQUE INDEX `index_zenvirel_search_history_text` ON `zenvirel_search_history` (`text`)")
        }
    }

    /**
     * Creates a table that stores one row per dismissed banner_id. The unique index rejects a
     * second row with the same banner_id.
     */
    private fun createDismissBannerTable(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_dismissed_banner` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL)")
            execSQL("CREATE UNIQUE INDEX `index_zenvirel_dismissed_banner_banner_id` ON `zenvirel_dismissed_banner` (`banner_id`)")
        }
    }

    /** This method will migrate Old-DB to Room-DB.
     *
     */
    private fun roomMigration(database: SupportSQLiteDatabase) {
        // The pending, recipient and template tables are dropped without copying their rows, so
        // they come back empty. Each child table is dropped before the parent its foreign key
        // references.
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_recipient_document`")
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_pending_document`")
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_template_field`")
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_template_role`")
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_template_document`")
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_template_document`")
        // Recreates each dropped table with INTEGER keys and ON DELETE CASCADE foreign keys.
        // Parents are created before children: pending before recipient, and template document
        // before field and role.
        database.run {
            // Create table zenvirel_pending_document
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_pending_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT)")
            // Create table zenvirel_recipient_document
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_pending_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // Create table zenvirel_template_document
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` INTEGER, `is_owned` INTEGER, `is_public` INTEGER, `is_shared` INTEGER, `link` TEXT, `message` TEXT, `hash` TEXT, `doc_owner` TEXT)")
            // Create table zenvirel_template_field
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `field_id` TEXT, `template_id` INTEGER, `date_format` TEXT, `is_required` INTEGER, `role_id` TEXT, `type` TEXT, `sub_type` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // Create table zenvirel_template_role
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_role` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role_id` TEXT, `template_id` INTEGER, `role_color` TEXT, `role_name` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }

        //#zenvirel_text_history Migration script
        database.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_text_history_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)") // Create new table
        // Copies _id explicitly, so existing text-history rows keep their ids. The old table must
        // exist, or this INSERT throws.
        database.execSQL("INSERT INTO zenvirel_text_history_new (_id, text, useremail) SELECT _id, text, useremail FROM zenvirel_text_history") // Copy data from old table to the new table
        // Dropping the old table also drops its indexes. That is why the CREATE UNIQUE INDEX below
        // does not clash on a second run of this method.
        database.execSQL("DROP TABLE IF EXISTS `zenvirel_text_history`") // Drop the old table
        // The copy, drop and rename sequence rebuilds the table under its original name with the
        // new definition.
        database.execSQL("ALTER TABLE zenvirel_text_history_new RENAME TO zenvirel_text_history") // Rename the new table to the old table name
        // Created after the copy. A duplicate text among the copied rows would make this statement
        // throw.
        database.execSQL("CREATE UNIQUE INDEX `index_zenvirel_text_history_text` ON `zenvirel_text_history` (`text`)") //Add unique constraints for text
        //#zenvirel_text_history Migration script over

        //#zenvirel_draft_document Migration script
        database.run {
            // The new draft schema matches the table built by updateDraftTable, but it adds
            // AUTOINCREMENT to _id and moves doc_owner to the end.
            execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_draft_document_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `file_modified_pst_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `draft_sync_status` TEXT, `doc_source_file_id` TEXT, `parent_file_id` TEXT, `doc_upload_status` TEXT, `doc_owner` TEXT)") // Create new table
        }

        database.run {
            // _id is not in the column lists, so every copied draft gets a new AUTOINCREMENT id.
            // All thirteen named columns must exist in the old table, or the INSERT throws.
            execSQL("INSERT INTO zenvirel_draft_document_new (doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,draft_sync_status,doc_source_file_id,parent_file_id,doc_upload_status,doc_owner) SELECT doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,draft_sync_status,doc_source_file_id,parent_file_id,doc_upload_status,doc_owner FROM zenvirel_draft_document") // Copy data from old table to the new table
            execSQL("DROP TABLE IF EXISTS `zenvirel_draft_document`") // Drop the old table
            // Renaming the copy to the old name leaves zenvirel_draft_document with the new schema
            // and the copied rows.
            execSQL("ALTER TABLE zenvirel_draft_document_new RENAME TO zenvirel_draft_document") // Rename the new table to the old table name
        }
        //#zenvirel_draft_document Migration script over
    }

    /**
     * Adds each column only when it is absent, so the method can run on a table that already has
     * one or both of them. If the first ALTER throws, the second check is skipped and the
     * exception is only logged.
     */
    private fun recreatePendingTable(database: SupportSQLiteDatabase) {
        try {
            if (isColumnMissing(database, "zenvirel_pending_document", "is_ordered")) {
                // Existing rows get is_ordered = '1' from the default, stored as text.
                database.execSQL("ALTER TABLE " + "zenvirel_pending_document" +
                        " ADD COLUMN " + "is_ordered" + " TEXT DEFAULT '1';")
            }
            if (isColumnMissing(database, "zenvirel_pending_document", "has_markers")) {
                // Existing rows get has_markers = '1', also stored as text.
                database.execSQL("ALTER TABLE " + "zenvirel_pending_document" +
                        " ADD COLUMN " + "has_markers" + " TEXT DEFAULT '1';")
            }
        } catch (e: Exception) {
            Log.d(TAG, "Recreating pending Table...Exception: ${e.localizedMessage}")
        }
    }

    /**
     * Existing pending rows read is_in_person as '0' after the column is added. Failures are
     * logged and swallowed.
     */
    private fun recreatePendingTableWithInPerson(database: SupportSQLiteDatabase) {
        try {
            if (isColumnMissing(database, "zenvirel_pending_document", "is_in_person"))
                database.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN is_in_person TEXT DEFAULT '0';")
        } catch (e: Exception) {
            Log.d(TAG, "Recreating pending Table...Exception: ${e.localizedMessage}")
        }

    }

    /**
     * No try/catch here, unlike the other column helpers. A query or ALTER failure propagates to
     * the caller of dbMigrationForVersion13.
     */
    private fun recreateTemplateTable(database: SupportSQLiteDatabase) {
        if (isColumnMissing(database, "zenvirel_template_document", "hash"))
            database.execSQL("ALTER TABLE zenvirel_template_document ADD COLUMN hash TEXT DEFAULT NULL;")
    }

    /**
     * Existing recipient rows get recipient_user_id = '0'. Failures are logged and swallowed.
     */
    private fun recreateRecipientTable(database: SupportSQLiteDatabase) {
        try {
            if (isColumnMissing(database, "zenvirel_recipient_document", "recipient_user_id"))
                database.execSQL("ALTER TABLE " + "zenvirel_recipient_document" +
                        " ADD COLUMN " + "recipient_user_id" + " TEXT DEFAULT '0';")
        } catch (e: Exception) {
            Log.d(TAG, "Recreating pending Table...Exception: ${e.localizedMessage}")
        }
    }

    /**
     * The rebuild runs only when the draft table lacks draft_sync_status, which is the column that
     * replaces draft_status.
     */
    private fun updateDraftIfColumnMissing(database: SupportSQLiteDatabase) {
        if (isColumnMissing(database, "zenvirel_draft_document", "draft_sync_status")) {
            updateDraftTable(database)
        }
    }

    @SuppressLint("SQLiteString")
    private fun updateDraftTable(db: SupportSQLiteDatabase) {
        // Holding name for the current draft table while the replacement is built and filled. It
        // is removed on success and renamed back on failure.
        val oldTableName = "easy_sign_draft_document_old"
        val columnString: String
        var sourceFileId = ""
        var parentFileId = ""
        // Optional columns are copied only if the current table has them. For example, with both
        // present, columnString is ",doc_source_file_id,parent_file_id"; with neither present, it
        // is "".
        if (!isColumnMissing(db, "zenvirel_draft_document", "parent_file_id")) {
            parentFileId = ",parent_file_id"
        }
        if (!isColumnMissing(db, "zenvirel_draft_document", "doc_source_file_id")) {
            sourceFileId = ",doc_source_file_id"
        }
        // columnString is appended to both the INSERT column list and the SELECT list, in the same
        // order, so each copied column lands in the column of the same name.
        columnString = sourceFileId + parentFileId
        var renamed = false
        try {

            // Renaming first keeps the old rows untouched, under the holding name, until the copy
            // has finished.
            db.execSQL("ALTER TABLE " + "zenvirel_draft_document" + " RENAME TO " + oldTableName + ';')
            // Set only after the rename succeeds. It tells the catch whether there is an old table
            // to restore.
            renamed = true
            // _id is INTEGER PRIMARY KEY without AUTOINCREMENT and is not copied, so the rows get
            // new ids. The optional columns always exist here, so they stay null when they were
            // missing before.
            val createNewTable = "CREATE TABLE zenvirel_draft_document(_id INTEGER PRIMARY KEY, doc_file_id TEXT," +
                    "doc_file_name TEXT," +
                    "doc_type TEXT," +
                    "file_created_time TEXT," +
                    "file_modified_time TEXT," +
                    "file_modified_pst_time TEXT," +
                    "doc_file_size TEXT," +
                    "doc_page_count TEXT," +
                    "doc_owner TEXT," +
                    "draft_sync_status TEXT," +
                    "doc_source_file_id TEXT," +
                    "parent_file_id TEXT," +
                    "doc_upload_status TEXT" +
                    ");"

            db.execSQL(createNewTable)
            // The only renamed mapping is draft_status in the old table into draft_sync_status in
            // the new one. Every other column keeps its name.
            val createQuery = ("INSERT INTO zenvirel_draft_document(" +
                    "doc_file_id," +
                    "doc_file_name," +
                    "doc_type," +
                    "file_created_time," +
                    "file_modified_time," +
                    "file_modified_pst_time," +
                    "doc_file_size," +
                    "doc_page_count," +
                    "doc_owner," +
                    "draft_sync_status" +
                    columnString + "," +
                    "doc_upload_status" +
                    ") SELECT " +
                    "doc_file_id," +
                    "doc_file_name," +
                    "doc_type," +
                    "file_created_time," +
                    "file_modified_time," +
                    "file_modified_pst_time," +
                    "doc_file_size," +
                    "doc_page_count," +
                    "doc_owner," +
                    "draft_status" +
                    columnString + "," +
                    "doc_upload_status" +
                    " FROM $oldTableName;")
            db.execSQL(createQuery)

            // The old table is dropped only after the INSERT succeeds, so a failed copy never
            // loses the original rows.
            db.execSQL("DROP TABLE $oldTableName")
        } catch (e: Exception) {
            Log.d(TAG, "Updating draft Table...Exception: ${e.localizedMessage}")
            // Rollback path: drop the partly built table and rename the old one back. An exception
            // thrown inside this block is not caught here.
            if (renamed) {
                db.execSQL("DROP TABLE IF EXISTS zenvirel_draft_document")
                db.execSQL("ALTER TABLE $oldTableName RENAME TO zenvirel_draft_document")
            }
        }
    }


    /**
     * Returns true when the named table has no such column. It reads column names from a query of
     * at most one row, and column metadata is available even when the table is empty. For a table
     * name not listed below it returns false, so callers treat the column as present and skip
     * their ALTER.
     */
    private fun isColumnMissing(database: SupportSQLiteDatabase, table: String, column: String): Boolean {
        var isMissing: Boolean

        when {
            table.equals("zenvirel_draft_document", ignoreCase = true) -> {
                // LIMIT 0,1 means offset 0 and count 1. use closes the cursor even when
                // getColumnIndex throws. If the table does not exist, the query itself throws to
                // the caller.
                val cursor = database.query("SELECT * FROM zenvirel_draft_document LIMIT 0,1")
                isMissing = cursor.use { it.getColumnIndex(column) == -1 }
            }
            table.equals("zenvirel_pending_document", ignoreCase = true) -> {
                val cursor1 = database.query("SELECT * FROM zenvirel_pending_document LIMIT 0,1")
                isMissing = cursor1.use { it.getColumnIndex(column) == -1 }
            }
            table.equals("zenvirel_recipient_document", ignoreCase = true) -> {
                val cursor2 = database.query("SELECT * FROM zenvirel_recipient_document LIMIT 0,1")
                isMissing = cursor2.use { it.getColumnIndex(column) == -1 }
            }
            table.equals("zenvirel_template_document", ignoreCase = true) -> {
                val cursor4 = database.query("SELECT * FROM zenvirel_template_document LIMIT 0,1")
                isMissing = cursor4.use { it.getColumnIndex(column) == -1 }
            }
            else -> isMissing = false
        }

        // Only the four tables matched above can report a missing column. Table names are compared
        // case-insensitively.
        return isMissing
    }

    /**
     * Method to check for is_envelope column in pending table.
     * If missing then it add the new column.
     * Else will skip the execution.
     * @param database db Object
     */
    private fun recreatePendingTableForEnvelope(database: SupportSQLiteDatabase) {
        // Both envelope columns depend on the is_envelope check. If is_envelope exists but
        // envelope_size does not, neither ALTER runs.
        try {
            if (isColumnMissing(database, "zenvirel_pending_document", "is_envelope")) {
                database.execSQL("ALTER TABLE zenvirel_pending_document" +
                        " ADD COLUMN is_envelope INTEGER NOT NULL DEFAULT 0;")
                // If this second ALTER fails, is_envelope stays added without envelope_size, and
                // the exception is only logged. A later run then sees is_envelope and skips both
                // columns.
                database.execSQL("ALTER TABLE zenvirel_pending_document" +
                        " ADD COLUMN envelope_size INTEGER NOT NULL DEFAULT 0;")
            }
        } catch (e: Exception) {
            Log.d(TAG, "Recreating pending Table...Exception: ${e.localizedMessage}")
        }
    }
}
