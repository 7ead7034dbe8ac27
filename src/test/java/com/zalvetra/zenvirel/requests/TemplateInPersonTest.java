package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.zalvetra.zenvirel.signdoc.SentToYouTest;

import app.documents.sort.ItemListSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A template used in person, from its info sheet in Library → Templates: a person for each role and
 * a CC go to the template request service, which reaches the backend. The request waits under
 * Pending in person with no invite, each person signs their role's field on the owner's device, and
 * the CC gets the signed copy.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateInPersonTest {

    @Test
    public void aTemplateIsSentForInPersonSigningWithPeopleInItsRoles() throws Exception {
        String email = Requests.newEmail();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "request-device");
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.template(token, "Lease", "Tenant", "Landlord");
        Requests.paid();
        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView(), home.getString(R.string.title_sign_in_person));
        Intent flow = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(InPersonTemplateReqActivity.class.getName(), flow.getComponent().getClassName());
        InPersonTemplateReqActivity screen = Robolectric.buildActivity(InPersonTemplateReqActivity.class, flow).setup().get();
        Requests.idle(10);
        View root = screen.getWindow().getDecorView();
        Requests.tap(root, home.getString(R.string.rs_add_cc));
        Requests.tap(root, "");
        String[][] people = {{"Tia Tenant", "tia@example.org"}, {"Lou Landlord", "lou@example.org"}};
        for (int i = 0; i < 2; i++) {
            Requests.hinted(root, home.getString(R.string.name)).get(i).setText(people[i][0]);
            Requests.hinted(root, home.getString(R.string.email)).get(i).setText(people[i][1]);
        }
        // the CC's e-mail field comes after the people's
        Requests.hinted(root, home.getString(R.string.email)).get(2).setText("cc@example.org");
        // signed in order, so that no e-mail to the next person goes out either
        Requests.tap(root, home.getString(R.string.rs_set_signing_order));
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);

        // The template request service reaches the backend with the session: the in-person request
        // from the template, with a person in each role, and the screen closes with the in-person
        // result that the home reports.
        Requests.idle(40);
        com.google.gson.JsonArray pending = Requests.send("GET", "v4/files/pending", token, null).getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, pending.size());
        com.google.gson.JsonObject request = pending.get(0).getAsJsonObject();
        assertEquals("1", request.get("is_in_person").getAsString());
        assertEquals("1", request.get("is_ordered").getAsString());
        assertEquals("tia@example.org", request.getAsJsonArray("recipients").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("lou@example.org", request.getAsJsonArray("recipients").get(1).getAsJsonObject().get("email").getAsString());
        assertEquals(1101, shadowOf(screen).getResultCode());

        // It waits under Pending in person with no invite; on the owner's device each person signs
        // their own field in turn, and the completed request's signed copy goes to the CC.
        String name = request.get("name").getAsString();
        long id = request.get("id").getAsLong();
        BaseDocumentListFragment documents = Requests.list(home, R.id.document_host_dest, 0);
        documents.fetchDocuments();
        Requests.idle(80);
        ItemListSection inPerson = (ItemListSection) ((DocumentListFragment) Requests.page(documents, 0)).getDocuments().get(0);
        // the first section, titled Pending in person
        assertEquals(R.string.pending_in_person, inPerson.getColumnCount());
        assertEquals(name, ((PendingItem) inPerson.getItems().get(0)).getFileName());
        // and not among the owner's requests waiting for others
        assertEquals(0, Requests.send("GET", "api/v1/transactions/state/pending_on_others", token, null).getAsJsonObject().getAsJsonArray("files").size());
        FragmentManager viewers = SentToYouTest.openFromHome(home.getIntent(), name).getParentFragmentManager();
        for (int i = 0; i < 2; i++) {
            viewers.findFragmentByTag("document_viewer").requireView().findViewById(R.id.tv_continue_with_signer).performClick();
            Requests.idle(20);
            // the copy of the person in turn holds their field alone, which they must fill
            android.widget.TextView remaining = viewers.findFragmentByTag("document_viewer").requireView().findViewById(R.id.tv_remaining);
            assertEquals(home.getString(R.string.x_required_field_remaining, 1), remaining.getText().toString());
            SentToYouTest.signInPerson(viewers.findFragmentByTag("document_viewer"), 0);
        }
        assertEquals("completed", Requests.stored(id, "state"));
        // each person's signature is in the field of their role (the map's field-0, field-1)
        com.google.gson.JsonArray values = com.google.gson.JsonParser.parseString(Requests.stored(id, "fields").toString()).getAsJsonObject().getAsJsonArray("values");
        for (int i = 0; i < 2; i++) {
            assertEquals("field-" + i, values.get(i).getAsJsonObject().get("name").getAsString());
            assertEquals(people[i][1], values.get(i).getAsJsonObject().get("filled_by").getAsString());
        }
        // nobody was e-mailed the request
        assertEquals(java.util.List.of(), Requests.logged("signature request '" + name + "' from " + email));
        assertEquals(1, Requests.logged(" of '" + name + "' to cc@example.org (cc)").size());
    }
}
