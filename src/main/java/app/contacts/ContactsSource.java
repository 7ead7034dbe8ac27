package app.contacts;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/**
 * The local store of contacts: those fetched from Google and Outlook and the e-mail contacts read
 * from the device. Rows belong to the signed-in user.
 */
public interface ContactsSource {

    /**
     * Stores the contacts under the given source type.
     */
    Completable insertContacts(Contacts contacts, ContactType type);

    /**
     * Clears every stored contact, so the next sync starts from an empty store.
     */
    Completable loadAllContacts();

    /**
     * Contacts whose name or address contains the query; an empty query gives an empty list.
     */
    Flowable searchContacts(String query);

    /**
     * Removes the contacts of one source; removeGoogleAccount also forgets the linked Google
     * account.
     */
    Completable clearContacts(ContactType type, boolean removeGoogleAccount);

    /**
     * Reads the device's e-mail contacts into the store when the user allows it.
     */
    Completable importLocalContacts();
}
