package repository;

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

import io.reactivex.Single;

/**
 * The contact-import calls over the contacts service: the stored Google/Outlook tokens, the
 * contacts read with a token, saving an Outlook token, and removing it (checkOutlookStatus: true
 * when the server answered 200 or 201).
 * Implemented by app.files.ContactImporter.
 */
public interface ContactsRepository {
    Single<Boolean> checkOutlookStatus();

    Single<Contacts> fetchOutlookContacts(String token);

    Single<Contacts> fetchGoogleContacts(String token);

    Single<Boolean> submitOutlookToken(OutlookSaveTokenRequest request);

    Single<ContactTokenDetails> fetchContactTokens();
}
