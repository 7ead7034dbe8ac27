/*
 * Builds a DocumentSyncManager over an in-memory database and a DocumentFileManager, both sharing
 * one SecurePreferences session that holds the test user. It then checks two write-throughs:
 * replacing the stored originals from a server list, and applying a rename made on the server.
 * Each test first seeds rows and real files, then runs the manager's Completable to the end with
 * blockingAwait, and finally inspects both the database and the file system.
 */
package app.document.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.OriginalFilesList;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.documents.DocumentFileManager;
import app.entity.OriginalEntity;
import app.prefs.SecurePreferences;
import signing.tupple.DocumentSummary;

/**
 * The files cache the repositories write through (DocumentSyncManager over the app's in-memory
 * Room database and the user's document folders): a server list of originals replaces the stored
 * one, and a document renamed on the server is renamed in the database and on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentSyncManagerTest {

    /**
     * Owner of every seeded row and the session's user; storedOriginalNames reads back rows only
     * under this value.
     */
    private static final String USER = "owner@example.com";

    private SignEasyDatabase db;
    private DocumentFileManager fileStore;
    private DocumentSyncManager cache;

    @Before
    public void setUp() throws Exception {
        // Done first, so the fake keystore is in place before SecurePreferences is created.
        FakeAndroidKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(context, SignEasyDatabase.class).allowMainThreadQueries().build();
        // The file manager and the sync manager both receive this session, so they work for the
        // same user.
        SecurePreferences session = new SecurePreferences(context, context.getSharedPreferences("sync_test", 0));
        session.setUserEmail(USER);
        fileStore = new DocumentFileManager(context, session);
        cache = new DocumentSyncManager(context, session, new Gson(), fileStore, db);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Turns each stored row into "id:fileName", so one string check covers both the id and the
     * name, for example "8:new name.pdf".
     */
    private List<String> storedOriginalNames() {
        List<String> names = new ArrayList<>();
        // The cast is unchecked; the DAO's result for USER is read as DocumentSummary rows.
        for (DocumentSummary summary : (List<DocumentSummary>) db.originalDocumentDao().getRecipientIds(USER)) {
            names.add(summary.getId() + ":" + summary.getFileName());
        }
        return names;
    }

    @Test
    public void serverOriginalListReplacesStoredOnes() throws Exception {
        // Row 7 is missing from the server list below, and row 8 appears there under a new name.
        db.originalDocumentDao().insert(new OriginalEntity(7L, "7", "gone.pdf", "0", "1", "1", null, null, "1", USER));
        db.originalDocumentDao().insert(new OriginalEntity(8L, "8", "old name.pdf", "0", "1", "1", null, null, "1", USER));
        // The file is placed under the root for type "0", the type the seeded rows carry, so its
        // removal can be observed.
        File goneFile = new File(fileStore.getDocumentTypeRoot("0"), "gone.pdf");
        assertTrue(goneFile.createNewFile());

        OriginalFilesList list = new Gson().fromJson(
                "{\"count\":2,\"files\":[{\"id\":8,\"name\":\"new name.pdf\",\"created_time\":1,\"last_modified_time\":50},"
                        + "{\"id\":9,\"name\":\"added.pdf\",\"created_time\":2,\"last_modified_time\":60}]}",
                OriginalFilesList.class);
        // blockingAwait waits for the Completable and rethrows any error, so a failed sync fails
        // the test.
        cache.uploadOriginalFiles(list).blockingAwait();

        List<String> names = storedOriginalNames();
        // Two rows remain: 7 is removed, 8 is renamed and 9 is added.
        assertEquals(2, names.size());
        assertTrue(names.contains("8:new name.pdf"));
        assertTrue(names.contains("9:added.pdf"));
        // Removing row 7 also deleted its file from disk.
        assertFalse(goneFile.exists());
    }

    @Test
    public void originalRenamedOnServerIsRenamedInDatabaseAndOnDisk() throws Exception {
        db.originalDocumentDao().insert(new OriginalEntity(5L, "5", "contract.pdf", "0", "1", "1", null, null, "1", USER));
        File oldFile = new File(fileStore.getDocumentTypeRoot("0"), "contract.pdf");
        assertTrue(oldFile.createNewFile());

        // The request gives the type "original", the id "5", the new name and the old name.
        RenameReimportRequest request = new RenameReimportRequest(new RenameReimportRequestBody("lease.pdf"), "original", "5", "lease.pdf", "contract.pdf");
        // The response is a successful 200 that carries the request; the manager takes the rename
        // from the request inside it.
        cache.reImportRenamedDocument(new RenameReImportResponse(true, 200, null, null, request)).blockingAwait();

        // The new name is found and the old one is not, so the stored row now holds the new name.
        assertEquals(true, cache.fetchDocumentLink("original", "lease.pdf").blockingGet());
        assertEquals(false, cache.fetchDocumentLink("original", "contract.pdf").blockingGet());
        // Both checks together show the file was moved to the new name rather than copied.
        assertFalse(oldFile.exists());
        assertTrue(new File(fileStore.getDocumentTypeRoot("0"), "lease.pdf").exists());
    }
}
