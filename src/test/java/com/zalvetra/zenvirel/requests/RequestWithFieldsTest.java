package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonArray;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;

import app.ui.SignatureRequestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A request with fields, from an original's info sheet ("Send for signature"): two signers (once with
 * an address that the signers step refuses), a signature field for each in the field editor, the
 * summary's send; the backend holds the request with both signers and their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestWithFieldsTest {

    @Test
    public void twoSignersGetTheirFieldsAndTheRequestIsSent() throws Exception {
        String email = Requests.newEmail();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "request-device");
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.original(token, "Offer.pdf");
        Requests.paid();
        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 0, OriginalItem.class).getWindow().getDecorView(), home.getString(R.string.title_send_for_signature));

        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment host = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        SignatureRequestFragment signers = (SignatureRequestFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer");
        View root = signers.requireView();
        root.findViewById(R.id.btn_rs_add_signer).performClick();
        Requests.tap(root, "");
        String[][] people = {{"Ann Lee", "ann@example.org"}, {"Bob Roy", "bob@"}};
        for (int i = 0; i < 2; i++) {
            Requests.all(root, R.id.et_rs_name).get(i).setText(people[i][0]);
            Requests.all(root, R.id.et_rs_email).get(i).setText(people[i][1]);
        }
        root.findViewById(R.id.btn_rs_continue).performClick();
        Requests.idle(20);
        assertTrue("an invalid address is refused", host.getChildFragmentManager().findFragmentByTag("document_viewer") == signers);

        Requests.tap(root, "");
        Requests.all(root, R.id.et_rs_email).get(1).setText("bob@example.org");
        root.findViewById(R.id.btn_rs_continue).performClick();
        RequestSignatureCreatorFragment[] editor = new RequestSignatureCreatorFragment[1];
        java.lang.reflect.Field recipients = RequestSignatureCreatorFragment.class.getDeclaredField("recipients");
        recipients.setAccessible(true);
        for (int i = 0; i < 300 && (editor[0] == null || recipients.get(editor[0]) == null); i++) {
            Requests.idle(1);
            Fragment f = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            editor[0] = f instanceof RequestSignatureCreatorFragment ? (RequestSignatureCreatorFragment) f : null;
        }
        java.util.List<?> both = (java.util.List<?>) recipients.get(editor[0]);
        assertEquals(2, both.size());
        for (Object signer : both) {
            RequestSignatureCreatorFragment.setSelectedSigner(editor[0], (com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse) signer);
            View sheet = editor[0].requireView().findViewById(R.id.field_option_bottom_sheet);
            com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).setState(
                    com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
            Requests.idle(20);
            sheet.findViewById(R.id.option_signature).performClick();
            Requests.idle(20);
        }
        editor[0].onFinish();
        Requests.idle(40);
        Intent summary = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        SummaryActivity review = Robolectric.buildActivity(SummaryActivity.class, summary).setup().get();
        Requests.idle(20);
        ((androidx.appcompat.widget.Toolbar) review.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        Requests.idle(80);

        JsonArray sent = Requests.send("GET", "api/v1/transactions/state/pending_on_others", token, null).getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, sent.size());
        long id = sent.get(0).getAsJsonObject().get("id").getAsLong();
        // The backend's store is read through its text (it lives outside the test's sandbox).
        JsonArray stored = com.google.gson.JsonParser.parseString(Requests.stored(id, "signers").toString()).getAsJsonArray();
        assertEquals("ann@example.org", stored.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("bob@example.org", stored.get(1).getAsJsonObject().get("email").getAsString());
        JsonArray fields = com.google.gson.JsonParser.parseString(Requests.stored(id, "fields").toString()).getAsJsonObject().getAsJsonArray("map");
        assertEquals(fields.toString(), 2, fields.size());
        // A field for each signer: the editor numbers them by signing order (signer_order + 1).
        for (int i = 0; i < 2; i++) {
            assertEquals("signature", fields.get(i).getAsJsonObject().get("type").getAsString());
            assertEquals(stored.get(i).getAsJsonObject().get("signer_order").getAsLong() + 1, fields.get(i).getAsJsonObject().get("signer_id").getAsLong());
        }
    }
}
