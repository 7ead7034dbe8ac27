/*
 * Emails signed documents in two ways, with HomeLists running the home screen against the backend.
 * In the first test, two rows of list 1 are selected and the action mode's email item is invoked.
 * In the second, a row's info sheet is opened and its Email item is tapped. Both then build
 * DrateNorActivity from the intent that was started and count its attachments. The shared send
 * method adds the subject and waits for the success toast. It returns the single message added to
 * the outbox so the caller can check its body.
 */
package com.zalvetra.zenvirel.email_export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Two signed documents selected in the home's Signed tab, Email: the e-mail screen opens with
 * both attached; a subject is needed, and the send reaches the backend. A signed document's info
 * sheet, Email: the e-mail screen opens with that one document, and its send reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailFromListTest {

    @Test
    public void selectedSignedDocumentsAreEmailed() throws Exception {
        HomeLists home = new HomeLists();
        // Two signed documents are created for the user's token before the list is loaded.
        HomeLists.signed(home.token, "Lease.pdf");
        HomeLists.signed(home.token, "Deed.pdf");
        home.refresh(1, "Lease.pdf");
        // both rows are listed before the selection starts: a later reload would move them under it
        home.until(() -> HomeLists.find(home.list(1), "Deed.pdf") != null);
        // The clock is moved two seconds ahead before each tap, as in the home-screen tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // A long click starts the selection with Lease.pdf; the plain click on Deed.pdf below adds
        // it to the selection.
        HomeLists.find(home.list(1), "Lease.pdf").itemView.performLongClick();
        home.idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        HomeLists.find(home.list(1), "Deed.pdf").itemView.performClick();
        home.list(1);
        // The action mode callback is called directly, with a null mode and a Robolectric menu
        // item carrying the email action id.
        home.lists().actionModeCallback.onActionItemClicked(null, new RoboMenuItem(R.id.action_email));
        Intent email = shadowOf(home.home).getNextStartedActivity();
        assertEquals(DrateNorActivity.class.getName(), email.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(DrateNorActivity.class, email).setup().get();
        home.idle();
        RecyclerView attachments = screen.findViewById(R.id.rv_attachments);
        assertEquals(2, attachments.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.cacv_to_email)).setText("friend@example.org");
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The outbox size is recorded so the unchanged count shows a send without a subject
        // reached nothing.
        int sentBefore = HomeLists.outbox().size();
        toolbar.getMenu().performIdentifierAction(R.id.action_send_request, 0);
        home.idle();
        assertEquals(sentBefore, HomeLists.outbox().size());
        String sent = send(home, screen, sentBefore);
        // The body must contain the recipient, the subject and a "signed" array of exactly two
        // numeric ids.
        assertTrue(sent, sent.contains("friend@example.org") && sent.contains("Papers") && sent.matches(".*\"signed\":\\[\\d+,\\d+\\].*"));
    }

    @Test
    public void aSignedDocumentIsEmailedFromItsInfoSheet() throws Exception {
        HomeLists home = new HomeLists();
        // The id returned for the document is the one the single-element "signed" array must hold.
        long lease = HomeLists.signed(home.token, "Lease.pdf");
        // refresh returns Lease.pdf's row; tapInSheet opens its info sheet and taps the item
        // labelled with the email string.
        home.tapInSheet(home.refresh(1, "Lease.pdf"), home.home.getString(R.string.email));
        Intent email = shadowOf(home.home).getNextStartedActivity();
        assertEquals(DrateNorActivity.class.getName(), email.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DrateNorActivity.class, email).setup().get();
        home.idle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_attachments)).getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.cacv_to_email)).setText("friend@example.org");
        String sent = send(home, screen, HomeLists.outbox().size());
        assertTrue(sent, sent.contains("\"signed\":[" + lease + "]"));
    }

    /** Gives the e-mail a subject and sends it; returns what reached the backend. */
    private static String send(HomeLists home, Activity screen, int sentBefore) throws Exception {
        ((EditText) screen.findViewById(R.id.et_subject)).setText("Papers");
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        // Waits until the latest toast is the success message; by then the screen is finishing.
        home.until(() -> screen.getString(R.string.email_sent_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // Exactly one new message reached the outbox; it sits at index sentBefore.
        assertEquals(sentBefore + 1, HomeLists.outbox().size());
        return HomeLists.outbox().get(sentBefore);
    }
}
