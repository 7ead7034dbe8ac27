package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit signers of a request I sent, from its row's info sheet: the new address is confirmed and reaches the backend. */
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
        Requests.tap(rows, "ann@example.org");
        ((EditText) Requests.find(rows, "ann@example.org")).setText("carol@example.org");
        editor.getView().findViewById(R.id.action_finish_editing).performClick();
        Requests.idle(20);
        Requests.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.resend).toUpperCase());
        Requests.idle(40);

        JsonArray signers = JsonParser.parseString(Requests.stored(request, "signers").toString()).getAsJsonArray();
        assertEquals("carol@example.org", signers.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("bob@example.org", signers.get(1).getAsJsonObject().get("email").getAsString());
    }
}
