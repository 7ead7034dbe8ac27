package com.zalvetra.zenvirel.file_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.AccountDocuments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

/**
 * Background sync under the real application: the launcher of a signed-in user starts the
 * document sync, which fills every table the lists read from the backend's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    private static final String[] TABLES = {"zenvirel_original_document", "zenvirel_template_document", "zenvirel_draft_document",
            "zenvirel_waiting_for_others", "zenvirel_needs_your_signature", "zenvirel_completed_document_V2"};

    @Test
    public void theLaunchersSyncFillsEveryListTable() throws Exception {
        String email = "sync-" + UUID.randomUUID() + "@example.org";
        TestSession.signIn(email, "Secret#123");
        AccountDocuments.fill(email, "Secret#123");
        // The launcher routes a valid session to the home and starts the app's services.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("SessionValid", true).commit();
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent sync = shadowOf(launcher).getNextStartedService();
        assertEquals(FetchFilesService.class.getName(), sync.getComponent().getClassName());

        Robolectric.buildService(FetchFilesService.class, sync).create().startCommand(0, 1);
        int[] expected = {2, 2, 2, 2, 2, 2};
        int[] counts = new int[TABLES.length];
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !Arrays.equals(expected, counts); Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            counts = counts();
        }
        assertEquals(Arrays.toString(TABLES), Arrays.toString(expected), Arrays.toString(counts));
    }

    private static int[] counts() {
        int[] counts = new int[TABLES.length];
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ZenviRel.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            for (int i = 0; i < TABLES.length; i++) {
                try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLES[i], null)) {
                    counts[i] = c.moveToFirst() ? c.getInt(0) : 0;
                }
            }
        } catch (RuntimeException notYetCreated) {
            return counts;
        }
        return counts;
    }
}
