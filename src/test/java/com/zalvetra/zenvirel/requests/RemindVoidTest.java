package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A request I sent, from the Pending tab to its details: the sender's rows are offered; Send
 * reminder reaches the backend, Void asks first and then voids the request there.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindVoidTest {

    @Test
    public void theSenderRemindsAndVoidsARequestFromItsDetails() throws Exception {
        String email = Requests.newEmail();
        HomeActivity home = Requests.home(email);
        long request = Requests.request(Requests.token(email));
        Fragment screen = Requests.details(home, R.id.document_host_dest, 0, PendingItem.class);
        assertEquals(DocumentDetailFragment.class, screen.getClass());

        Requests.tap(screen.getView(), home.getString(R.string.title_send_reminder));
        Requests.idle(40);
        assertEquals(1, Requests.stored(request, "reminders"));

        Requests.tap(screen.getView(), home.getString(R.string.title_void));
        assertEquals("pending", Requests.stored(request, "state"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Requests.idle(40);
        assertEquals("voided", Requests.stored(request, "state"));
    }
}
