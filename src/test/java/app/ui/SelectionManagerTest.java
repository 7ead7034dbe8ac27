/*
 * Builds a DocumentListAdapter subclass whose click and overlay hooks call the base toggle and
 * overlay helpers, and wraps it in a SelectionManager. The test then steps through toggles before
 * and after selection mode is turned on, checking membership and the count after each step.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapters.DocumentListAdapter;
import app.prefs.SecurePreferences;
import app.templateempty.DocumentViewHolder;

/**
 * Multi-select in the document lists: taps toggle rows only in selection mode, the count follows
 * the toggles, and clearing the selection keeps selection mode on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionManagerTest {

    @Test
    public void togglesCountOnlyInSelectionModeAndClearKeepsTheMode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FakeAndroidKeyStore.install();
        SecurePreferences prefs = new SecurePreferences(context, context.getSharedPreferences("selection_test", 0));
        // The three nulls leave the adapter without its other collaborators; only the selection
        // paths are exercised here.
        DocumentListAdapter adapter = new DocumentListAdapter(context, prefs, null, null, null) {
            @Override
            public void onItemClick(DocumentViewHolder holder, int position) {
                toggleSelection(holder, position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false reports a long click as not handled.
                return false;
            }

            @Override
            public void bindSelectionOverlay(DocumentViewHolder holder, int position) {
                applySelectionOverlay(holder, position);
            }
        };
        SelectionManager selection = new SelectionManager(adapter);

        // Before setActive(true) the toggle is ignored: position 3 stays unselected and the count
        // stays 0.
        selection.toggleSelected(3);
        assertFalse(selection.isSelected(3));
        assertEquals(0, selection.getUsageCount());

        selection.setActive(true);
        selection.toggleSelected(3);
        selection.toggleSelected(5);
        assertTrue(selection.isSelected(3));
        assertEquals(2, selection.getUsageCount());
        // A second toggle of the same position removes it: the count drops from 2 to 1, leaving
        // only 5.
        selection.toggleSelected(3);
        assertFalse(selection.isSelected(3));
        assertEquals(1, selection.getUsageCount());

        // clearUsage empties the selected set but leaves the mode on, so later taps still select.
        selection.clearUsage();
        assertFalse(selection.isSelected(5));
        assertEquals(0, selection.getUsageCount());
        assertTrue(selection.isActive());
    }
}
