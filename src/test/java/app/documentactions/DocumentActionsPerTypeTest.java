/*
 * Calls each document type's action provider on a sample item, reduces the returned rows to their
 * list of actions, and reads the first row as the header DetailItem. The providers and the factory
 * are singletons reached through their instance fields. ActionProviderFactory maps a type code to
 * its provider and throws IllegalArgumentException for a null or unmapped code.
 */
package app.documentactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.DraftItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import documentdetail.items.ActionItem;
import documentdetail.items.DetailItem;
import documentdetail.items.DocumentAction;

/**
 * The document info sheet offers a fixed set of actions per document type, with a header row
 * whose icon tells a signed envelope from a plain signed copy; unknown type codes are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsPerTypeTest {

    /**
     * The Robolectric application context; buildActions receives it so the providers can resolve
     * resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the envelope flag varies between calls; the item's own icon is always ic_signed and its
     * title is "Lease".
     */
    private static SignedItem signed(boolean envelope) {
        return new SignedItem(1L, "11", "Lease.pdf", "1", "1700000000", "1700000100", "", "",
                "Nov 14", "Nov 14", "Lease", R.drawable.ic_signed, 6, null, "sum", "", "a@b.example",
                "Ann", "Bee", false, false, false, envelope, null, null, null, null);
    }

    /**
     * Keeps the ActionItem rows in their order and drops the header and any other rows, so the
     * result can be compared with an expected ordered list.
     */
    private static List<DocumentAction> actions(List<Object> rows) {
        List<DocumentAction> result = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ActionItem) {
                result.add(((ActionItem) row).getActionType());
            }
        }
        return result;
    }


    @Test
    public void eachTypeGetsItsActionsAndHeader() {
        // Both calls use the same user and differ only in the envelope flag, so any difference in
        // the header comes from that flag.
        List<Object> envelope = SignedActionProvider.instance.buildActions(context, signed(true), "me@b.example");
        List<Object> plain = SignedActionProvider.instance.buildActions(context, signed(false), "me@b.example");
        // The item's own icon is ic_signed, yet the header shows ic_signed_envelope, so the
        // provider picks the header icon from the flag.
        assertEquals(R.drawable.ic_signed_envelope, ((DetailItem) envelope.get(0)).getIconRes());
        assertEquals(R.drawable.ic_signed, ((DetailItem) plain.get(0)).getIconRes());
        assertEquals("Lease", ((DetailItem) plain.get(0)).getTitle());
        // List equality compares element by element, so the expected order of the actions is also
        // checked.
        assertEquals(Arrays.asList(DocumentAction.DETAILS_AND_ACTIVITY, DocumentAction.EMAIL,
                DocumentAction.REIMPORT, DocumentAction.RENAME, DocumentAction.DELETE), actions(plain));

        // A draft without a title still gets a header with empty strings.
        DocumentItem draft = new DraftItem(2L, "22", null, "2", null, null, null, null, null, null, null,
                R.drawable.ic_draft, 4, "0", null);
        List<Object> draftRows = DraftActionProvider.instance.buildActions(context, draft, "me@b.example");
        // The draft's title was null, and the header returns an empty string in its place.
        assertEquals("", ((DetailItem) draftRows.get(0)).getTitle());
        assertEquals(Arrays.asList(DocumentAction.DETAILS_AND_ACTIVITY, DocumentAction.EDIT,
                DocumentAction.RENAME, DocumentAction.DELETE), actions(draftRows));

        // A plain original; its list checked below has signing actions and no EMAIL or REIMPORT.
        DocumentItem original = new OriginalItem(3L, "33", "Offer.pdf", "0", null, null, null, null,
                "Nov 14", null, "Offer", R.drawable.ic_original, 2);
        List<Object> originalRows = OriginalActionProvider.instance.buildActions(context, original, "me@b.example");
        assertEquals(Arrays.asList(DocumentAction.DETAILS_AND_ACTIVITY, DocumentAction.SIGN_YOURSELF_ORIGINAL,
                DocumentAction.SIGN_IN_PERSON_ORIGINAL, DocumentAction.REQUEST_SIGNATURE_ORIGINAL,
                DocumentAction.RENAME, DocumentAction.DELETE), actions(originalRows));

        // The info sheet picks the provider by type code; codes without actions are refused.
        assertTrue(ActionProviderFactory.instance.getProvider("4") instanceof PendingActionProvider);
        assertTrue(ActionProviderFactory.instance.getProvider("7") instanceof TemplateActionProvider);
        // A null code and the code "3" both end in the same exception with the same message.
        for (String code : new String[]{null, "3"}) {
            try {
                ActionProviderFactory.instance.getProvider(code);
                // This line is reached only if getProvider returned instead of throwing.
                fail("type " + code + " has no actions");
            } catch (IllegalArgumentException expected) {
                assertEquals("file type not found", expected.getMessage());
            }
        }
    }
}
