/*
 * Each test builds a fresh in-memory SignEasyDatabase in setUp and closes it in tearDown, so no
 * rows carry over from one test to the next. Two helpers build needs-your-signature and lapsed
 * rows for USER with fixed fields, varying only the id, file id, status, time or name. The tests
 * write through one DAO and often read back through a differently named DAO's list, count or
 * summary query, then update and delete rows and check what remains for each owner.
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

import app.entity.CollectSignatureInPersonEntity;
import app.entity.LapsedEntity;
import app.entity.LapsedRecipientEntity;
import app.entity.NeedsSignatureRecipientEntity;
import app.entity.NeedsYourSignatureEntity;
import app.entity.SignedEntity;
import app.entity.WaitingForOthersEntity;
import app.pending.dao.LapsedDao;
import app.pending.dao.NeedsYourSignatureDao;
import app.pending.dao.SignedFileDao;
import signing.tupple.DocumentSummary;
import signing.tupple.DocumentWithRecipients;
import signing.tupple.DocumentWithRecipients2;
import signing.tupple.SignedContainer;

/**
 * The app's own Room database, built in memory from SignEasyDatabase, driven through the DAOs the
 * sync tasks and the document lists use: rows go in as the sync writes them, come out through the
 * list queries (which hide the "complete" and "canceled" states), are rewritten and removed, and
 * removing a document removes its recipients through the foreign key. As in the sync, a
 * document's _id is its numeric doc_file_id, which is what its recipients' pending_file_id holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SignEasyDatabaseTest {

    /**
     * Owner stored on every row the helpers build; queries keyed on another address must find
     * nothing.
     */
    private static final String USER = "owner@example.com";

    private SignEasyDatabase db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the synchronous DAO calls and the blocking RxJava reads run
        // on the test thread; without it Room refuses queries on the main thread.
        db = Room.inMemoryDatabaseBuilder(context, SignEasyDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds a row for USER whose name is fileId plus ".pdf"; only the status and modified time
     * vary, so a test chooses which rows the list filter keeps.
     */
    private static NeedsYourSignatureEntity needsYourSignature(long id, String fileId, String status, String modifiedTime) {
        return new NeedsYourSignatureEntity(id, fileId, fileId + ".pdf", "4", "1", modifiedTime, null, null, "1", "0", 0, 0, 0, "1", "sender@example.com", "Sam", "Sender", null, null, null, status, USER, 0, null, null, null);
    }

    /**
     * Builds an expired row for USER with a chosen name, so the name order can be checked.
     */
    private static LapsedEntity lapsed(long id, String fileId, String name) {
        return new LapsedEntity(id, fileId, name, "4", "1", "10", null, null, "1", "0", 0, 0, 0, "1", "sender@example.com", "Sam", "Sender", null, null, null, "expired", USER, 0, null, null, null);
    }

    @Test
    public void needsYourSignatureListShowsOpenRequestsOnly() {
        NeedsYourSignatureDao dao = db.needsYourSignatureDao();
        // One row each in the pending, complete and canceled states, with modified times falling
        // from 30 to 10.
        dao.insert(needsYourSignature(1, "1", "pending", "30"));
        dao.insert(needsYourSignature(2, "2", "complete", "20"));
        dao.insert(needsYourSignature(3, "3", "canceled", "10"));
        // The fourth argument, 1L, attaches this recipient to document 1.
        db.needsSignatureRecipientDao().insert(new NeedsSignatureRecipientEntity(0L, "1", "2", 1L, "Ann", "Signer", "1", "pending", null, "r1", "u1", "ann@example.com", null, null, null, null, null, 0L));

        // Of the three rows only "1" comes back, carrying the one recipient inserted above.
        List<DocumentWithRecipients2> open = (List<DocumentWithRecipients2>) db.lapsedRecipientDocumentDao().observeByPendingFile(USER).blockingGet();
        assertEquals(1, open.size());
        assertEquals("1", open.get(0).getPendingTupple().getFileId());
        assertEquals(1, open.get(0).getRecipients().size());
        // The count query's first emission is read as a Number and matches the single open
        // document.
        assertEquals(1, ((Number) db.lapsedRecipientDocumentDao().findByPendingFile(USER).blockingFirst()).intValue());
        // Rows are matched by owner too, so another address gets an empty list.
        assertEquals(0, ((List<?>) db.lapsedRecipientDocumentDao().observeByPendingFile("someone@example.com").blockingGet()).size());

        // Unlike the list, this id query ignores status, so all three rows are returned.
        List<DocumentSummary> all = dao.getNeedsYourSignatureDocumentIds(USER);
        assertEquals(3, all.size());
        assertTrue(dao.exists("1", USER));
        assertFalse(dao.exists("1", "someone@example.com"));
        assertEquals(1, db.needsSignatureRecipientDao().getRecipientIds("1").size());

        // The server reports f1 as completed: it leaves the list.
        dao.updateFile("1-signed.pdf", "1", "40", "1", "0", 0, 0, 0, "1", "sender@example.com", "Sam", "Sender", null, null, null, "complete", 0, null, null, null, "1", USER);
        // Its only open row is now complete, so the list is empty.
        assertEquals(0, ((List<?>) db.lapsedRecipientDocumentDao().observeByPendingFile(USER).blockingGet()).size());

        // Document deletion takes the owner first and the file id second.
        dao.deleteById(USER, "1");
        assertFalse(dao.exists("1", USER));
        assertTrue(db.needsSignatureRecipientDao().getRecipientIds("1").isEmpty());

        // deleteByFileId takes no owner; of the three rows only the canceled row 3 remains.
        dao.deleteByFileId("2");
        assertEquals(1, dao.getNeedsYourSignatureDocumentIds(USER).size());
    }

    @Test
    public void lapsedListSortsByNameAndRecipientsFollowTheirDocument() {
        LapsedDao dao = db.lapsedDao();
        // "beta.pdf" goes in before "Alpha.pdf", so the order read back comes from the names, not
        // from insertion.
        dao.insert(lapsed(7, "7", "beta.pdf"));
        dao.insert(lapsed(8, "8", "Alpha.pdf"));
        db.lapsedRecipientDao().insert(new LapsedRecipientEntity(0L, "1", "2", 7L, "Ann", "Signer", "1", "pending", null, "r1", "u1", "ann@example.com", null, null, null, null, null, 0L));
        db.lapsedRecipientDao().insert(new LapsedRecipientEntity(0L, "1", "2", 7L, "Bob", "Signer", "2", "pending", null, "r2", "u2", "bob@example.com", null, null, null, null, null, 0L));

        // By name, "Alpha.pdf" (8) comes first and "beta.pdf" (7), with both recipients, second.
        List<DocumentWithRecipients> byName = (List<DocumentWithRecipients>) db.wfoRecipientDocumentWriter().findRecipientsByOrder(USER).blockingGet();
        assertEquals(2, byName.size());
        assertEquals("Alpha.pdf", byName.get(0).getPendingTupple().getName());
        assertEquals(2, byName.get(1).getRecipients().size());

        assertTrue(dao.exists("7", USER));
        // The file id and owner are the last two arguments. Renamed "gamma.pdf", row 7 still sorts
        // after "Alpha.pdf" and stays at index 1.
        dao.updateFile("gamma.pdf", "1", "20", "1", "0", 0, 0, 0, "1", "sender@example.com", "Sam", "Sender", null, null, null, "expired", 0, null, null, null, "7", USER);
        byName = (List<DocumentWithRecipients>) db.wfoRecipientDocumentWriter().findRecipientsByOrder(USER).blockingGet();
        assertEquals("gamma.pdf", byName.get(1).getPendingTupple().getName());

        // The recipient delete takes the file id first and the recipient id second, unlike the
        // document delete, which takes the owner first.
        db.lapsedRecipientDao().deleteById("7", "r2");
        assertEquals(1, db.lapsedRecipientDao().getRecipientIds("7").size());

        // Deleting document 7 leaves document 8 and takes Ann, its remaining recipient.
        dao.deleteById(USER, "7");
        assertEquals(1, dao.getLapsedDocumentIds(USER).size());
        assertTrue(db.lapsedRecipientDao().getRecipientIds("7").isEmpty());
    }

    @Test
    public void completedDocumentsAreListedUpdatedAndDeletedPerOwner() {
        SignedFileDao dao = db.signedFileDao();
        dao.insert(new SignedEntity(5, "s5", "contract.pdf", "1", "1", "50", "100", "2", "sum1", null, null, USER, null, "sender@example.com", "Sam", "Sender", "1", "0", "1", 0));
        dao.insert(new SignedEntity(6, "s6", "other.pdf", "1", "1", "60", "100", "2", "sum2", null, null, "someone@example.com", null, null, null, null, null, null, null, 0));

        // Summaries are per owner: only s5 comes back, and its id is the string file id, not the
        // numeric 5.
        List<DocumentSummary> mine = dao.getDocumentSummaries(USER);
        assertEquals(1, mine.size());
        assertEquals("s5", mine.get(0).getId());
        List<SignedContainer> latest = (List<SignedContainer>) db.recordDao().fetchByUser(USER).blockingGet();
        assertEquals(1, latest.size());

        assertTrue(dao.documentExists("s5", USER));
        // The owner and file id are the last two arguments; the name changes from "contract.pdf"
        // to "contract-v2.pdf".
        dao.updateDocument("70", "contract-v2.pdf", "sum3", USER, "s5");
        assertEquals("contract-v2.pdf", dao.getDocumentSummaries(USER).get(0).getFileName());

        // Deleting by USER and "s5" leaves the other owner's "s6" in place.
        dao.deleteDocument(USER, "s5");
        assertFalse(dao.documentExists("s5", USER));
        assertTrue(dao.documentExists("s6", "someone@example.com"));
    }

    @Test
    public void clearAllTablesEmptiesEveryList() {
        db.needsYourSignatureDao().insert(needsYourSignature(1, "1", "pending", "30"));
        db.lapsedDao().insert(lapsed(7, "7", "beta.pdf"));
        db.clearAllTables();
        assertTrue(db.needsYourSignatureDao().getNeedsYourSignatureDocumentIds(USER).isEmpty());
        assertTrue(db.lapsedDao().getLapsedDocumentIds(USER).isEmpty());
    }
    @Test
    public void inPersonAndWaitingForOthersRowsGoThroughTheSyncNames() {
        db.collectSignatureInPersonDao().insert(new CollectSignatureInPersonEntity(4, "4", "inperson.pdf", "4", "1", "10", null, null, "1", "1", 0, 0, 0, "1", USER, "Sam", "Sender", null, null, null, "pending", USER, 0, null, null, null));
        db.waitingForOthersDao().insert(new WaitingForOthersEntity(9, "9", "waiting.pdf", "4", "1", "10", null, null, "1", "0", 0, 0, 0, "1", USER, "Sam", "Sender", null, null, null, "pending", USER, 0, null, null, null));

        assertTrue(db.collectSignatureInPersonDao().exists("4", USER));
        assertTrue(db.waitingForOthersDao().exists("9", USER));
        // Each DAO checks only its own table, so file 4 is not found among the waiting rows.
        assertFalse(db.waitingForOthersDao().exists("4", USER));

        // One row is removed by file id alone, the other by owner and file id; either way exists
        // then reports false.
        db.collectSignatureInPersonDao().deleteByFileId("4");
        db.waitingForOthersDao().deleteById(USER, "9");
        assertFalse(db.collectSignatureInPersonDao().exists("4", USER));
        assertFalse(db.waitingForOthersDao().exists("9", USER));
    }
}
