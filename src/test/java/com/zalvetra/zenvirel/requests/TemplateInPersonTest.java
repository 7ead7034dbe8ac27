package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import app.inperson.RecipientAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A template used in person, from its info sheet in Library → Templates: a person for each role and
 * a CC go to the template request service, which reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateInPersonTest {

    @Test
    public void aTemplateIsSentForInPersonSigningWithPeopleInItsRoles() throws Exception {
        String email = Requests.newEmail();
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
        Requests.tap(root, "");
        RecyclerView rows = root.findViewById(R.id.rv_in_person_template);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof RecipientAdapter.AddCcButtonViewHolder) rows.getChildAt(i).performClick();
        }
        Requests.tap(root, "");
        String[][] people = {{"Tia Tenant", "tia@example.org"}, {"Lou Landlord", "lou@example.org"}};
        for (int i = 0; i < 2; i++) {
            Requests.all(root, R.id.et_ips_name).get(i).setText(people[i][0]);
            Requests.all(root, R.id.et_ips_email).get(i).setText(people[i][1]);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof RecipientAdapter.CcViewHolder) {
                Requests.all(rows.getChildAt(i), R.id.act_cc_email).get(0).setText("cc@example.org");
            }
        }
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);

        // The template request service reaches the backend with the session: the in-person request
        // from the template, with a person in each role, and the screen closes with the in-person
        // result that the home reports.
        Requests.idle(40);
        com.google.gson.JsonArray pending = Requests.send("GET", "v4/files/pending", token, null).getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, pending.size());
        com.google.gson.JsonObject request = pending.get(0).getAsJsonObject();
        assertEquals("1", request.get("is_in_person").getAsString());
        assertEquals("tia@example.org", request.getAsJsonArray("recipients").get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("lou@example.org", request.getAsJsonArray("recipients").get(1).getAsJsonObject().get("email").getAsString());
        assertEquals(1101, shadowOf(screen).getResultCode());
    }
}
