/*
 * Checks the signer entry view's link-accounts row against the isAllContactsProvidersLinked
 * preference. The flag is written before each view is built, and the last part builds a new view
 * rather than reusing the first. Picking the row is simulated by calling the field's item click
 * listener directly. A plain ListView over the same adapter is passed to it as the parent.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvetra.zenvirel.model.remote.contacts.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contacts.ContactsAdapter;

/**
 * The signer entry field: the link-accounts row leads the suggestions until every provider is
 * linked, and picking it clears the field and asks the host to open the link screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAutoCompleteViewTest {

    @Test
    public void linkRowLeadsUntilAllProvidersAreLinkedAndOpensLinking() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("isAllContactsProvidersLinked", false).commit();

        ContactsAutoCompleteView view = new ContactsAutoCompleteView(context);
        // The view's first child is cast to the field; a different layout would fail here with a
        // ClassCastException.
        AutoCompleteTextView field = (AutoCompleteTextView) view.getChildAt(0);
        ListAdapter adapter = field.getAdapter();
        // With nothing typed and not every provider linked, the link row is the only suggestion.
        assertEquals(1, adapter.getCount());
        assertEquals(ContactsViewType.LINK_ACCOUNTS, ((ContactDetailsForView) adapter.getItem(0)).getViewType());

        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards.
        final int[] linkClicks = {0};
        view.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
            @Override public void onContactSelected(Contact contact) { }
            @Override public void onSelfSelected(Contact contact) { }
            @Override public void onLinkAccountsClicked() { linkClicks[0]++; }
        });
        // Text is typed first so the assertion below can show that picking the link row clears it.
        view.setEmailText("ann");
        ListView dropDown = new ListView(context);
        dropDown.setAdapter(adapter);
        // Position 0 resolves through the ListView's adapter to the link row; the row view is null
        // and the id is 0.
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertEquals(1, linkClicks[0]);
        assertEquals("", view.getEmailText());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("isAllContactsProvidersLinked", true).commit();
        ContactsAutoCompleteView linkedView = new ContactsAutoCompleteView(context);
        // Once every provider is linked and nothing is typed, the adapter has no rows.
        assertEquals(0, ((AutoCompleteTextView) linkedView.getChildAt(0)).getAdapter().getCount());
    }
}
