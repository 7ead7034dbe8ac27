/*
 * Clicks the what's-new "Got it" button (swipeButton) in both of its hosts. In WhatsNewActivity
 * the click must start finishing the activity. In WhatsNewDialogFragment, shown on a bare
 * FragmentActivity, the click must remove the fragment while the host stays open.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On phones the what's-new pages fill WhatsNewActivity and "Got it" closes the screen; shown as a
 * dialog, "Got it" only dismisses the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewActivityTest {

    @Test
    public void gotItClosesTheScreen() {
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        View gotIt = activity.findViewById(R.id.swipeButton);
        assertFalse(activity.isFinishing());
        // performClick returns true only when a click listener is set, so this also checks that
        // the button is wired.
        assertTrue(gotIt.performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asADialogGotItDismissesItAndLeavesTheScreenOpen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WhatsNewDialogFragment dialog = new WhatsNewDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "whats_new");
        // Runs the show transaction at once so the dialog's view exists before it is queried; the
        // second call applies the dismissal before isAdded is read.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getView().findViewById(R.id.swipeButton).performClick());
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
        assertFalse(host.isFinishing());
    }
}
