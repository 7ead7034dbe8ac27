/*
 * Drives the viewer's request path end to end. A fresh user signs in and gets account type
 * "standard", and a two-page original is uploaded through the backend helpers in
 * SelfSignFromHomeTest and opened from the Library. The test taps through the signing options to
 * the request screen, fills two signer rows and sends. Its waiting helper also runs the services
 * the app started, which is how the request actually reaches the backend. The test then polls the
 * pending files until one appears and checks its recipients in order, along with the screen's
 * result code.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.RequestSignatureActivity;
import com.zalvetra.zenvirel.TestSession;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The viewer's older request route: an original from the Library, "Send for signature" in the
 * viewer's signing options, two signers and a message on the request screen; the request service
 * that the screen starts reaches the backend with the session's token.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFromViewerTest {

    @Test
    public void aRequestSentFromTheViewerReachesTheBackendWithBothSigners() throws Exception {
        // A full UUID in the address keeps the account distinct on each run.
        String email = "rs-" + UUID.randomUUID() + "@example.com";
        Intent homeIntent = TestSession.waitFor(TestSession.signIn(email, "Secret-123"), HomeActivity.class);
        // commit() writes the account type synchronously, before the Library and viewer are
        // opened.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREFS_ACCOUNT_TYPE", "standard").commit();
        // The returned value is the whole Authorization header ("Bearer …"), passed unchanged to
        // the call helper below.
        String token = SelfSignFromHomeTest.uploadOriginal(email, "Secret-123", "offer.pdf");
        OriginalSignFragment viewer = SelfSignFromHomeTest.openFromLibrary(homeIntent);

        viewer.requireView().findViewById(R.id.sign_action_launch).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the signing-options sheet that the launch button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_send_for_signature).performClick();
        ShadowLooper.idleMainLooper();
        // The viewer starts the request screen for a result; Robolectric does not launch it, so
        // the test builds it from that intent.
        Intent start = shadowOf(viewer.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(RequestSignatureActivity.class.getName(), start.getComponent().getClassName());
        RequestSignatureActivity screen = Robolectric.buildActivity(RequestSignatureActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();

        // The session user's row comes first; the user types one signer there and adds a second.
        screen.findViewById(R.id.container_add_recipient_item).performClick();
        // Measuring and laying out before each lookup binds the row holders.
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        RecyclerView rows = screen.findViewById(R.id.rv_recipients);
        String[] signers = {"ann@example.org", "bob@example.org"};
        for (int i = 0; i < 2; i++) {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            // The position i + 1 skips row 0, the session user's own row, so ann goes to row 1 and
            // bob to row 2.
            AutoCompleteTextView field = rows.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.signer_email);
            field.requestFocus();
            field.setText(signers[i]);
        }
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        // waitUntil idles the looper and runs started services on each round, so the request
        // service executes inside this wait.
        SelfSignFromHomeTest.waitUntil("the request reaches the backend", () -> {
            try {
                return JsonParser.parseString(SelfSignFromHomeTest.call("GET", "v4/files/pending", token, null))
                        .getAsJsonObject().getAsJsonArray("files").size() == 1;
            } catch (Exception e) {
                // The supplier cannot throw checked exceptions, so any failure is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });

        // A second fetch reads the recipients of the single pending file found above.
        JsonArray recipients = JsonParser.parseString(SelfSignFromHomeTest.call("GET", "v4/files/pending", token, null))
                .getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().getAsJsonArray("recipients");
        List<String> emails = new ArrayList<>();
        for (int i = 0; i < recipients.size(); i++) emails.add(((JsonObject) recipients.get(i)).get("email").getAsString());
        // The expected order is the session user first, then the two typed signers in the order
        // entered.
        assertEquals(List.of(email, "ann@example.org", "bob@example.org"), emails);
        assertEquals(1101, shadowOf(screen).getResultCode());
    }
}
