/*
 * A fresh in-memory database is built before each test and closed after it. pageCountOf reads all
 * of an owner's originals through observeSigned and scans them for one file id, throwing
 * AssertionError if none matches, so a missing row fails the test instead of returning a default.
 * The tests insert rows for two owners, two of them sharing file id "11", and check that a
 * page-count update or a name lookup reaches only the matching owner's row.
 */
package com.zalvetra.zenvirel.cache.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.entity.OriginalEntity;
import signing.tupple.OriginalDocumentInfo;

/**
 * The queries the viewer runs when a document has loaded (BaseSignDocFragment writes the page
 * count it read back to the table of the document's type, and checks whether a new name is
 * taken), on the app's Room database built in memory: they touch only the viewed file of the
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerDocumentDaoTest {

    private static final String USER = "owner@example.com";

    private SignEasyDatabase db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(context, SignEasyDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private String pageCountOf(String owner, String fileId) {
        List<OriginalDocumentInfo> rows = (List<OriginalDocumentInfo>) db.originalDocumentDao().observeSigned(owner).blockingGet();
        for (OriginalDocumentInfo row : rows) {
            if (fileId.equals(row.getFileId())) {
                return row.getPageCount();
            }
        }
        throw new AssertionError("no original " + fileId + " for " + owner);
    }

    @Test
    public void pageCountOfTheViewedOriginalIsStoredForItsOwnerOnly() {
        db.originalDocumentDao().insert(new OriginalEntity(1, "11", "contract.pdf", "0", "1", "1", "2048", "0", "1", USER));
        db.originalDocumentDao().insert(new OriginalEntity(2, "12", "offer.pdf", "0", "1", "1", "2048", "0", "1", USER));
        // Same file id and name as row 1 but another owner, so the update must match on both.
        db.originalDocumentDao().insert(new OriginalEntity(3, "11", "contract.pdf", "0", "1", "1", "2048", "0", "1", "other@example.com"));

        // The arguments are page count, owner and file id; the returned Completable is awaited so
        // the write has finished before the reads.
        db.originalDocumentDao().updatePageCount("7", USER, "11").blockingAwait();

        assertEquals("7", pageCountOf(USER, "11"));
        // Row 12 of the same owner and row 11 of the other owner still read the "0" they were
        // inserted with.
        assertEquals("0", pageCountOf(USER, "12"));
        assertEquals("0", pageCountOf("other@example.com", "11"));
    }

    @Test
    public void aNameIsTakenOnlyByTheSameUsersOriginal() {
        db.originalDocumentDao().insert(new OriginalEntity(1, "11", "contract.pdf", "0", "1", "1", "2048", "3", "1", USER));

        assertTrue(db.originalDocumentDao().isFileNameExists("contract.pdf", USER));
        // The name must match in full: the stem without ".pdf" is not taken.
        assertFalse(db.originalDocumentDao().isFileNameExists("contract", USER));
        assertFalse(db.originalDocumentDao().isFileNameExists("contract.pdf", "other@example.com"));
    }
}
