package contacts;

import static org.junit.Assert.assertEquals;

import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.contacts.ContactsSource;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * How ContactsRepositoryImpl syncs the linked accounts into the local store: the order of the
 * sources, which token each source takes, and what a failed or empty source leaves behind.
 */
public class ContactsSyncRulesTest {

    /** Records every store call in order as "op:TYPE[:detail]". */
    private static final class RecordingStore implements ContactsSource {
        final List<String> calls = new ArrayList<>();

        @Override
        public Completable insertContacts(Contacts contacts, ContactType type) {
            return Completable.fromAction(() -> calls.add("insert:" + type + ":" + contacts.getContact().size()));
        }

        @Override
        public Completable loadAllContacts() {
            return Completable.fromAction(() -> calls.add("clearAll"));
        }

        @Override
        public Flowable searchContacts(String query) {
            return Flowable.just(new Contacts(Collections.emptyList(), null));
        }

        @Override
        public Completable clearContacts(ContactType type, boolean removeGoogleAccount) {
            return Completable.fromAction(() -> calls.add("clear:" + type + ":" + removeGoogleAccount));
        }

        @Override
        public Completable importLocalContacts() {
            return Completable.fromAction(() -> calls.add("local"));
        }
    }

    /** Serves one contact per token; the token "broken" fails like a server error. */
    private static final class FakeRemote implements ContactsRemote {
        final List<ContactToken> serverTokens;
        final List<String> requested = new ArrayList<>();

        FakeRemote(ContactToken... serverTokens) {
            this.serverTokens = Arrays.asList(serverTokens);
        }

        /** The request counts when the stream is subscribed, as a network call would. */
        private Single<Contacts> contactsFor(ContactType type, String token) {
            return Single.defer(() -> {
                requested.add(type + ":" + token);
                if (token.equals("broken")) {
                    return Single.error(new IOException("server error"));
                }
                return Single.just(new Contacts(Collections.singletonList(new Contact(type, "Ann", "ann@example.com")), null));
            });
        }

        @Override
        public Single<ContactTokenDetails> getContactTokens() {
            return Single.just(new ContactTokenDetails(serverTokens));
        }

        @Override
        public Single<Contacts> getGoogleContacts(String token) {
            return contactsFor(ContactType.GOOGLE, token);
        }

        @Override
        public Single<Contacts> getOutLookContacts(String token) {
            return contactsFor(ContactType.OUTLOOK, token);
        }

        @Override
        public Single<Boolean> saveGoogleToken(GoogleSaveTokenRequest request) {
            return Single.just(true);
        }

        @Override
        public Single<Boolean> saveOutlookToken(OutlookSaveTokenRequest request) {
            return Single.just(true);
        }

        @Override
        public Single<Boolean> deleteOutlookToken() {
            return Single.just(true);
        }

        @Override
        public Single<Boolean> deleteGoogleToken() {
            return Single.just(true);
        }
    }

    private static ContactToken token(ContactType type, String value) {
        return new ContactToken(type, "me@example.com", value, null);
    }

    @Test
    public void syncTakesOutlookFromTheServerGoogleFromTheCallerThenThePhone() {
        RecordingStore store = new RecordingStore();
        // The server also lists a Google token; only the caller's Google token is used.
        FakeRemote remote = new FakeRemote(token(ContactType.OUTLOOK, "o-1"), token(ContactType.GOOGLE, "server-g"));
        ContactsRepositoryImpl repository = new ContactsRepositoryImpl(remote, store);

        repository.saveContactToken(new ContactTokenDetails(Collections.singletonList(token(ContactType.GOOGLE, "g-1"))))
                .test().assertComplete();

        assertEquals(Arrays.asList("OUTLOOK:o-1", "GOOGLE:g-1"), remote.requested);
        // Each source with contacts replaces its old rows before its new ones go in.
        assertEquals(Arrays.asList(
                "clear:OUTLOOK:false", "insert:OUTLOOK:1",
                "clear:GOOGLE:false", "insert:GOOGLE:1",
                "local"), store.calls);
    }

    @Test
    public void failedOrEmptySourcesLeaveTheirAccountsCleared() {
        RecordingStore store = new RecordingStore();
        // No Outlook token on the server: Outlook is skipped and its rows are left alone.
        FakeRemote remote = new FakeRemote();
        ContactsRepositoryImpl repository = new ContactsRepositoryImpl(remote, store);

        // A failing Google fetch does not fail the sync: the account is cleared (forgetting the
        // linked Google account) and an empty list is stored.
        repository.saveContactToken(new ContactTokenDetails(Collections.singletonList(token(ContactType.GOOGLE, "broken"))))
                .test().assertComplete();
        assertEquals(Arrays.asList("clear:GOOGLE:true", "insert:GOOGLE:0", "local"), store.calls);

        // An empty Google token asks no server and clears the account with it.
        store.calls.clear();
        remote.requested.clear();
        repository.saveContactToken(new ContactTokenDetails(Collections.singletonList(token(ContactType.GOOGLE, ""))))
                .test().assertComplete();
        assertEquals(Collections.emptyList(), remote.requested);
        assertEquals(Arrays.asList("clear:GOOGLE:true", "local"), store.calls);

        // Unlinking Outlook drops its stored rows only after the server has removed the token.
        store.calls.clear();
        repository.fetchContacts().test().assertValue(true);
        assertEquals(Collections.singletonList("clear:OUTLOOK:false"), store.calls);
    }
}
