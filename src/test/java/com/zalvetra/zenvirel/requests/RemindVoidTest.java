package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A request I sent, from its row's info sheet in the Pending tab: the sender's rows are offered;
 * Send reminder (a paid plan's) asks first and reaches the backend, Void asks first and then voids
 * the request there.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindVoidTest {

    @Test
    public void theSenderRemindsAndVoidsARequestFromItsDetails() throws Exception {
        String email = Requests.newEmail();
        HomeActivity home = Requests.home(email);
        long request = Requests.request(Requests.token(email));
        Requests.paid();
        Requests.tap(Requests.sheet(home, R.id.document_host_dest, 0, PendingItem.class).getWindow().getDecorView(), home.getString(R.string.title_send_reminder));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Requests.idle(40);
        assertEquals(1, Requests.stored(request, "reminders"));

        Requests.tap(Requests.sheet(home, R.id.document_host_dest, 0, PendingItem.class).getWindow().getDecorView(), home.getString(R.string.title_void));
        assertEquals("pending", Requests.stored(request, "state"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Requests.idle(40);
        assertEquals("voided", Requests.stored(request, "state"));
    }
}
