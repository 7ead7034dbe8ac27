/*
 * Creates and reshapes the tables of a local SQLite database, one migration step per public
 * method, each run against the SupportSQLiteDatabase the caller passes in. The constructor only
 * stores the preferences and the file helper and builds the first-generation CREATE statements, so
 * no database work happens until a step runs. Most public steps hand off to one private helper,
 * and the column steps call isColumnMissing to decide whether to issue ALTER TABLE. Only the
 * legacy step opens its own transaction; the others run their statements directly, so any
 * transaction around them belongs to the caller. Several steps drop tables or delete rows, so the
 * order in which the caller runs them decides which schema and data remain.
 */
package database.migration;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import app.documents.DocumentFileManager;

import app.prefs.SecurePreferences;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

/**
 * Builds and upgrades the zenvirel SQLite schema. Each public method is one migration step, and
 * most add a column only when it is absent, so they can run again on an already upgraded table.
 */
public final class DatabaseMigrator {

    /**
     * Log tag for the debug messages written when a step catches an exception, set to the class's
     * simple name.
     */
    private final String tag;
    /**
     * The only write to these preferences is the is_db_migrated flag in migrateLegacyDocuments.
     */
    private final SharedPreferences prefs;
    /**
     * Supplies the current user's email, which selects the legacy rows to copy.
     */
    private final SecurePreferences encryptedPrefs;
    /**
     * Used only by migrateLegacyFileIds, which calls clearAllDocuments before it empties the
     * document tables.
     */
    private final DocumentFileManager fileHelper;

    /**
     * First-generation table statements, built once in the constructor and run by createAllTables;
     * the three template statements are also run by createTemplateTables. Each uses CREATE TABLE
     * IF NOT EXISTS, so running one against an existing table leaves its columns and rows as they
     * are.
     */
    private final String createDocumentTableSql;
    private final String createTextHistoryTableSql;
    private final String createOriginalDocumentTableSql;
    private final String createDraftDocumentTableSql;
    private final String createCompletedDocumentTableSql;
    private final String createPendingDocumentTableSql;
    private final String createRecipientDocumentTableSql;
    private final String createTemplateDocumentTableSql;
    private final String createTemplateFieldTableSql;
    private final String createTemplateRoleTableSql;

    /**
     * Only stores its arguments and builds the SQL strings; the preferences, the file helper and
     * the database are not touched until a migration step is called.
     */
    public DatabaseMigrator(SharedPreferences sharedPref,
                            SecurePreferences encryptedSharedPref,
                            DocumentFileManager fileHelper) {
        this.prefs = sharedPref;
        this.encryptedPrefs = encryptedSharedPref;
        this.fileHelper = fileHelper;
        this.tag = DatabaseMigrator.class.getSimpleName();

        // Legacy table that migrateLegacyDocuments reads and then drops; its doc_type and
        // draft_status columns decide where each row is copied.
        this.createDocumentTableSql = "CREATE TABLE IF NOT EXISTS zenvirel_document (" +
                "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "doc_file_id varchar(100), doc_source_file_id varchar(100), " +
                "doc_file_name varchar(100), doc_sign_status boolean, " +
                "doc_upload_status boolean, doc_page_count varchar(20), " +
                "doc_owner varchar(100), file_created_time varchar(100), " +
                "doc_file_size varchar(100), file_modified_time varchar(100), " +
                "file_modified_pst_time varchar(100), draft_status varchar(100), " +
                "doc_type varchar(10));";

        // The UNIQUE constraint covers text alone, so the same text cannot be stored twice even
        // under two different useremail values.
        this.createTextHistoryTableSql = "CREATE TABLE IF NOT EXISTS " +
                "zenvirel_text_history" +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "text TEXT UNIQUE NOT NULL , " +
                "useremail TEXT NOT NULL );";

        // Target of legacy rows whose doc_type is "0"; it has no draft or sync columns.
        this.createOriginalDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_original_document " +
                "( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), " +
                "doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), doc_file_size varchar(100), " +
                "doc_page_count varchar(100), doc_upload_status varchar(100), " +
                "doc_owner varchar(100)); ";

        // Target of legacy rows whose doc_type is "2". It already holds draft_sync_status, so
        // migrateDraftDocumentIfNeeded leaves a table created from this statement alone.
        this.createDraftDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_draft_document " +
                "( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,doc_file_id varchar(100), " +
                "doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), file_modified_pst_time varchar(100), doc_file_size varchar(100), " +
                "doc_page_count varchar(100), draft_sync_status varchar(100), " +
                "doc_source_file_id varchar(100), parent_file_id varchar(100), " +
                "doc_upload_status varchar(100), doc_owner varchar(100)); ";

        // First-generation completed table; migrateSigningTables later drops it and its rows in
        // favour of zenvirel_completed_document_V2.
        this.createCompletedDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_completed_document " +
                "( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), " +
                "file_created_time varchar(100), file_modified_time varchar(100), doc_file_size varchar(100), " +
                "doc_page_count varchar(100), checksum varchar(100), pending_source_file_id varchar(100), " +
                "doc_upload_status varchar(100), doc_owner varchar(100)); ";

        // Unlike the other tables, _id here is varchar with no AUTOINCREMENT, so each row needs
        // its own _id. The pending_file_id column of zenvirel_recipient_document references this
        // text key.
        this.createPendingDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_pending_document ( _id varchar(100) PRIMARY KEY NOT NULL,doc_file_id varchar(100), " +
                "doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "file_modified_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), " +
                "is_ordered varchar(2), is_in_person varchar(2), has_markers varchar(2), " +
                "owner_email varchar(100), owner_first_name varchar(100), " +
                "owner_last_name varchar(100), owner_company varchar(100), " +
                "owner_logo varchar(100), next_recipient_id varchar(100), " +
                "pending_status varchar(100), doc_owner varchar(100)); ";

        // Already declares recipient_user_id and the two-factor and verification columns, so
        // migrateRecipientUserId and migrateRecipientVerification find them present on a table
        // built from this statement and add nothing.
        this.createRecipientDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_recipient_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,file_created_time varchar(100), " +
                "pending_file_id varchar(100), recipient_first_name varchar(100), recipient_last_name varchar(100), " +
                "modified_time varchar(100), order_id varchar(20), signed_status varchar(50), recipient_set_id varchar(100), " +
                "recipient_id varchar(20), recipient_user_id varchar(50), recipient_email varchar(100), " +
                "two_fa_enabled integer, country_code varchar(50), phone_number varchar(50), " +
                "verification_status varchar(100), verification_time varchar(100),  " +
                "FOREIGN KEY (pending_file_id) REFERENCES zenvirel_pending_document (_id)); ";

        // Already declares hash, so migrateTemplateHash does nothing on a table built from this
        // statement; has_radio_buttons is still absent and comes from migrateRadioButtons.
        this.createTemplateDocumentTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_template_document ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "doc_file_id varchar(100), doc_type varchar(100), file_created_time varchar(100), " +
                "doc_file_size varchar(100), doc_page_count varchar(100), doc_owner varchar(100), " +
                "is_ordered integer, is_owned integer, is_public integer, is_shared integer, " +
                "link varchar(100), message varchar(100), file_modified_time varchar(100), " +
                "doc_file_name varchar(100), hash varchar(100)); ";

        // template_id is declared varchar, yet it references the integer _id of
        // zenvirel_template_document.
        this.createTemplateFieldTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_template_field ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "field_id varchar(100), template_id varchar(100), date_format varchar(100), " +
                "is_required integer, role_id varchar(100), sub_type varchar(20), type varchar(20),  " +
                "FOREIGN KEY (template_id) REFERENCES zenvirel_template_document (_id)); ";

        // role_name is declared integer. Under SQLite type affinity, text that does not look like
        // a number is still stored as text in that column.
        this.createTemplateRoleTableSql = "CREATE TABLE IF NOT EXISTS  " +
                "zenvirel_template_role ( _id integer PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "role_id varchar(100), template_id varchar(100), role_color varchar(100), " +
                "role_name integer,  FOREIGN KEY (template_id) REFERENCES " +
                "zenvirel_template_document (_id)); ";
    }

    // Copies the current user's rows of the legacy zenvirel_document table into the
    // original/draft tables, then drops the legacy table.
    public void migrateLegacyDocuments(SupportSQLiteDatabase db) {
        // Everything up to the DROP runs inside one transaction, so if a copy fails, the tables
        // created here and the rows inserted so far are rolled back together.
        db.beginTransaction();
        try {
            // Runs before createAllTables because CREATE TABLE IF NOT EXISTS would leave an older
            // draft table without draft_sync_status as it is, and the draft inserts below write
            // that column. isColumnMissing queries the table, so if there is no draft table at
            // all, an exception is raised here and goes to the catch below.
            migrateDraftDocumentIfNeeded(db);
            createAllTables(db);
            // apply() saves the flag asynchronously through SharedPreferences, which sits outside
            // the database transaction, so a later rollback does not clear it.
            prefs.edit().putBoolean("is_db_migrated", true).apply();
            String email = encryptedPrefs.getUserEmail();
            // A null email is treated like an empty one. The copy is skipped, but the transaction
            // still succeeds and the legacy table is still dropped, so none of its rows are
            // carried over.
            if (email == null) email = "";
            if (!email.equals("")) {
                // Selects only rows whose doc_owner equals the user's email, bound as a parameter.
                // Rows of other owners are never copied and disappear when the table is dropped.
                SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder("zenvirel_document").selection("doc_owner = ?", new String[]{email});
                Cursor c = db.query(query.create());
                // A null cursor just skips the loop; the transaction still succeeds.
                if (c != null) {
                    while (c.moveToNext()) {
                        // Columns are looked up by name for every row, so the position of a column
                        // in the legacy table does not matter.
                        String fileName = c.getString(c.getColumnIndex("doc_file_name"));
                        String fileID = c.getString(c.getColumnIndex("doc_file_id"));
                        String modTime = c.getString(c.getColumnIndex("file_modified_time"));
                        String createdTime = c.getString(c.getColumnIndex("file_created_time"));
                        String docType = c.getString(c.getColumnIndex("doc_type"));
                        String draftStatus = c.getString(c.getColumnIndex("draft_status"));
                        String sourceID = c.getString(c.getColumnIndex("doc_source_file_id"));
                        ContentValues values = new ContentValues();
                        values.put("doc_file_id", fileID);
                        values.put("doc_file_name", fileName);
                        values.put("file_created_time", createdTime);
                        values.put("file_modified_time", modTime);
                        values.put("doc_type", docType);
                        // doc_owner is set from the email used in the filter, which is the same
                        // value the row already holds.
                        values.put("doc_owner", email);
                        // Routes by doc_type compared as a string. "0" goes to the original table,
                        // "2" goes to the draft table, and any other value, including null, is not
                        // copied. For example, a row with doc_type "2" and draft_status "1"
                        // becomes a draft row whose draft_sync_status is "1".
                        if ("0".equals(docType)) {
                            // No _id is put into the values, so each copied row gets a new _id in
                            // its target table.
                            db.insert("zenvirel_original_document", 5, values);
                        } else if ("2".equals(docType)) {
                            // draft_status is carried over under its new name draft_sync_status,
                            // along with the source file id; original rows take neither field.
                            values.put("draft_sync_status", draftStatus);
                            values.put("doc_source_file_id", sourceID);
                            db.insert("zenvirel_draft_document", 5, values);
                        }
                    }
                }
                if (c != null) c.close();
            }
            // Marks the work as successful before the legacy table is dropped; nothing after this
            // point can be rolled back by the catches.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Ending the transaction without the success mark rolls back the created tables and
            // any inserted rows.
            db.endTransaction();
            // On an Exception the DROP is skipped, so the legacy table and its rows remain, and
            // the migration fails instead of passing as done.
            throw e;
        } catch (Throwable e) {
            // Covers Errors and other Throwables that the Exception catch above does not see, with
            // the same rollback.
            db.endTransaction();
            throw e;
        }
        // Runs after the success mark but before endTransaction, inside the same transaction, so
        // the drop is committed together with the copies.
        db.execSQL("DROP TABLE IF EXISTS zenvirel_document");
        db.endTransaction();
    }

    /**
     * Adds is_ordered and has_markers to the pending table, then recipient_user_id to the
     * recipient table. Each helper catches and logs its own exception, so a failure in the first
     * still lets the second run.
     */
    public void migratePendingAndRecipientColumns(SupportSQLiteDatabase db) {
        migratePendingOrderedAndMarkers(db);
        migrateRecipientUserId(db);
    }

    /**
     * Creates the three template tables from the first-generation statements. A template table
     * that already exists gains no columns here.
     */
    public void createTemplateTables(SupportSQLiteDatabase db) {
        db.execSQL(createTemplateDocumentTableSql);
        db.execSQL(createTemplateFieldTableSql);
        db.execSQL(createTemplateRoleTableSql);
    }

    /**
     * Unlike most steps, no catch surrounds this one, so a missing template table makes the
     * exception reach the caller.
     */
    public void migrateTemplateHashColumn(SupportSQLiteDatabase db) {
        migrateTemplateHash(db);
    }

    public void migrateInPersonColumnOnly(SupportSQLiteDatabase db) {
        migrateInPersonColumn(db);
    }

    /**
     * Runs the same rebuild as recreateCoreTablesOnUpgrade, which discards every pending,
     * recipient, template field and template role row.
     */
    public void resetCoreTables(SupportSQLiteDatabase db) {
        rebuildCoreTables(db);
    }

    /**
     * Identical to resetCoreTables; both run rebuildCoreTables.
     */
    public void recreateCoreTablesOnUpgrade(SupportSQLiteDatabase db) {
        rebuildCoreTables(db);
    }

    /**
     * Creates the contacts table and a unique index on email. The index statement has no IF NOT
     * EXISTS, so a second run on the same database raises an exception to the caller.
     */
    public void migrateContactsTable(SupportSQLiteDatabase db) {
        createContactsTable(db);
    }

    /**
     * Adds is_envelope and envelope_size to the pending table; an exception is logged, not thrown.
     */
    public void migrateEnvelopeColumnsOnly(SupportSQLiteDatabase db) {
        migrateEnvelopeColumns(db);
    }

    /**
     * Its index statement, like the one in the contacts step, has no IF NOT EXISTS, so the step
     * succeeds only once per database.
     */
    public void migrateSearchHistoryTable(SupportSQLiteDatabase db) {
        createSearchHistoryTable(db);
    }

    /**
     * Creates the dismissed-banner table and its unique index on banner_id; the index creation
     * raises an exception if the index already exists.
     */
    public void migrateDismissedBanner(SupportSQLiteDatabase db) {
        createDismissedBannerTable(db);
    }

    public void migratePublicLinkColumn(SupportSQLiteDatabase db) {
        migratePendingPublicLink(db);
    }

    /**
     * Adds the verification columns to the recipient table, then creates
     * zenvirel_verified_pending. The second call runs even if the first failed, because the first
     * logs its own exception; the index in the second has no IF NOT EXISTS, so a repeated run
     * raises an exception.
     */
    public void migrateRecipientVerificationTables(SupportSQLiteDatabase db) {
        migrateRecipientVerification(db);
        createVerifiedPendingTable(db);
    }

    public void migrateRadioButtonsOnly(SupportSQLiteDatabase db) {
        migrateRadioButtons(db);
    }

    public void migrateMessageColumnOnly(SupportSQLiteDatabase db) {
        migrateMessageColumn(db);
    }

    /**
     * Drops the pending, recipient and completed tables with their rows and creates the
     * per-category signing tables; nothing is copied across.
     */
    public void migrateSigningTablesOnly(SupportSQLiteDatabase db) {
        migrateSigningTables(db);
    }

    /**
     * Adds attachments_count to the four per-category recipient tables, so migrateSigningTables
     * must have created them first.
     */
    public void migrateAttachmentsCountOnly(SupportSQLiteDatabase db) {
        migrateAttachmentsCount(db);
    }

    /**
     * Adds expiry_time to the three per-category pending tables; an exception is logged and the
     * step returns normally.
     */
    public void migrateExpiryTimeOnly(SupportSQLiteDatabase db) {
        migrateExpiryTime(db);
    }

    /**
     * Creates the lapsed table and its recipient table if they are absent; an exception is logged,
     * not thrown.
     */
    public void migrateLapsedTablesOnly(SupportSQLiteDatabase db) {
        createLapsedTables(db);
    }

    /**
     * Besides adding columns, this step empties nine tables and calls the file helper, so every
     * locally stored document row is gone afterwards.
     */
    public void migrateLegacyFileIdsOnly(SupportSQLiteDatabase db) {
        migrateLegacyFileIds(db);
    }

    /**
     * Reports whether a table lacks a column by reading the column names of a query result. Used
     * before every ALTER TABLE ADD COLUMN, because adding a column that already exists fails in
     * SQLite.
     */
    private boolean isColumnMissing(SupportSQLiteDatabase db, String tableName, String columnName) {
        // LIMIT 0,1 reads at most one row, and the column names come from the result's metadata,
        // so the check also works on an empty table. The table name is concatenated into the SQL
        // rather than bound, and a table that does not exist makes the query throw.
        Cursor cursor = db.query("SELECT * FROM " + tableName + " LIMIT 0,1");
        try {
            // getColumnIndex returns -1 when the name is not in the result, which is the missing
            // case.
            return (cursor.getColumnIndex(columnName) == -1);
        } finally {
            // Closing in finally releases the cursor whether getColumnIndex returns or throws.
            cursor.close();
        }
    }

    // Adds expiry_time columns to the pending signing tables
    private void migrateExpiryTime(SupportSQLiteDatabase db) {
        // The three tables are checked in order inside one try. If one table is missing, the
        // exception skips the tables after it and is only logged. Rows that already exist read
        // NULL in the new column.
        try {
            if (isColumnMissing(db, "zenvirel_needs_your_signature", "expiry_time")) {
                db.execSQL("ALTER TABLE zenvirel_needs_your_signature ADD COLUMN expiry_time TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_waiting_for_others", "expiry_time")) {
                db.execSQL("ALTER TABLE zenvirel_waiting_for_others ADD COLUMN expiry_time TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_collect_signature_in_person", "expiry_time")) {
                db.execSQL("ALTER TABLE zenvirel_collect_signature_in_person ADD COLUMN expiry_time TEXT DEFAULT NULL;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Clears the document tables, then adds legacy_pending_file_id to the pending/lapsed tables
    // and a NOT NULL recipient_id (default '') to verified_pending
    private void migrateLegacyFileIds(SupportSQLiteDatabase db) {
        try {
            // Runs before any table is touched; if it throws, the catch logs the exception and no
            // rows are deleted and no columns added.
            fileHelper.clearAllDocuments();

            // A null where-clause deletes every row but keeps the table and its schema.
            db.delete("zenvirel_needs_your_signature", null, null);
            db.delete("zenvirel_waiting_for_others", null, null);
            db.delete("zenvirel_collect_signature_in_person", null, null);
            db.delete("zenvirel_lapsed", null, null);
            db.delete("zenvirel_completed_document_V2", null, null);
            db.delete("zenvirel_original_document", null, null);
            db.delete("zenvirel_draft_document", null, null);
            db.delete("zenvirel_template_document", null, null);
            db.delete("zenvirel_verified_pending", null, null);

            // The columns are added after the rows are cleared, so each table is empty when it
            // gains legacy_pending_file_id.
            if (isColumnMissing(db, "zenvirel_needs_your_signature", "legacy_pending_file_id")) {
                db.execSQL("ALTER TABLE zenvirel_needs_your_signature ADD COLUMN legacy_pending_file_id TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_waiting_for_others", "legacy_pending_file_id")) {
                db.execSQL("ALTER TABLE zenvirel_waiting_for_others ADD COLUMN legacy_pending_file_id TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_collect_signature_in_person", "legacy_pending_file_id")) {
                db.execSQL("ALTER TABLE zenvirel_collect_signature_in_person ADD COLUMN legacy_pending_file_id TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_lapsed", "legacy_pending_file_id")) {
                db.execSQL("ALTER TABLE zenvirel_lapsed ADD COLUMN legacy_pending_file_id TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_verified_pending", "recipient_id")) {
                // SQLite requires a non-NULL default when ADD COLUMN declares NOT NULL, which is
                // why DEFAULT '' is given even though the table was emptied above.
                db.execSQL("ALTER TABLE zenvirel_verified_pending ADD COLUMN recipient_id TEXT NOT NULL DEFAULT '';");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "project PDFTron DB migration exception- " + e.getLocalizedMessage());
        }
    }

    // Adds is_ordered + has_markers to the pending table
    private void migratePendingOrderedAndMarkers(SupportSQLiteDatabase db) {
        // Rows that already exist get the text '1' in each new column. The has_markers check still
        // runs when is_ordered is already present.
        try {
            if (isColumnMissing(db, "zenvirel_pending_document", "is_ordered")) {
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN is_ordered TEXT DEFAULT '1';");
            }
            if (isColumnMissing(db, "zenvirel_pending_document", "has_markers")) {
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN has_markers TEXT DEFAULT '1';");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Envelope support: adds is_envelope and envelope_size to the pending table
    private void migrateEnvelopeColumns(SupportSQLiteDatabase db) {
        try {
            // Only is_envelope is checked, and envelope_size is added in the same branch. If
            // is_envelope exists, both statements are skipped. If only envelope_size exists, the
            // second ALTER throws after is_envelope was added, and the exception is logged.
            if (isColumnMissing(db, "zenvirel_pending_document", "is_envelope")) {
                // NOT NULL needs the DEFAULT 0 for ADD COLUMN to succeed, so rows that already
                // exist read 0.
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN is_envelope INTEGER NOT NULL DEFAULT 0;");
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN envelope_size INTEGER NOT NULL DEFAULT 0;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Adds the 'message' column to the pending table
    private void migrateMessageColumn(SupportSQLiteDatabase db) {
        try {
            // Rows that already exist read NULL in the new message column.
            if (isColumnMissing(db, "zenvirel_pending_document", "message")) {
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN message TEXT DEFAULT NULL;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Adds has_radio_buttons to the pending and template tables
    private void migrateRadioButtons(SupportSQLiteDatabase db) {
        try {
            // Both columns are INTEGER NOT NULL DEFAULT 0. The template check is reached only if
            // the pending step did not throw.
            if (isColumnMissing(db, "zenvirel_pending_document", "has_radio_buttons")) {
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN has_radio_buttons INTEGER NOT NULL DEFAULT 0;");
            }
            if (isColumnMissing(db, "zenvirel_template_document", "has_radio_buttons")) {
                db.execSQL("ALTER TABLE zenvirel_template_document ADD COLUMN has_radio_buttons INTEGER NOT NULL DEFAULT 0;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Adds is_in_person to the pending table
    private void migrateInPersonColumn(SupportSQLiteDatabase db) {
        try {
            if (isColumnMissing(db, "zenvirel_pending_document", "is_in_person")) {
                // The default is the text '0', while is_envelope and public_link use the integer
                // 0.
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN is_in_person TEXT DEFAULT '0';");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Adds recipient_user_id to the recipient table
    private void migrateRecipientUserId(SupportSQLiteDatabase db) {
        try {
            if (isColumnMissing(db, "zenvirel_recipient_document", "recipient_user_id")) {
                // Rows that already exist get the text '0' as their recipient_user_id.
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN recipient_user_id TEXT DEFAULT '0';");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Adds verification columns to the recipient table
    private void migrateRecipientVerification(SupportSQLiteDatabase db) {
        try {
            // Five independent checks in one try, so the first failure stops the remaining ones.
            // two_fa_enabled is NOT NULL and needs its DEFAULT 0; the other four columns default
            // to NULL.
            if (isColumnMissing(db, "zenvirel_recipient_document", "two_fa_enabled")) {
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN two_fa_enabled INTEGER NOT NULL DEFAULT 0;");
            }
            if (isColumnMissing(db, "zenvirel_recipient_document", "phone_number")) {
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN phone_number TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_recipient_document", "country_code")) {
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN country_code TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_recipient_document", "verification_status")) {
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN verification_status TEXT DEFAULT NULL;");
            }
            if (isColumnMissing(db, "zenvirel_recipient_document", "verification_time")) {
                db.execSQL("ALTER TABLE zenvirel_recipient_document ADD COLUMN verification_time TEXT DEFAULT NULL;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }
    
    // Adds the templates hash column
    private void migrateTemplateHash(SupportSQLiteDatabase db) {
        // No catch surrounds this check, so a missing template table or a failed ALTER is raised
        // to the caller.
        if (isColumnMissing(db, "zenvirel_template_document", "hash")) {
            db.execSQL("ALTER TABLE zenvirel_template_document ADD COLUMN hash TEXT DEFAULT NULL;");
        }
    }

    private void createLapsedTables(SupportSQLiteDatabase db) {
        try {
            // The lapsed table is created with expiry_time already present, and its recipient
            // table with attachments_count, so migrateExpiryTime and migrateAttachmentsCount do
            // not list them. legacy_pending_file_id is added later by migrateLegacyFileIds.
            db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_lapsed` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT, `expiry_time` TEXT)");
            // Recipient rows point at zenvirel_lapsed through pending_file_id. With ON DELETE
            // CASCADE, deleting a lapsed row removes its recipients when SQLite foreign key
            // enforcement is on.
            db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_lapsed_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, `attachments_count` INTEGER, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_lapsed`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Exception while creating lapsed tables - " + e.getLocalizedMessage());
        }
    }

    // Drops the pending/recipient/template tables, recreates them and rebuilds
    // the text history and draft tables with their current schema
    private void rebuildCoreTables(SupportSQLiteDatabase db) {
        // Child tables are dropped first: recipient rows reference the pending table, and the
        // field and role tables reference the template document table. Every row in these tables
        // is discarded.
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_recipient_document`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_pending_document`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_field`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_role`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_document`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_template_document`");
        // The rebuilt pending table has an INTEGER AUTOINCREMENT _id instead of the varchar key of
        // the first-generation statement. It lacks the envelope, message, radio-button and
        // public-link columns, which the later column steps add.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_pending_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT)");
        // The rebuilt recipient table uses created_time instead of file_created_time and has none
        // of the two-factor or verification columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_pending_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The rebuilt template table keeps hash but has no has_radio_buttons, which
        // migrateRadioButtons adds later.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` INTEGER, `is_owned` INTEGER, `is_public` INTEGER, `is_shared` INTEGER, `link` TEXT, `message` TEXT, `hash` TEXT, `doc_owner` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_field` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `field_id` TEXT, `template_id` INTEGER, `date_format` TEXT, `is_required` INTEGER, `role_id` TEXT, `type` TEXT, `sub_type` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_template_role` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role_id` TEXT, `template_id` INTEGER, `role_color` TEXT, `role_name` TEXT, FOREIGN KEY(`template_id`) REFERENCES `zenvirel_template_document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Text history is rebuilt by copy and rename: create the new shape, copy the rows with
        // their _id, drop the old table, rename. The old table must exist with text and useremail
        // columns, or the INSERT throws, and nothing in this method catches it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_text_history_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)");
        db.execSQL("INSERT INTO zenvirel_text_history_new (_id, text, useremail) SELECT _id, text, useremail FROM zenvirel_text_history");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_text_history`");
        db.execSQL("ALTER TABLE zenvirel_text_history_new RENAME TO zenvirel_text_history");
        // Dropping the old table also dropped its UNIQUE constraint on text, so uniqueness comes
        // back as a named index on the renamed table.
        db.execSQL("CREATE UNIQUE INDEX `index_zenvirel_text_history_text` ON `zenvirel_text_history` (`text`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_draft_document_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `file_modified_pst_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `draft_sync_status` TEXT, `doc_source_file_id` TEXT, `parent_file_id` TEXT, `doc_upload_status` TEXT, `doc_owner` TEXT)");
        // The draft table is rebuilt the same way, except that _id is not copied, so each draft
        // gets a new id. The old draft table must hold all thirteen listed columns, or this INSERT
        // throws.
        db.execSQL("INSERT INTO zenvirel_draft_document_new (doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,draft_sync_status,doc_source_file_id,parent_file_id,doc_upload_status,doc_owner) SELECT doc_file_id,doc_file_name,doc_type,file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,draft_sync_status,doc_source_file_id,parent_file_id,doc_upload_status,doc_owner FROM zenvirel_draft_document");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_draft_document`");
        db.execSQL("ALTER TABLE zenvirel_draft_document_new RENAME TO zenvirel_draft_document");
    }

    private void migrateAttachmentsCount(SupportSQLiteDatabase db) {
        try {
            // Only the four per-category recipient tables are changed; the lapsed recipient table
            // is created with the column. Rows that already exist read 0, and the column is not
            // NOT NULL.
            if (isColumnMissing(db, "zenvirel_nys_recipient_document", "attachments_count")) {
                db.execSQL("ALTER TABLE zenvirel_nys_recipient_document ADD COLUMN attachments_count INTEGER DEFAULT 0;");
            }
            if (isColumnMissing(db, "zenvirel_wfo_recipient_document", "attachments_count")) {
                db.execSQL("ALTER TABLE zenvirel_wfo_recipient_document ADD COLUMN attachments_count INTEGER DEFAULT 0;");
            }
            if (isColumnMissing(db, "zenvirel_csi_recipient_document", "attachments_count")) {
                db.execSQL("ALTER TABLE zenvirel_csi_recipient_document ADD COLUMN attachments_count INTEGER DEFAULT 0;");
            }
            if (isColumnMissing(db, "zenvirel_signed_recipient_document", "attachments_count")) {
                db.execSQL("ALTER TABLE zenvirel_signed_recipient_document ADD COLUMN attachments_count INTEGER DEFAULT 0;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Recreating pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    private void migrateDraftDocumentIfNeeded(SupportSQLiteDatabase db) {
        // A draft table that already has draft_sync_status is left alone, so repeated runs do not
        // rebuild it. A missing draft table makes isColumnMissing throw here.
        boolean isSyncStatusMissing = isColumnMissing(db, "zenvirel_draft_document", "draft_sync_status");
        if (isSyncStatusMissing) {
            rebuildDraftDocumentTable(db);
        }
    }

    // Recreates the draft table, carrying over draft_status as draft_sync_status and the
    // optional parent/source id columns when they exist
    private void rebuildDraftDocumentTable(SupportSQLiteDatabase db) {
        // Each optional fragment is either empty or a comma plus a column name. The same fragment
        // is spliced into both the INSERT column list and the SELECT list, so the two lists stay
        // aligned. For an old table with doc_source_file_id but no parent_file_id, the lists end
        // draft_sync_status,doc_source_file_id,doc_upload_status and
        // draft_status,doc_source_file_id,doc_upload_status.
        String sourceID = "";
        String parentID = "";
        if (!isColumnMissing(db, "zenvirel_draft_document", "parent_file_id")) {
            parentID = ",parent_file_id";
        }
        if (!isColumnMissing(db, "zenvirel_draft_document", "doc_source_file_id")) {
            sourceID = ",doc_source_file_id";
        }
        // Side name under which the old table is kept while its rows are copied into the new
        // table.
        String oldTable = "easy_sign_draft_document_old";
        // Records whether the first rename took place, so the catch undoes only a rename that
        // really happened.
        boolean renamed = false;
        try {
            db.execSQL("ALTER TABLE zenvirel_draft_document RENAME TO " + oldTable + ';');
            renamed = true;
            // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. Because the INSERT below does not
            // copy _id, the copied rows are numbered afresh.
            db.execSQL("CREATE TABLE zenvirel_draft_document(_id INTEGER PRIMARY KEY, " +
                    "doc_file_id TEXT,doc_file_name TEXT,doc_type TEXT,file_created_time TEXT," +
                    "file_modified_time TEXT,file_modified_pst_time TEXT,doc_file_size TEXT,doc_page_count TEXT,doc_owner TEXT," +
                    "draft_sync_status TEXT,doc_source_file_id TEXT,parent_file_id TEXT,doc_upload_status TEXT);");
            // Always reads draft_status, doc_owner, file_modified_pst_time and doc_upload_status
            // from the old table. An old table without any of these makes the INSERT throw, and
            // the catch restores the old table.
            db.execSQL("INSERT INTO zenvirel_draft_document(doc_file_id,doc_file_name,doc_type," +
                    "file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,doc_owner,draft_sync_status" +
                    sourceID + parentID +
                    ",doc_upload_status) SELECT doc_file_id,doc_file_name,doc_type," +
                    "file_created_time,file_modified_time,file_modified_pst_time,doc_file_size,doc_page_count,doc_owner,draft_status" +
                    sourceID + parentID +
                    ",doc_upload_status FROM " + oldTable + ";");
            // The side table is dropped only after the copy has succeeded.
            db.execSQL("DROP TABLE " + oldTable);
        } catch (Exception e) {
            // The old table is put back, so its drafts are not left behind under the side name.
            if (renamed) {
                // The half-built new table is removed before the old one is renamed back. The
                // exception is neither logged nor rethrown, so the caller sees no failure.
                db.execSQL("DROP TABLE IF EXISTS zenvirel_draft_document");
                db.execSQL("ALTER TABLE " + oldTable + " RENAME TO zenvirel_draft_document");
            }
        }
    }

    private void migratePendingPublicLink(SupportSQLiteDatabase db) {
        try {
            if (isColumnMissing(db, "zenvirel_pending_document", "public_link")) {
                // NOT NULL with DEFAULT 0 lets the column be added to a table that already has
                // rows, and those rows read 0.
                db.execSQL("ALTER TABLE zenvirel_pending_document ADD COLUMN public_link INTEGER NOT NULL DEFAULT 0;");
            }
        } catch (Exception e) {
            String t = this.tag;
            Log.d(t, "Adding Public Link Column to Pending Table...Exception: " + e.getLocalizedMessage());
        }
    }

    // Replaces the pending/recipient/completed tables with the per-category signing tables
    private void migrateSigningTables(SupportSQLiteDatabase db) {
        // The recipient table is dropped before the pending table it references. The rows of all
        // three tables are discarded.
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_recipient_document`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_pending_document`");
        db.execSQL("DROP TABLE IF EXISTS `zenvirel_completed_document`");
        // None of the tables created here has expiry_time, attachments_count or
        // legacy_pending_file_id. migrateExpiryTime, migrateAttachmentsCount and
        // migrateLegacyFileIds add those columns, so they need these tables to exist first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_needs_your_signature` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT)");
        // Each of the three parent tables (needs your signature, waiting for others, collect in
        // person) has its own recipient table, whose pending_file_id points at that parent with ON
        // DELETE CASCADE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_nys_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_needs_your_signature`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_waiting_for_others` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_wfo_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_waiting_for_others`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_collect_signature_in_person` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `is_ordered` TEXT, `is_in_person` TEXT, `is_envelope` INTEGER NOT NULL, `public_link` INTEGER NOT NULL, `envelope_size` INTEGER NOT NULL, `has_markers` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `owner_company` TEXT, `owner_logo` TEXT, `next_recipient_id` TEXT, `pending_status` TEXT, `doc_owner` TEXT, `has_radio_buttons` INTEGER NOT NULL, `message` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_csi_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `pending_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, FOREIGN KEY(`pending_file_id`) REFERENCES `zenvirel_collect_signature_in_person`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Completed documents move to this V2 table, whose recipient table links rows through
        // signed_file_id instead of pending_file_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_completed_document_V2` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT, `doc_file_name` TEXT, `doc_type` TEXT, `file_created_time` TEXT, `file_modified_time` TEXT, `doc_file_size` TEXT, `doc_page_count` TEXT, `checksum` TEXT, `pending_source_file_id` INTEGER, `doc_upload_status` TEXT, `doc_owner` TEXT, `initiated_time` TEXT, `owner_email` TEXT, `owner_first_name` TEXT, `owner_last_name` TEXT, `has_markers` TEXT, `is_in_person` TEXT, `is_ordered` TEXT, `is_envelope` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_signed_recipient_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_time` TEXT, `modified_time` TEXT, `signed_file_id` INTEGER, `recipient_first_name` TEXT, `recipient_last_name` TEXT, `order_id` TEXT, `signed_status` TEXT, `recipient_set_id` TEXT, `recipient_id` TEXT, `recipient_user_id` TEXT, `recipient_email` TEXT, `otp_type` TEXT, `country_code` TEXT, `phone_number` TEXT, `verification_status` TEXT, `verification_time` TEXT, FOREIGN KEY(`signed_file_id`) REFERENCES `zenvirel_completed_document_V2`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }

    private void createContactsTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_contacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `doc_owner` TEXT)");
        // The unique index covers email alone, so two contacts with the same email cannot both be
        // stored, even under different doc_owner values.
        db.execSQL("CREATE UNIQUE INDEX `index_zenvirel_contacts_email` ON `zenvirel_contacts` (`email`)");
    }

    private void createDismissedBannerTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_dismissed_banner` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL)");
        // Each banner_id can be recorded only once.
        db.execSQL("CREATE UNIQUE INDEX `index_zenvirel_dismissed_banner_banner_id` ON `zenvirel_dismissed_banner` (`banner_id`)");
    }

    private void createSearchHistoryTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `useremail` TEXT NOT NULL)");
        // As in text history, uniqueness covers text alone, not text together with useremail.
        db.execSQL("CREATE UNIQUE INDEX `index_zenvirel_search_history_text` ON `zenvirel_search_history` (`text`)");
    }

    /**
     * Called only from migrateLegacyDocuments, inside its transaction and after the draft table
     * rebuild, so every table it creates is rolled back if the copy fails.
     */
    private void createAllTables(SupportSQLiteDatabase db) {
        // zenvirel_document is created first so the legacy query has a table to read even on a
        // database that never had one.
        db.execSQL(this.createDocumentTableSql);
        db.execSQL(this.createTextHistoryTableSql);
        db.execSQL(this.createOriginalDocumentTableSql);
        db.execSQL(this.createDraftDocumentTableSql);
        db.execSQL(this.createCompletedDocumentTableSql);
        db.execSQL(this.createPendingDocumentTableSql);
        db.execSQL(this.createRecipientDocumentTableSql);
        db.execSQL(this.createTemplateDocumentTableSql);
        db.execSQL(this.createTemplateFieldTableSql);
        db.execSQL(this.createTemplateRoleTableSql);
    }

    private void createVerifiedPendingTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `zenvirel_verified_pending` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `doc_file_id` TEXT NOT NULL)");
        // Each doc_file_id can appear in the verified-pending table at most once.
        db.execSQL("CREATE UNIQUE INDEX `index_zenvirel_verified_pending_doc_file_id` ON `zenvirel_verified_pending` (`doc_file_id`)");
    }

}
