/*
 * Declares contact calls mixing three Rx types: fetchContacts, saveOutlookToken and
 * fetchOutlookToken return Single; syncContacts, saveContactToken and deleteContacts return
 * Completable, reporting only completion or error; getContactDetails alone returns Observable,
 * keyed by email.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

public interface ContactsApi {

  io.reactivex.Single fetchContacts();

  io.reactivex.Completable syncContacts();

  io.reactivex.Observable getContactDetails(String email);

  io.reactivex.Single saveOutlookToken(OutlookSaveTokenRequest body);

  io.reactivex.Single fetchOutlookToken();

  io.reactivex.Completable saveContactToken(ContactTokenDetails body);

  io.reactivex.Completable deleteContacts(ContactType contactType);
}
