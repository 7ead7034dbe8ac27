package app.listing.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.PendingRecipient;
import com.zalvetra.zenvirel.model.cache.SignedDocument;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.documents.sort.ItemListSection;
import app.prefs.SecurePreferences;

/**
 * Cached documents become list rows: the type icon follows the pending state (voided, expired,
 * in person, envelope, waiting for you or others), image titles lose their extension, the next signer
 * is the document's own unless an unordered document waits for the user, and each tab's rows are
 * wrapped in one section only when there are any.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListingMapperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Plain and secure preferences come from the same shared-preferences file. The stored user
     * address matches the second recipient built in the first test.
     */
    private FileListingMapper mapper() throws Exception {
        FakeAndroidKeyStore.install();
        SharedPreferences prefs = context.getSharedPreferences("listing_test", 0);
        SecurePreferences secure = new SecurePreferences(context, prefs);
        secure.setUserEmail("me@b.example");
        return new FileListingMapper(context, prefs, secure);
    }

    /**
     * Every pending document shares id 7, file id "70", name "Lease.pdf" and type "4". Only the
     * seven parameters change, in the order status, next signer, in person, envelope, ordered, for
     * you, recipients.
     */
    private static PendingDocument pending(String status, String nextSigner, boolean inPerson, boolean envelope,
                                           boolean ordered, boolean forYou, List<PendingRecipient> recipients) {
        return new PendingDocument(7L, "70", "Lease.pdf", "4", "1700000000", "1700000100", "1.2", "3",
                status, nextSigner, "owner@b.example", "Ann", "Bee", "Co", inPerson, false, envelope, ordered,
                false, recipients, 0, 0, false, null, null, forYou, false, null);
    }

    @Test
    public void pendingRowsTakeTheirIconAndNextSigner() throws Exception {
        FileListingMapper mapper = mapper();

        // A "canceled" status gives the voided icon even though the envelope flag is set. Such a
        // row has view type 5 and uses the given next signer "r1" as its subject.
        PendingItem voided = (PendingItem) mapper.mapPendingDocument(pending("canceled", "r1", false, true, true, false, null));
        assertEquals(R.drawable.ic_voided_envelope, voided.getDocumentTypeIcon());
        assertEquals(5, voided.getViewType());
        assertEquals("Lease.pdf", voided.getTitle());
        assertEquals("4", voided.getType());
        assertEquals("r1", voided.getSubject());

        // "expired" beats the in-person flag: this document is in person, ordered and for the
        // user, yet it still shows the expired icon.
        assertEquals(R.drawable.ic_expired, ((PendingItem) mapper.mapPendingDocument(
                pending("expired", null, true, false, true, true, null))).getDocumentTypeIcon());
        // With status "incomplete", in person wins over envelope when both flags are set.
        assertEquals(R.drawable.ic_in_person, ((PendingItem) mapper.mapPendingDocument(
                pending("incomplete", null, true, true, true, true, null))).getDocumentTypeIcon());
        // An envelope that is not for the user gets the "pending on others" icon.
        assertEquals(R.drawable.ic_pending_envelope_on_others, ((PendingItem) mapper.mapPendingDocument(
                pending("incomplete", null, false, true, true, false, null))).getDocumentTypeIcon());
        // Without envelope or in-person flags, a document for the user gets the "pending you"
        // icon.
        assertEquals(R.drawable.ic_pending_you, ((PendingItem) mapper.mapPendingDocument(
                pending("incomplete", null, false, false, true, true, null))).getDocumentTypeIcon());

        // Without a named next signer, an unordered document waits for the user's own recipient.
        List<PendingRecipient> recipients = new ArrayList<>();
        // The other signer's recipient comes first in the list, so picking "r-me" below shows the
        // match is by the user's address and not by position.
        recipients.add(new PendingRecipient(1L, "r-other", null, null, 70L, "O", "P", "1", "pending", null,
                "other@b.example", null, null, null, null, null, 0L, null));
        recipients.add(new PendingRecipient(2L, "r-me", null, null, 70L, "M", "E", "2", "pending", null,
                "me@b.example", null, null, null, null, null, 0L, null));
        assertEquals("r-me", ((PendingItem) mapper.mapPendingDocument(
                pending("incomplete", null, false, false, false, true, recipients))).getSubject());
        // With the same recipients but ordered set, no subject is derived when the next signer is
        // null.
        assertNull(((PendingItem) mapper.mapPendingDocument(
                pending("incomplete", null, false, false, true, true, recipients))).getSubject());
    }

    @Test
    public void originalsMapToRowsAndSectionsOnlyWhenPresent() throws Exception {
        FileListingMapper mapper = mapper();
        // Both dates are null, and the row's date text becomes an empty string rather than null.
        OriginalItem original = (OriginalItem) mapper.mapOriginalDocument(
                new OriginalDocument(3L, "30", "Scan.final.png", "0", null, null, "0.5", "1"));
        // Only image extensions are dropped from the shown title.
        assertEquals("Scan.final", original.getTitle());
        assertEquals("Scan.final.png", original.getName());
        assertEquals(R.drawable.ic_original, original.getDocumentTypeIcon());
        // Original rows have view type 2 and the original-document icon.
        assertEquals(2, original.getViewType());
        assertEquals("", original.getDateText());

        List<Object> none = Collections.emptyList();
        // An empty list comes back as the same instance, with no section added.
        assertSame(none, mapper.distinctDocuments(none));
        List<Object> rows = new ArrayList<>();
        rows.add(original);
        // One non-empty list becomes exactly one section that holds the very list passed in.
        List sections = mapper.distinctDocuments(rows);
        assertEquals(1, sections.size());
        ItemListSection section = (ItemListSection) sections.get(0);
        assertSame(rows, section.getItems());
        assertTrue(mapper.mergeDocumentLists(none, none, none).isEmpty());
        // Two one-row lists and an empty one give two entries, so the empty list adds nothing and
        // passing the same list twice is not collapsed into one.
        assertEquals(2, mapper.mergeDocumentLists(rows, none, rows).size());
    }

    @Test
    public void signedRowsKeepTheOwnersFirstAndLastName() throws Exception {
        // The signed document's owner first and last names, "Ann" and "Bee", carry through to the
        // row unchanged.
        SignedItem signed = (SignedItem) mapper().mapSignedDocument(new SignedDocument(5L, "50", "Deed.pdf", "1",
                "1700000000", "1700000100", "0.4", "2", null, null, "owner@b.example", "Ann", "Bee",
                false, false, false, null, false, null));
        assertEquals("Ann", signed.getOwnerFirstName());
        assertEquals("Bee", signed.getOwnerLastName());
    }
}
