package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.remote.TestBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Edit signers of a request I sent in order, from its row's info sheet: the new address of the later
 * signer is confirmed and reaches the backend, which e-mails it only in its turn and the unchanged
 * signer not again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditSignersTest {

    @Test
    public void theSenderReplacesASignerFromTheDetails() throws Exception {
        String email = Requests.newEmail();
        HomeActivity home = Requests.home(email);
        long request = Requests.request(Requests.token(email));
        Requests.tap(Requests.sheet(home, R.id.document_host_dest, 0, PendingItem.class).getWindow().getDecorView(), home.getString(R.string.edit_signers_title));
        DialogFragment editor = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("EditPendingSignersFragment");
        android.view.View rows = editor.getDialog().getWindow().getDecorView();
        Requests.tap(rows, "bob@example.org");
        Requests.hinted(rows, home.getString(R.string.email)).get(1).setText("carol@example.org");
        editor.getView().findViewById(R.id.action_finish_editing).performClick();
        Requests.idle(20);
        Requests.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.resend).toUpperCase());
        Requests.idle(40);

        JsonArray signers = JsonParser.parseString(Requests.stored(request, "signers").toString()).getAsJsonArray();
        assertEquals("ann@example.org", signers.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("carol@example.org", signers.get(1).getAsJsonObject().get("email").getAsString());
        // in order, Carol is e-mailed in her turn, once Ann has signed; Ann, unchanged, is not e-mailed again
        String invite = "signature request 'Offer.pdf' from " + email + " to ";
        assertEquals(List.of(1, 0), List.of(Requests.logged(invite + "ann@example.org").size(), Requests.logged(invite + "carol@example.org").size()));
        Requests.send("POST", "api/v1/transactions/" + request + "/sign", TestBackend.register("ann@example.org", Requests.PASSWORD, "Ann", "Lee"), new JsonObject());
        assertEquals(List.of(1, 1), List.of(Requests.logged(invite + "ann@example.org").size(), Requests.logged(invite + "carol@example.org").size()));
    }
}
