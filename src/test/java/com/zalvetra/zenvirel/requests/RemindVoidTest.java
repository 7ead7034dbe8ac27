package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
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
        String token = Requests.token(email);
        long original = Requests.original(token, "Offer.pdf");
        long request = Long.parseLong(Requests.call("POST", "v4/files/pending", token, JsonParser.parseString(
                "{\"original_file_id\":" + original + ",\"message\":\"Please sign\",\"recipients\":["
                        + "{\"email\":\"ann@example.org\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"},"
                        + "{\"email\":\"bob@example.org\",\"first_name\":\"Bob\",\"last_name\":\"Roy\"}]}").getAsJsonObject())
                .get("pending_file_id").getAsString());

        BaseDocumentListFragment documents = Requests.list(home, R.id.document_host_dest, 0);
        documents.fetchDocuments();
        Requests.idle(80);
        PendingItem sent = Requests.items(documents, PendingItem.class).get(0);
        Bundle details = new Bundle();
        details.putParcelable("DOCUMENT_OBJECT", sent);
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).openMoreInfo(details);
        Requests.idle(20);
        Fragment screen = nav.getChildFragmentManager().getPrimaryNavigationFragment();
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
