/*
 * Each test builds an in-memory Room SignEasyDatabase and a private preferences file cleared down
 * to a SessionUser. It wraps both in ContactsCacheImpl and awaits the Rx results with blocking
 * calls. tearDown closes the database after every test.
 */
package com.zalvetra.zenvirel.cache.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.mapper.ContactsMapper;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The contacts cache over the in-memory app database: contacts belong to the signed-in user, a
 * search matches part of a name or address, and unlinking one source removes only its contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsCacheImplTest {

    private SignEasyDatabase db;
    private SharedPreferences prefs;
    private ContactsCacheImpl cache;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the blocking calls run queries on the test thread, which
        // Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(context, SignEasyDatabase.class).allowMainThreadQueries().build();
        prefs = context.getSharedPreferences("contacts-cache-test", Context.MODE_PRIVATE);
        // Cleared first, so SessionUser is the only key when each test starts.
        prefs.edit().clear().putString("SessionUser", "owner@example.com").commit();
        cache = new ContactsCacheImpl(context, prefs, db, new ContactsMapper());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void searchFindsOnlyTheSignedInUsersContactsByPartOfNameOrAddress() {
        cache.saveContacts(new Contacts(Arrays.asList(
                new Contact(ContactType.GOOGLE, "Ann Lee", "ann@example.com"),
                new Contact(ContactType.GOOGLE, "Bob Roe", "bob@work.example")), "me@gmail.example"))
                .blockingAwait();

        // Saving with an account address records it as the Google contacts' owner.
        assertEquals("me@gmail.example", prefs.getString("GOOGLE_CONTACTS_OWNER_EMAIL", null));
        // "work" matches only the second contact's address.
        Contacts found = cache.searchContacts("work").blockingGet();
        assertEquals(1, found.getContact().size());
        assertEquals("Bob Roe", found.getContact().get(0).getName());
        // An empty query returns no contacts rather than all of them.
        assertTrue(cache.searchContacts("").blockingGet().getContact().isEmpty());

        prefs.edit().putString("SessionUser", "other@example.com").commit();
        // A new cache over the same database, with another session user, finds none of the first
        // user's contacts.
        assertTrue(new ContactsCacheImpl(RuntimeEnvironment.getApplication(), prefs, db, new ContactsMapper())
                .searchContacts("ann").blockingGet().getContact().isEmpty());
    }

    @Test
    public void deletingOneSourceKeepsTheOthers() {
        // A null owner address is accepted for a mixed Google and Outlook save.
        cache.saveContacts(new Contacts(Arrays.asList(
                new Contact(ContactType.GOOGLE, "Ann Lee", "ann@example.com"),
                new Contact(ContactType.OUTLOOK, "Anna Pike", "anna@example.com")), null))
                .blockingAwait();

        cache.deleteContactsByType(ContactType.GOOGLE).blockingAwait();

        // "ann" matches both contacts, so a single result shows the Google one is gone and the
        // Outlook one stayed.
        Contacts left = cache.searchContacts("ann").blockingGet();
        assertEquals(1, left.getContact().size());
        assertEquals(ContactType.OUTLOOK, left.getContact().get(0).getType());
    }
}
