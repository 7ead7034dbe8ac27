/*
 * Two Robolectric tests each create a new account, add templates through the backend and call
 * Requests.paid() before they touch the UI. The first test fetches the Library list and compares
 * the template names on its second page. It then lays that page out, opens the viewer from a
 * template's sheet, and finally stores an account type without templates to check which screen
 * Send for signature opens. The second test fills in the request screen and then checks the
 * backend's pending list, the stored request and the invitation log, before and after the owner
 * signs.
 */
package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Library → Templates on a paid plan: the sync stores every template and the tab lists them all;
 * "View template" of a template's info sheet opens its page in the viewer, and the user stays
 * signed in. "Send for signature" of a template's info sheet opens the request screen, whose
 * request is e-mailed to each signer in turn and names the CC added there.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesListTest {

    @Test
    public void theTemplatesTabListsEveryTemplate() throws Exception {
        String email = Requests.newEmail();
        // The device id is stored before Requests.home builds the activity, so it is already set
        // when home starts.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "template-device");
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.template(token, "Lease", "Tenant", "Landlord");
        Requests.template(token, "Consent", "Parent");
        Requests.paid();

        // Page index 1 of the library host is the Templates tab; fetchDocuments starts the sync,
        // and the idle wait lets it finish before the page is read.
        BaseDocumentListFragment library = Requests.list(home, R.id.library_host_dest, 1);
        library.fetchDocuments();
        Requests.idle(80);
        DocumentListFragment templates = (DocumentListFragment) Requests.page(library, 1);
        List<String> names = new ArrayList<>();
        for (TemplateItem item : Requests.items(templates, TemplateItem.class)) names.add(item.getName());
        // The names are sorted so the check does not depend on the list's order; templates created
        // as Lease and then Consent compare as Consent, Lease.
        names.sort(null);
        assertEquals(List.of("Consent", "Lease"), names);
        // the rows are bound with the holder of their view type
        android.view.View view = templates.getView();
        // Measuring with EXACTLY specs at 1080 by 1920 and then laying out makes the list create
        // and bind its rows; no assertion follows, so an exception thrown while binding is what
        // fails the test here.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);

        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView(), home.getString(R.string.title_view_template));
        // The viewer is looked up by tag in the child manager of the navigation host's primary
        // fragment, the fragment the View template tap navigated to.
        com.zalvetra.zenvirel.signdoc.BaseSignDocFragment viewer = (com.zalvetra.zenvirel.signdoc.BaseSignDocFragment)
                ((androidx.navigation.fragment.NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                        .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("document_viewer");
        // Polls one idle step at a time, at most 200 times, and stops early once the viewer
        // reports a page or home starts finishing; either way the assertions that follow decide
        // the result.
        for (int i = 0; i < 200 && viewer.getPageCount() == 0 && !home.isFinishing(); i++) Requests.idle(1);
        assertEquals(1, viewer.getPageCount());
        // A further idle wait lets any late work close home before isFinishing is checked.
        Requests.idle(20);
        assertFalse(home.isFinishing());

        // without a template plan (professional, billed yearly), Send for signature opens the purchase screen
        android.preference.PreferenceManager.getDefaultSharedPreferences(home).edit().putString("PREFS_ACCOUNT_TYPE", "professional").putInt("PREFS_BILLING_CYCLE", 12).commit();
        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView(), home.getString(R.string.title_send_for_signature));
        assertEquals(com.zalvetra.zenvirel.iab.IAPActivity.class.getName(), org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTemplateSentForSignatureInvitesEachSigner() throws Exception {
        String email = Requests.newEmail();
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.template(token, "Lease", "Tenant", "Landlord");
        Requests.paid();
        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView(), home.getString(R.string.title_send_for_signature));
        android.content.Intent start = org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(com.zalvetra.zenvirel.RequestSignatureActivity.class.getName(), start.getComponent().getClassName());
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.zalvetra.zenvirel.RequestSignatureActivity.class, start).setup().get();
        Requests.idle(2);
        Requests.tap(screen.getWindow().getDecorView(), screen.getString(R.string.rs_add_signer));
        Requests.tap(screen.getWindow().getDecorView(), screen.getString(R.string.rs_add_cc));
        Requests.tap(screen.getWindow().getDecorView(), "");
        String[] signers = {"tia@example.org", "lou@example.org"};
        for (int i = 0; i < 2; i++) {
            // The hinted email fields are offset by one because the owner's row comes first, so
            // signer 0 goes to field 1 and signer 1 to field 2; the CC's field follows at index 3.
            android.widget.EditText field = Requests.hinted(screen.getWindow().getDecorView(), screen.getString(R.string.email)).get(i + 1);
            field.requestFocus();
            field.setText(signers[i]);
        }
        android.widget.EditText cc = Requests.hinted(screen.getWindow().getDecorView(), screen.getString(R.string.email)).get(3);
        cc.requestFocus();
        cc.setText("cy@example.org");
        ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        Requests.idle(40);

        // The request goes out by e-mail, not in person, to each signer in the screen's order (the
        // owner's row first): Tia's comes once the owner has signed, Lou's not yet.
        com.google.gson.JsonArray sent = Requests.send("GET", "api/v1/transactions/state/pending_on_others", token, null).getAsJsonObject().getAsJsonArray("files");
        // Exactly one request is expected, so the id of that single entry identifies the request
        // the screen sent.
        assertEquals(1, sent.size());
        long id = sent.get(0).getAsJsonObject().get("id").getAsLong();
        assertEquals("rs", Requests.stored(id, "type"));
        assertFalse((Boolean) Requests.stored(id, "inPerson"));
        // viewers is stored as JSON text, so it is parsed before the first entry's email is
        // compared with the CC typed in earlier.
        assertEquals("cy@example.org", com.google.gson.JsonParser.parseString(Requests.stored(id, "viewers").toString()).getAsJsonArray().get(0).getAsJsonObject().get("email").getAsString());
        String invite = "signature request 'Lease' from " + email + " to ";
        // Each logged call matches a message prefix that ends in the recipient, and its size
        // counts the matching lines; comparing the counts as one list shows both numbers in a
        // single failure message.
        assertEquals(List.of(1, 0), List.of(Requests.logged(invite + email).size(), Requests.logged(invite + signers[0]).size()));
        // The owner signs with an empty JSON body, which moves the request to the next signer;
        // after that, the owner and Tia each have one invite and Lou none.
        Requests.send("POST", "api/v1/transactions/" + id + "/sign", token, new com.google.gson.JsonObject());
        assertEquals(List.of(1, 1, 0), List.of(Requests.logged(invite + email).size(), Requests.logged(invite + signers[0]).size(), Requests.logged(invite + signers[1]).size()));
    }
}
