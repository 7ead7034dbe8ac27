package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

public interface ContactsApi {

  hg.w_2 fetchContacts();

  hg.b_2 syncContacts();

  hg.p_2 getContactDetails(String email);

  hg.w_2 saveOutlookToken(OutlookSaveTokenRequest body);

  hg.w_2 fetchOutlookToken();

  hg.b_2 saveContactToken(ContactTokenDetails body);

  /**
   * Takes a single ContactType per call. The other writes take request objects or nothing.
   */
  hg.b_2 deleteContacts(ContactType contactType);
}
