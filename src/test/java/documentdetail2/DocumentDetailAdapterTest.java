/*
 * Checks the view-type switch of DocumentDetailAdapter: with no items, the type at position 0
 * comes back as -1. Types 0, 1, 3, 4 and 9 each create their own holder class, and -1 and 10 throw
 * IllegalArgumentException with the message "Wrong view type".
 */
package documentdetail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.viewholder.ActionItemViewHolder;
import ui.viewholder.BaseViewHolder;
import ui.viewholder.DocumentNameViewHolder;
import ui.viewholder.HeaderViewHolder;
import ui.viewholder.RecipientViewHolder2;
import ui.viewholder.StatusViewHolder;

/**
 * The document detail screen builds one row kind per view type; a type it does not know, such as
 * the -1 of a missing item, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentDetailAdapterTest {

    @Test
    public void viewTypesMapToTheirRowsAndUnknownTypesThrow() {
        // The parent's context carries an AppCompat light theme, and the rows are created from it.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
        // Built with null; even empty, the adapter answers getItemViewType(0) with -1 instead of
        // failing.
        DocumentDetailAdapter adapter = new DocumentDetailAdapter(null);

        assertEquals(0, adapter.getItemCount());
        assertEquals(-1, adapter.getItemViewType(0));

        assertTrue(adapter.onCreateViewHolder(parent, 0) instanceof HeaderViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 1) instanceof ActionItemViewHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 3) instanceof RecipientViewHolder2);
        assertTrue(adapter.onCreateViewHolder(parent, 4) instanceof StatusViewHolder);
        BaseViewHolder envelope = adapter.onCreateViewHolder(parent, 9);
        assertTrue(envelope instanceof DocumentNameViewHolder);

        // -1 is the type returned above for the empty adapter, and 10 lies just past 9, the
        // highest type mapped here.
        for (int type : new int[]{-1, 10}) {
            try {
                adapter.onCreateViewHolder(parent, type);
                fail("view type " + type + " has no row");
            } catch (IllegalArgumentException expected) {
                assertEquals("Wrong view type", expected.getMessage());
            }
        }
    }
}
