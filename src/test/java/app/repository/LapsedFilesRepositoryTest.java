/*
 * Tests LapsedFilesRepository against an in-memory Room database seeded with lapsed rows. Three
 * rows belong to the signed-in user and one to another owner. Each repository call returns a
 * Single of LapsedDetails, which is read with blockingGet, and the names are compared in order to
 * show both the owner filter and the sort or time window of each query.
 */
package app.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.room.Room;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.LapsedDetails;
import com.zalvetra.zenvirel.model.cache.PendingDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.entity.LapsedEntity;
import app.mapping.PendingDocumentMapper;
import app.prefs.SecurePreferences;

/**
 * LapsedFilesRepository over the in-memory database: each list comes from the lapsed table of
 * the signed-in user only, in the order and time window of the query behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class LapsedFilesRepositoryTest {

    private static final String USER = "owner@example.com";

    private SignEasyDatabase db;
    private LapsedFilesRepository repository;

    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        // Main-thread queries are allowed because blockingGet runs the Room queries on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(context, SignEasyDatabase.class).allowMainThreadQueries().build();
        SecurePreferences prefs = new SecurePreferences(context, context.getSharedPreferences("lapsed_test", 0));
        // The stored address is the owner the repository filters on, so rows for any other owner
        // must never appear.
        prefs.setUserEmail(USER);
        repository = new LapsedFilesRepository(prefs, db, new PendingDocumentMapper());
        // Seed data as name/modified time: bravo 30, alpha 10, charlie 20. The other user's row
        // "aaa-other-user" at 15 would sort first by name and would fall inside the 20-30 window
        // if it were 20 or more, so its absence proves the owner filter.
        db.lapsedDao().insert(lapsed(1, "1", "bravo", "30", USER));
        db.lapsedDao().insert(lapsed(2, "2", "alpha", "10", USER));
        db.lapsedDao().insert(lapsed(3, "3", "charlie", "20", USER));
        db.lapsedDao().insert(lapsed(4, "4", "aaa-other-user", "15", "other@example.com"));
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Every lapsed row has status "expired" and the same sender. Only the id, file id, name,
     * modified time (held as a string) and owner differ.
     */
    private static LapsedEntity lapsed(long id, String fileId, String name, String modifiedTime, String owner) {
        return new LapsedEntity(id, fileId, name, "4", "1", modifiedTime, null, null, "1", "0", 0, 0, 0, "1", "sender@example.com", "Sam", "Sender", null, null, null, "expired", owner, 0, null, null, null);
    }

    private static List<String> names(Object details) {
        List<String> names = new ArrayList<>();
        for (PendingDocument document : ((LapsedDetails) details).getLapsed()) {
            names.add(document.getName());
        }
        return names;
    }

    @Test
    public void listsAreTheUsersOwnInNameOrModifiedOrder() {
        // getLatestFilesAll returns names in ascending order: alpha, bravo, charlie.
        assertEquals(List.of("alpha", "bravo", "charlie"), names(repository.getLatestFilesAll().blockingGet()));
        // getOldestFiles returns names in descending order: charlie, bravo, alpha.
        assertEquals(List.of("charlie", "bravo", "alpha"), names(repository.getOldestFiles().blockingGet()));
        // getOldestFilesAll sorts by modified time, newest first: bravo 30, charlie 20, alpha 10.
        assertEquals(List.of("bravo", "charlie", "alpha"), names(repository.getOldestFilesAll().blockingGet()));
    }

    @Test
    public void rangeListsKeepOnlyFilesModifiedInTheWindow() {
        // Both ends of the window are inclusive: charlie at 20 and bravo at 30 are kept, while
        // alpha at 10 and the other user's 15 are left out.
        assertEquals(List.of("charlie", "bravo"), names(repository.getOldestFilesBetween(20, 30).blockingGet()));
        assertEquals(List.of("charlie", "bravo"), names(repository.getLatestFilesInRange(20, 30).blockingGet()));
    }
}
