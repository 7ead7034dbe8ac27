/*
 * Drives the project's Room Migration objects against hand-built SQLite files and checks both the
 * schema they leave and the rows they keep or drop. Each test calls open to make a fresh file at a
 * start version from given CREATE statements. It then calls run, which finds the exact from->to
 * Migration, applies it and stamps the new version, and checks the result through columns,
 * hasTable and count. setUp builds the Migrations from a DatabaseMigrator whose secure preferences
 * hold USER, so that owner's legacy rows are the ones expected to move. The helper field is shared
 * state: open replaces it, looping tests close it and set it to null, and tearDown closes whatever
 * remains and deletes the file.
 */
package database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;

/**
 * Runs the schema migrations of database.migration.Migrations the way Room does: a database file
 * is created at the old version with the old schema, and each Migration object is run on it in
 * turn. The chain starts from the oldest schema (the single zenvirel_document table) so that every
 * step works on the tables the steps before it left.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {

    /**
     * Stored as the signed-in e-mail in setUp; rows owned by this address are the ones the tests
     * expect in the new tables, while a row of another owner is expected to stay out.
     */
    private static final String USER = "owner@example.com";

    private Context context;
    private Migrations migrations;
    /**
     * Open helper of the current test file; open reassigns it, so a test that opens several files
     * must close it between opens, and tearDown closes whatever is left.
     */
    private SupportSQLiteOpenHelper helper;

    @Before
    public void setUp() throws Exception {
        // Installed before the secure preferences and the migrator below are built.
        FakeAndroidKeyStore.install();
        context = RuntimeEnvironment.getApplication();
        // The migrator gets two separate preference files, a plain one and this secure one holding
        // USER, plus a DocumentFileManager built over the same secure preferences.
        SecurePreferences securePreferences = new SecurePreferences(context, context.getSharedPreferences("migration_test", 0));
        securePreferences.setUserEmail(USER);
        DatabaseMigrator migrator = new DatabaseMigrator(context.getSharedPreferences("migration_test_plain", 0), securePreferences, new DocumentFileManager(context, securePreferences));
        // Every Migration the tests look up comes from this one object's getMigrations.
        migrations = new Migrations(migrator);
    }

    @After
    public void tearDown() {
        // helper is null when a looping test has already closed it, or when a test never called
        // open.
        if (helper != null) {
            helper.close();
        }
        // Removes the file so the next test starts with no database on disk.
        context.deleteDatabase("migration_test.db");
    }

    /** Opens a fresh file at the given version, its schema made by the given statements. */
    private SupportSQLiteDatabase open(int version, String... createSql) {
        // Deleting first matters: with an existing file onCreate would not run, and the helper
        // would open the old schema at whatever version it held.
        context.deleteDatabase("migration_test.db");
        helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("migration_test.db")
                .callback(new SupportSQLiteOpenHelper.Callback(version) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // The old schema comes only from the given statements; no Room code runs
                        // when the file is created.
                        for (String sql : createSql) {
                            db.execSQL(sql);
                        }
                    }

                    // Left empty so version changes are applied only through run, never by the
                    // helper.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
        // Opening the writable database is what creates the file and runs onCreate.
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        // Confirms the file really starts at the requested version before any migration runs.
        assertEquals(version, db.getVersion());
        return db;
    }

    /** The project's Migration for exactly from -> to. */
    private Migration migration(int from, int to) {
        // Linear scan where the first exact match wins; a step such as 14->16 must exist as one
        // object, because two chained steps do not match.
        for (Migration m : migrations.getMigrations()) {
            if (m.startVersion == from && m.endVersion == to) {
                return m;
            }
        }
        // Fails the test and names the pair, for example "no migration 9->11".
        throw new AssertionError("no migration " + from + "->" + to);
    }

    /**
     * Applies one step the way Room would: it checks the start version, runs migrate, and then
     * writes the end version so that the next run call's check passes.
     */
    private void run(SupportSQLiteDatabase db, int from, int to) {
        assertEquals(from, db.getVersion());
        migration(from, to).migrate(db);
        // migrate does not change the stored version, so it is set here; without this, the next
        // step's assertEquals(from, ...) would fail.
        db.setVersion(to);
    }

    private static Set<String> columns(SupportSQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.query("PRAGMA table_info(`" + table + "`)")) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static boolean hasTable(SupportSQLiteDatabase db, String table) {
        // Only entries of type 'table' in sqlite_master count, so an index or view with that name
        // does not.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table})) {
            return c.moveToFirst();
        }
    }

    private static long count(SupportSQLiteDatabase db, String table) {
        // The table name is inlined in backticks rather than bound; count(*) always returns
        // exactly one row, so moveToFirst needs no check.
        try (Cursor c = db.query("SELECT count(*) FROM `" + table + "`")) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Checks only that each expected column is present, so extra columns pass; the failure message
     * lists the columns that were found.
     */
    private static void assertColumns(SupportSQLiteDatabase db, String table, String... expected) {
        Set<String> present = columns(db, table);
        for (String column : expected) {
            assertTrue(table + " lacks " + column + ", has " + present, present.contains(column));
        }
    }

    /**
     * Schema of the single document table from before the split, in which kinds of documents are
     * told apart by doc_type.
     */
    private static final String LEGACY_DOCUMENT_TABLE = "CREATE TABLE zenvirel_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL, doc_file_id varchar(100), doc_source_file_id varchar(100), doc_file_name varchar(100), doc_sign_status boolean, doc_upload_status boolean, doc_page_count varchar(20), doc_owner varchar(100), file_created_time varchar(100), doc_file_size varchar(100), file_modified_time varchar(100), file_modified_pst_time varchar(100), draft_status varchar(100), doc_type varchar(10))";

    /** The draft table before version 9: draft_status, not yet draft_sync_status. */
    private static final String OLD_DRAFT_TABLE = "CREATE TABLE zenvirel_draft_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL, doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), file_modified_pst_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), draft_status varchar(100), doc_upload_status varchar(100), doc_owner varchar(100))";

    /**
     * Adds one row with doc_file_name set to fileId + ".pdf", draft_status "synced" and
     * file_modified_time "100"; the tests below treat type "0" as an original and "2" as a draft.
     */
    private static void insertLegacyDocument(SupportSQLiteDatabase db, String fileId, String type, String owner) {
        ContentValues values = new ContentValues();
        values.put("doc_file_id", fileId);
        values.put("doc_file_name", fileId + ".pdf");
        values.put("doc_type", type);
        values.put("doc_owner", owner);
        values.put("draft_status", "synced");
        values.put("file_modified_time", "100");
        // Conflict algorithm 0 is SQLiteDatabase.CONFLICT_NONE, a plain INSERT.
        db.insert("zenvirel_document", 0, values);
    }

    @Test
    public void everyStartVersionBefore9MovesLegacyDocumentsOfTheUser() {
        // Each start version from 1 to 8 must have its own direct step to 9; each pass builds a
        // new file with the same two old tables.
        for (int from = 1; from <= 8; from++) {
            SupportSQLiteDatabase db = open(from, LEGACY_DOCUMENT_TABLE, OLD_DRAFT_TABLE);
            // Three rows: an original (type "0") and a draft (type "2") owned by USER, plus an
            // original of another owner.
            insertLegacyDocument(db, "orig-1", "0", USER);
            insertLegacyDocument(db, "draft-1", "2", USER);
            insertLegacyDocument(db, "other-user", "0", "someone@example.com");

            run(db, from, 9);

            // After the step the legacy table is gone and all nine newer tables exist.
            assertFalse("from " + from, hasTable(db, "zenvirel_document"));
            for (String table : new String[]{"zenvirel_text_history", "zenvirel_original_document", "zenvirel_draft_document", "zenvirel_completed_document", "zenvirel_pending_document", "zenvirel_recipient_document", "zenvirel_template_document", "zenvirel_template_field", "zenvirel_template_role"}) {
                assertTrue("from " + from + ": " + table, hasTable(db, table));
            }
            // The other owner's original is not moved, so each count is 1 rather than 2.
            assertEquals("from " + from, 1, count(db, "zenvirel_original_document"));
            assertEquals("from " + from, 1, count(db, "zenvirel_draft_document"));
            // The draft's draft_status value "synced" arrives in the column draft_sync_status.
            try (Cursor c = db.query("SELECT doc_file_id, doc_owner, draft_sync_status FROM zenvirel_draft_document")) {
                assertTrue(c.moveToFirst());
                assertEquals("draft-1", c.getString(0));
                assertEquals(USER, c.getString(1));
                assertEquals("synced", c.getString(2));
            }
            // Closed and cleared here so the next pass's open can delete and recreate the file.
            helper.close();
            helper = null;
        }
    }

    @Test
    public void aFailedLegacyMoveFailsTheMigrationAndKeepsTheLegacyTable() {
        // Unlike the test above, the old draft table is absent, and the step to 9 is expected to
        // throw SQLException.
        SupportSQLiteDatabase db = open(1, LEGACY_DOCUMENT_TABLE);
        insertLegacyDocument(db, "orig-1", "0", USER);
        assertThrows(android.database.SQLException.class, () -> run(db, 1, 9));
        // The legacy row is still present after the failed step.
        assertEquals(1, count(db, "zenvirel_document"));
    }

    @Test
    public void chainFrom8To29BuildsTheCurrentTables() {
        // One file is walked through every step up to 29, and each step is checked for the tables
        // or columns it adds.
        SupportSQLiteDatabase db = open(8, LEGACY_DOCUMENT_TABLE, OLD_DRAFT_TABLE);
        insertLegacyDocument(db, "orig-1", "0", USER);

        run(db, 8, 9);
        assertTrue(hasTable(db, "zenvirel_pending_document"));

        // The chain passes over 10 and 15 by using the single objects 9->11 and 14->16.
        run(db, 9, 11);
        assertColumns(db, "zenvirel_pending_document", "is_ordered", "has_markers");
        assertColumns(db, "zenvirel_recipient_document", "recipient_user_id");

        run(db, 11, 12);
        assertTrue(hasTable(db, "zenvirel_template_field"));
        assertTrue(hasTable(db, "zenvirel_template_role"));

        run(db, 12, 13);
        assertColumns(db, "zenvirel_template_document", "hash");

        run(db, 13, 14);
        assertColumns(db, "zenvirel_pending_document", "is_in_person");

        run(db, 14, 16);
        assertColumns(db, "zenvirel_text_history", "_id", "text", "useremail");
        assertColumns(db, "zenvirel_draft_document", "doc_file_id", "draft_sync_status", "doc_owner");
        assertTrue(hasTable(db, "zenvirel_pending_document"));

        run(db, 16, 17);
        assertColumns(db, "zenvirel_contacts", "type", "name", "email", "doc_owner");

        run(db, 17, 18);
        assertColumns(db, "zenvirel_pending_document", "is_envelope", "envelope_size");

        run(db, 18, 19);
        assertColumns(db, "zenvirel_search_history", "text", "useremail");

        run(db, 19, 20);
        assertColumns(db, "zenvirel_dismissed_banner", "banner_id");

        run(db, 20, 21);
        assertColumns(db, "zenvirel_pending_document", "public_link");

        run(db, 21, 22);
        assertColumns(db, "zenvirel_recipient_document", "two_fa_enabled", "phone_number", "country_code", "verification_status", "verification_time");
        assertColumns(db, "zenvirel_verified_pending", "doc_file_id");

        run(db, 22, 23);
        assertColumns(db, "zenvirel_pending_document", "has_radio_buttons");
        assertColumns(db, "zenvirel_template_document", "has_radio_buttons");

        run(db, 23, 24);
        assertColumns(db, "zenvirel_pending_document", "message");

        // The three pending, recipient and completed tables are dropped and replaced by the eight
        // per-list tables checked below.
        run(db, 24, 25);
        assertFalse(hasTable(db, "zenvirel_pending_document"));
        assertFalse(hasTable(db, "zenvirel_recipient_document"));
        assertFalse(hasTable(db, "zenvirel_completed_document"));
        for (String table : new String[]{"zenvirel_needs_your_signature", "zenvirel_nys_recipient_document", "zenvirel_waiting_for_others", "zenvirel_wfo_recipient_document", "zenvirel_collect_signature_in_person", "zenvirel_csi_recipient_document", "zenvirel_completed_document_V2", "zenvirel_signed_recipient_document"}) {
            assertTrue(table, hasTable(db, table));
        }

        run(db, 25, 26);
        for (String table : new String[]{"zenvirel_nys_recipient_document", "zenvirel_wfo_recipient_document", "zenvirel_csi_recipient_document", "zenvirel_signed_recipient_document"}) {
            assertColumns(db, table, "attachments_count");
        }

        run(db, 26, 27);
        for (String table : new String[]{"zenvirel_needs_your_signature", "zenvirel_waiting_for_others", "zenvirel_collect_signature_in_person"}) {
            assertColumns(db, table, "expiry_time");
        }

        run(db, 27, 28);
        assertColumns(db, "zenvirel_lapsed", "doc_file_id", "doc_owner", "pending_status");
        assertColumns(db, "zenvirel_lapsed_recipient_document", "pending_file_id", "recipient_id", "attachments_count");

        // A row is put in before 28->29 so the check after that step can show the step empties the
        // table; its columns are ones that earlier steps added.
        ContentValues pending = new ContentValues();
        pending.put("doc_file_id", "p-1");
        pending.put("doc_owner", USER);
        pending.put("is_envelope", 0);
        pending.put("public_link", 0);
        pending.put("envelope_size", 0);
        pending.put("has_radio_buttons", 0);
        db.insert("zenvirel_needs_your_signature", 0, pending);

        run(db, 28, 29);
        for (String table : new String[]{"zenvirel_needs_your_signature", "zenvirel_waiting_for_others", "zenvirel_collect_signature_in_person", "zenvirel_lapsed"}) {
            assertColumns(db, table, "legacy_pending_file_id");
        }
        assertColumns(db, "zenvirel_verified_pending", "recipient_id");
        // The step empties the document tables, so the lists are fetched again from the server.
        assertEquals(0, count(db, "zenvirel_needs_your_signature"));
        assertEquals(0, count(db, "zenvirel_original_document"));
    }

    @Test
    public void version14And15RebuildTheCoreTablesWithoutTheirRows() {
        // Runs 14->15 and 15->16 each on a separate file, both built with the same reduced schema
        // of four tables.
        for (int[] step : new int[][]{{14, 15}, {15, 16}}) {
            SupportSQLiteDatabase db = open(step[0],
                    "CREATE TABLE zenvirel_text_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT UNIQUE NOT NULL, useremail TEXT NOT NULL)",
                    "CREATE TABLE zenvirel_draft_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL, doc_file_id varchar(100), doc_file_name varchar(100), doc_type varchar(100), file_created_time varchar(100), file_modified_time varchar(100), file_modified_pst_time varchar(100), doc_file_size varchar(100), doc_page_count varchar(100), draft_sync_status varchar(100), doc_source_file_id varchar(100), parent_file_id varchar(100), doc_upload_status varchar(100), doc_owner varchar(100))",
                    "CREATE TABLE zenvirel_pending_document (_id varchar(100) PRIMARY KEY NOT NULL, doc_file_id varchar(100), doc_owner varchar(100))",
                    "CREATE TABLE zenvirel_template_document (_id integer PRIMARY KEY AUTOINCREMENT NOT NULL, doc_file_id varchar(100), doc_owner varchar(100))");
            // One row each in the text history, draft and pending tables; the template table stays
            // empty.
            db.execSQL("INSERT INTO zenvirel_text_history (text, useremail) VALUES ('kept', ?)", new Object[]{USER});
            db.execSQL("INSERT INTO zenvirel_draft_document (doc_file_id, doc_owner, draft_sync_status) VALUES ('d-1', ?, 'synced')", new Object[]{USER});
            db.execSQL("INSERT INTO zenvirel_pending_document (_id, doc_file_id, doc_owner) VALUES ('1', 'p-1', ?)", new Object[]{USER});

            run(db, step[0], step[1]);

            // The text history and draft rows survive the rebuild and the pending row does not,
            // while the template role table appears with role_id and template_id.
            assertEquals(1, count(db, "zenvirel_text_history"));
            assertEquals(1, count(db, "zenvirel_draft_document"));
            assertEquals(0, count(db, "zenvirel_pending_document"));
            assertColumns(db, "zenvirel_template_role", "role_id", "template_id");
            helper.close();
            helper = null;
        }
    }
    @Test
    public void roomAcceptsTheMigratedSchema() {
        SupportSQLiteDatabase db = open(8, LEGACY_DOCUMENT_TABLE, OLD_DRAFT_TABLE);
        // Stops at 28 so that Room itself runs 28->29 when it opens the file below.
        int[][] steps = {{8, 9}, {9, 11}, {11, 12}, {12, 13}, {13, 14}, {14, 16}, {16, 17}, {17, 18}, {18, 19}, {19, 20}, {20, 21}, {21, 22}, {22, 23}, {23, 24}, {24, 25}, {25, 26}, {26, 27}, {27, 28}};
        for (int[] step : steps) {
            run(db, step[0], step[1]);
        }
        // Closed before Room opens the same file, and set to null so tearDown does not close it
        // again.
        helper.close();
        helper = null;

        // Room takes the version-28 file through its own 28->29 step and then checks every table
        // against the schema SignEasyDatabase_Impl declares; a mismatch throws here.
        SignEasyDatabase room = Room.databaseBuilder(context, SignEasyDatabase.class, "migration_test.db")
                .addMigrations(migrations.getMigrations())
                .allowMainThreadQueries()
                .build();
        try {
            // Requesting the writable database is what makes Room run the remaining migration and
            // check the schema.
            SupportSQLiteDatabase opened = room.getOpenHelper().getWritableDatabase();
            assertEquals(29, opened.getVersion());
            // A DAO query on the lapsed table, added at 28, shows the database is usable; it
            // returns nothing for USER.
            assertTrue(room.lapsedDao().getLapsedDocumentIds(USER).isEmpty());
        } finally {
            // Closes Room's own helper; helper is already null, so tearDown only deletes the file.
            room.close();
        }
    }
}
