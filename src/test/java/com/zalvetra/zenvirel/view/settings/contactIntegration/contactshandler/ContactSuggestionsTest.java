/*
 * Drives the recipient field with a real ContactsViewModel and ContactsActions. Their ContactsApi
 * is a proxy that throws on every method, and both schedulers are trampoline, so work runs on the
 * test thread. After the field is bound, two search results are pushed into the view model's
 * contacts LiveData and the main looper is idled. The adapter should then hold the link row, the
 * add-yourself row and only the newer result's contact.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import app.contacts.ContactDetailsForView;
import app.contacts.ContactViewType;
import app.contacts2.ContactsActions;
import app.purchase.data.ContactsApi;
import app.purchase.scheduler.SchedulerTransformer;
import app.resource.Result;
import app.viewmodel.ContactsViewModel;
import io.reactivex.schedulers.Schedulers;

/**
 * The recipient field's suggestions: each search result is merged behind the "link accounts" row
 * (while not every provider is linked) and the "add yourself" row, and a newer result replaces
 * the older contacts without repeating the two special rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSuggestionsTest {

    @Test
    public void searchResultsAreMergedBehindTheSpecialRows() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing first drops values left by other tests. The two name parts are what the
        // add-yourself row later shows as "Ann Lee".
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
                .putString("SessionUserName", "Ann").putString("SessionUserLastName", "Lee").commit();
        // This gives the field a MaterialComponents theme to inflate its views under.
        Context context = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light);

        // Any API method that is invoked throws UnsupportedOperationException named after that
        // method.
        ContactsApi api = (ContactsApi) Proxy.newProxyInstance(ContactsApi.class.getClassLoader(),
                new Class<?>[]{ContactsApi.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        // Trampoline runs each task right away on the calling thread, so no scheduler has to be
        // advanced. The empty braces make an anonymous subclass of the Builder.
        SchedulerTransformer.Builder schedulers =
                new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
        ContactsViewModel viewModel = new ContactsViewModel(new ContactsActions(api, schedulers), new Gson());

        ContactsAutoCompleteTextView field = new ContactsAutoCompleteTextView(context, null);
        field.setAddYourselfItemListener(() -> false);
        // The e-mail bound here is the one the add-yourself row carries, as checked below.
        field.bind(viewModel, "ann@example.com");

        Contact bob = new Contact(ContactType.GOOGLE, "Bob", "bob@example.com");
        Contact cat = new Contact(ContactType.OUTLOOK, "Cat", "cat@example.com");
        // Bob is only in this first result; the second result has only Cat.
        viewModel.getContacts().setValue(new Result.Success<>(new Contacts(Arrays.asList(bob, cat), null)));
        viewModel.getContacts().setValue(new Result.Success<>(new Contacts(Collections.singletonList(cat), null)));
        // Idling the main looper runs any work these updates posted, before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = ((AutoCompleteTextView) field.findViewById(R.id.actv_contacts)).getAdapter();
        // The expected 3 rows are the link row, the add-yourself row and Cat. Keeping Bob would
        // give 4, and repeating both special rows for each result would give 6.
        assertEquals(3, adapter.getCount());
        // View types are enum constants, so identity is enough for the check.
        assertSame(ContactViewType.LINK_ACCOUNTS, ((ContactDetailsForView) adapter.getItem(0)).getViewType());
        ContactDetailsForView yourself = (ContactDetailsForView) adapter.getItem(1);
        assertSame(ContactViewType.ADD_YOURSELF, yourself.getViewType());
        assertEquals("ann@example.com", yourself.getContact().getEmail());
        assertEquals("Ann Lee", yourself.getContact().getName());
        // Cat is the only contact row left, which shows the older result was replaced and not
        // appended to.
        assertEquals(cat, ((ContactDetailsForView) adapter.getItem(2)).getContact());
    }
}
