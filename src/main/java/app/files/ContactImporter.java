/*
 * Loads contacts from the Outlook and Google contact services and reads or stores the per-account
 * contact tokens held by the backend, returning each result as an RxJava Single. Backend calls
 * first resolve the auth value from headerProvider and then call contactsService. Static helper
 * functions chained with flatMap turn each response into Contacts, a ContactTokenDetails list or a
 * Boolean. Google import runs three requests in a fixed order (user info, connections, other
 * contacts) and gathers results into one shared list. Token fetch runs a Google step, then an
 * Outlook step, and both append to one list created per call.
 */
package app.files;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.model.remote.contacts.AdditionalInfo;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;
import com.zalvetra.zenvirel.model.remote.contacts.EmailAddressEntry;
import com.zalvetra.zenvirel.model.remote.contacts.EmailAddresses;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleContactsResponse;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleData;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleTokenInfo;
import com.zalvetra.zenvirel.model.remote.contacts.NameEntry;
import com.zalvetra.zenvirel.model.remote.contacts.OutLookContactsFeed;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookContactsResponse;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookData;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenInfo;
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.net.HttpURLConnection;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import repository.ContactsRepository;

import app.ui.AppConfig;

import zenvirel.api.ContactsApi;

import app.auth.header.HeaderSource;

import retrofit2.Response;

/**
 * Calls that need the backend's auth value take it from headerProvider.getAuthorizationHeader() before each
 * request.
 */
public final class ContactImporter implements ContactsRepository {
  private final HeaderSource headerProvider;

  /**
   * Every network call in this class goes through this service, both backend calls and the
   * external contact APIs.
   */
  private final ContactsApi contactsService;

  public ContactImporter(HeaderSource headerProvider,
      ContactsApi contactsService) {
    this.headerProvider = headerProvider;
    this.contactsService = contactsService;
  }

  @Override
  public Single<Boolean> checkOutlookStatus() {
    // Emits true only when the delete request for the "outlook" token returns 200 or 201; any
    // other status gives false, while a failed auth lookup or transport error reaches the
    // subscriber as an error.
    return this.headerProvider.getAuthorizationHeader().flatMap(token -> checkOutlookAccount(this, token));
  }

  @Override
  public Single<Contacts> fetchOutlookContacts(String token) {
    // The caller's token is sent to the external API with a "Bearer " prefix, so "abc" becomes
    // "Bearer abc"; the backend auth value is not used on this path.
    String accessToken = String.format("Bearer %s", new Object[] { token });
    String OUTLOOK_BASE_URL = AppConfig.onServer("https://graph.microsoft.com/v1.0/me/contacts");

    // The query limits the fields to name parts and email addresses and sorts by given name, so
    // the output order follows that server-side sort.
    Pair[] queryPairs = { new Pair("$select", "givenName,surname,emailAddresses"),

    new Pair("$orderby", "givenName ASC") };
    Map<String, String> RequestParams = MapsKt.mapOf(queryPairs);
    return this.contactsService
        .getOutlookContacts(OUTLOOK_BASE_URL, accessToken, RequestParams).flatMap(
      (response) ->
              buildOutlookContacts(this, response));
  }

  @Override
  public Single<Contacts> fetchGoogleContacts(String token) {
    String accessToken = String.format("Bearer %s", new Object[] { token });
    String GOOGLE_USERINFO_URL = AppConfig.onServer("https://www.googleapis.com/oauth2/v1/userinfo?alt=json");
    // A failed user-info lookup does not fail the import: the fallback user lets the contact
    // requests go ahead, and whatever email that object reports becomes the owner email of the
    // result.
    Single<GoogleUserInfo> getGoogleUser = this.contactsService.getGoogleUserInfo(GOOGLE_USERINFO_URL,
            accessToken).onErrorResumeNext((error) ->
              // Function to handle error and emit GoogleUserInfo with Id 0
      fallbackUserInfo(error));
    return getGoogleUser.flatMap((userInfo) -> fetchGoogleConnections(this,
            accessToken, userInfo));
  }

  @Override
  public Single<Boolean> submitOutlookToken(OutlookSaveTokenRequest request) {
    // The save succeeds as true only for status 200 or 201; other statuses give false rather than
    // an error.
    return this.headerProvider.getAuthorizationHeader().flatMap((token) ->
      saveOutlookToken(this, request, token));
  }

  @Override
  public Single<ContactTokenDetails> fetchContactTokens() {
    // This list is shared by both token steps: the Google token is added first and the Outlook
    // token second, so the emitted ContactTokenDetails holds them in that order.
    List<ContactToken> tokens = new ArrayList();
    return this.headerProvider.getAuthorizationHeader().flatMap((token) ->
            fetchGoogleTokens(this, tokens, token));
  }

  /**
   * Google step of the token fetch, called with the backend auth value; its token is appended to
   * tokens before the chain moves on to the Outlook step.
   */
  private static final SingleSource fetchGoogleTokens(ContactImporter contactImporter, List<ContactToken> tokens,
          String accessToken) {
    Single<ContactToken> googleToken =contactImporter.contactsService.getGoogleTokens(
            accessToken).flatMap((tokenDetails) ->
              // Function to build GoogleToken object:
      buildGoogleToken(tokens, tokenDetails));

              // Function to request session token:
      return googleToken.flatMap((contactToken) ->   requestSessionToken(contactImporter, tokens, contactToken));
  }

  /**
   * Only the first list entry is read. An empty list, or any null along the info/token chain,
   * still yields a GOOGLE token with "" for the missing account or token, and the refresh token is
   * always null here.
   */
  private static final SingleSource buildGoogleToken(List<ContactToken> tokens, List<GoogleTokenDetails> it) {

    GoogleTokenDetails firstElement;
    firstElement = (GoogleTokenDetails) CollectionsKt.firstOrNull(it);
    ContactType googleType = ContactType.GOOGLE;
    String googleAccessToken = "";
    String googleAccount = "";
    if (firstElement != null) {
      GoogleData info =firstElement.getInfo() ;
      if (info != null) {
        GoogleTokenInfo infoToken = info.getToken_info();
        if (infoToken != null) {
          String token = infoToken.getToken();
          if (token != null) {
            googleAccessToken = token;
          }
        }
      }
    }
    if (firstElement != null) {
      GoogleData info = firstElement.getInfo();
      if (info != null) {
        String email = info.getEmail();
        if (email != null) {
          googleAccount = email;
        }
      }
    }
    ContactToken t = new ContactToken(googleType, googleAccount, googleAccessToken, null);

      tokens.add(t);
      return Single.just(t);
  }

  /**
   * Fetches a fresh backend auth value before the Outlook step, so that step does not depend on
   * the value used by the Google step.
   */
  private static final SingleSource requestSessionToken(ContactImporter contactImporter, List<ContactToken> tokens,
                                                       ContactToken accessToken) {

    return contactImporter.headerProvider.getAuthorizationHeader().flatMap((token) ->

    fetchOutlookTokens(contactImporter, tokens, token));
  }

  private static final SingleSource fetchOutlookTokens(ContactImporter contactImporter, List<ContactToken> tokens,
                                                  String accessToken) {
    return contactImporter.contactsService.getOutlookTokens(accessToken).flatMap((tokenDetails) -> buildOutlookToken(tokens,
            tokenDetails));
  }

  /**
   * Reads only the first entry, like the Google step, but a missing refresh token becomes ""
   * instead of null. It emits the whole shared list, not just the Outlook token.
   */
  private static final SingleSource buildOutlookToken(List<ContactToken> tokens, List<OutlookTokenDetails> detailsList) {
    OutlookTokenDetails firstTokenDetails = (OutlookTokenDetails) CollectionsKt.firstOrNull(detailsList);

    ContactType googleType = ContactType.OUTLOOK;

    String accessToken = "";
    String googleAccount = "";
    String refreshToken = "";

    if (firstTokenDetails != null) {
      OutlookData info = firstTokenDetails.getInfo();
      if (info != null) {
        OutlookTokenInfo infoToken = info.getToken_info();
        if (infoToken != null) {
          String outlookAccessToken = infoToken.getAccess_token();
          if (outlookAccessToken != null) {
          accessToken = outlookAccessToken;
                  }
        }
      }
    }

    if (firstTokenDetails != null) {
      OutlookData info = firstTokenDetails.getInfo();
      if (info != null) {
        OutlookTokenInfo infoToken = info.getToken_info();
        if (infoToken != null) {
          AdditionalInfo info__tokensInfo = infoToken.getAdditional_info();
          if (info__tokensInfo != null) {
            String signIn_name = info__tokensInfo.getSignin_name();
            if (signIn_name != null) {
              googleAccount = signIn_name;
            }
          }
        }
      }
    }


    if (firstTokenDetails != null) {
      OutlookData info = firstTokenDetails.getInfo();
      if (info != null) {
        OutlookTokenInfo infoToken = info.getToken_info();
        if (infoToken != null) {
          String outlookRefreshToken = infoToken.getRefresh_token();
          if (outlookRefreshToken != null) {
            refreshToken = outlookRefreshToken;
          }
        }
      }
    }
    ContactToken t = new ContactToken(googleType, googleAccount, accessToken,refreshToken );

    tokens.add(t);

    return Single.just(new ContactTokenDetails(tokens));
  }

  /**
   * The error is ignored; every failure maps to the same fixed user whose first field is "0".
   */
  private static final SingleSource fallbackUserInfo(Throwable i) {
    return Single.just(
            new GoogleUserInfo("0", "", null,
                    null, null));
  }

  /**
   * The email read here is captured now and later becomes the owner email on the final Contacts.
   * Only the single response to this request is read, and its query caps it at 1000 entries.
   */
  private static final SingleSource fetchGoogleConnections(
          ContactImporter contactImporter,
          String accessToken,
          GoogleUserInfo info
  ) {
    String googleAccountEmail = info.getEmail();
    String GOOGLE_CONTACTS_URL=AppConfig.onServer("https://people.googleapis.com/v1/people/me/connections?personFields=names,emailAddresses&pageSize=1000&alt=json");
    return contactImporter.contactsService.getGoogleContacts(GOOGLE_CONTACTS_URL, accessToken).flatMap((contactsResponse) ->

      fetchGoogleOtherContacts(contactImporter, accessToken, googleAccountEmail, contactsResponse));
  }

  private static final void emitContacts(List<Contact> contactDetails, Throwable t) {
    // Wraps the contacts collected so far in a Single that is not used further
    Contacts con=new Contacts(contactDetails, null);
    Single.just(con);
  }

  /**
   * Connections are converted and stored before the other-contacts request starts. An error from
   * that second request still fails the whole Single, because doOnError only runs a side effect
   * and does not replace the error.
   */
  private static final SingleSource fetchGoogleOtherContacts(ContactImporter contactImporter,
          String accessToken, String ownerEmail, GoogleContactsResponse response) {
    List<Contact> contactDetails = new ArrayList();

    contactDetails.addAll(contactImporter.buildGoogleContacts(response.getConnections()));

    String GOOGLE_OTHER_CONTACTS_URL=AppConfig.onServer("https://people.googleapis.com/v1/otherContacts?readMask=names,emailAddresses&pageSize=1000&alt=json");
    return 
            contactImporter.
                    contactsService.getGoogleContacts (GOOGLE_OTHER_CONTACTS_URL,accessToken)
            .doOnError((t) ->   emitContacts(contactDetails, t)).flatMap((otherContacts) ->appendOtherContacts(contactDetails,
                    contactImporter,
                    ownerEmail,
                    otherContacts));
  }

  /**
   * Other contacts are appended after the connections, so in the result connections always come
   * first; a null otherContacts list adds nothing.
   */
  private static final SingleSource appendOtherContacts(List<Contact> contactDetails, ContactImporter contactImporter,
          String ownerEmail, GoogleContactsResponse response) {
    contactDetails.addAll(contactImporter.buildGoogleContacts(response.getOtherContacts()));
    Contacts con= new Contacts(contactDetails,ownerEmail);
    return Single.just(con);
  }

  // Without a display name, the part of the email address before "@" is used
  private final String deriveContactName(String contactDisplayName, String emailAddress) {
    String derivedContactName = contactDisplayName;
    String s1="@";
    boolean flag;
    // A null or zero-length display name counts as missing; any non-empty name, even a single
    // space, is kept unchanged.
    flag = contactDisplayName == null
            || contactDisplayName.length() == 0;
    if (flag) {
      flag = emailAddress == null || emailAddress.length() == 0;
      if (!flag) {
        // Searches case-sensitively for the first "@". For "abc@xyz" the name becomes "abc"; an
        // address with no "@" is used whole.
        int atIndex = StringsKt.indexOf(emailAddress, s1, 0, false);
        derivedContactName = atIndex >= 0 ? emailAddress.substring(0, atIndex) : emailAddress;
      } else {
        // With no name and no email address the result is an empty string, never null.
        derivedContactName = "";
      }
    }
    return derivedContactName;
  }

  /**
   * Builds one Contact per email address, so an entry with two addresses gives two contacts with
   * the same name, and an entry with no addresses gives none. No owner email is set on this
   * result.
   */
  private static final SingleSource buildOutlookContacts(
          ContactImporter contactImporter,
          OutlookContactsResponse it) {
    List<Contact> tokens = new ArrayList();
      for( OutLookContactsFeed element : it.getFeed()) {
        String contactDisplayName ;
        contactDisplayName = contactImporter.joinNames(element.getGivenName(), element.getSurname());
        Iterator i = element.getEmailAddresses().iterator();
        while (i.hasNext()) {
          EmailAddresses emailElement= (EmailAddresses)i.next();
          String emailAddress = emailElement.getAddress();
          // The name is derived per address, so when the joined name is empty each address falls
          // back to its own local part.
          String emailContactName = contactImporter.deriveContactName(contactDisplayName, emailAddress);
          Contact emailContact = new Contact(ContactType.OUTLOOK, emailContactName, emailAddress);
          tokens.add(emailContact);
        }
      }

    Contacts con=new Contacts(tokens, (String)null);

    return Single.just(con);
  }

  /**
   * Null parts become empty and the last name gets a leading space only when it is present.
   * ("Ann", null) gives "Ann", ("Ann", "Lee") gives "Ann Lee", and (null, "Lee") gives " Lee",
   * which is non-empty and so is kept as the name.
   */
  private final String joinNames(String firstName, String lastName) {
    StringBuilder fullName =new StringBuilder();
    String empty = null;
    fullName.append("");
    String s;
    empty = firstName;
    if (empty != null) {
      s = empty;
    } else {
      s = "";
    }

    fullName.append(s);
    String suffix = null;
    empty = lastName;
    if (empty != null) {
      suffix = " " + lastName;
    }

    if (suffix != null) {
      s = suffix;
    } else {
      s = "";
    }

    fullName.append(s);
    return fullName.toString();
  }

  // Function to save token (outlook)
  private static final SingleSource saveOutlookToken(ContactImporter contactImporter,
          OutlookSaveTokenRequest request, String t) {
    // t is the backend auth value; the response status is reduced to a Boolean by the next step.
    return contactImporter.contactsService.saveOutlookToken(t, request).flatMap((response) -> showToastOrDeleteAccount(response));
  }

  /**
   * Any status other than 200 or 201 becomes false without raising an error.
   */
  private static final SingleSource showToastOrDeleteAccount(Response errorResponses) {
    // Single in which checking weather status Ok or Created
    return Single.just(errorResponses.code() == HttpURLConnection.HTTP_OK || errorResponses.code() == HttpURLConnection.HTTP_CREATED);
  }

  /**
   * Sends a delete request for the token of type "outlook", using the backend auth value.
   */
  private static final SingleSource checkOutlookAccount(ContactImporter contactImporter, String accessToken) {
    return contactImporter.
          contactsService.deleteToken(accessToken, "outlook")
          .flatMap((response) -> checkResponse(response));
  }

  private static final SingleSource checkResponse(Response errorResponses) {
    // Function to check the response and return a boolean Single observable:
    return Single.just(errorResponses.code() == HttpURLConnection.HTTP_OK || errorResponses.code() == HttpURLConnection.HTTP_CREATED);
  }

  /**
   * Pairs names and email addresses by position: the i-th name goes with the i-th email. With 2
   * names and 1 email only the first name produces a contact. Extra emails without a matching name
   * are dropped, a connection with no names yields nothing, and a null list gives an empty result.
   */
  private final List<Contact> buildGoogleContacts(List<ContactDetails> connectionsJson) {
    List<Contact> contacts = new ArrayList();
    if (connectionsJson != null) {
      Iterator i = connectionsJson.iterator();
      while (i.hasNext()) {
        ContactDetails connection= (ContactDetails)i.next();
        List<NameEntry> names = connection.getNames();
        Iterator nameString;
        if (names != null) {
          int position = 0;
          nameString = names.iterator();
          do {
            if (!nameString.hasNext()) {
              break;
            }

            Object nameitem = nameString.next();
            int index = position + 1;

            NameEntry nameEntry = (NameEntry)nameitem;
            EmailAddressEntry emailEntry;
            List<EmailAddressEntry> emails = connection.getEmailAddresses();
            if (emails != null) {
              // The bounds check turns a name without a matching email into a skipped entry
              // instead of an index exception.
              emailEntry = position<emails.size() ? emails.get(position) : null;
            } else {
              emailEntry = null;
            }
            if (emailEntry != null) {
              String derivedContactName =deriveContactName(nameEntry.getName(), emailEntry.getEmailAddress());
              ContactType key = ContactType.GOOGLE;
              String emailAddress=emailEntry.getEmailAddress();
              // A null address is stored as "", though the name was already derived from the null
              // value.
              if (emailAddress==null) {
                emailAddress = "";
              }
              Contact c = new Contact(key,derivedContactName, emailAddress);
              contacts.add(c);
            }
            // The position advances for every name, including skipped ones, so pairing stays
            // aligned by index.
            position = index;
          }
          while (true);
        }
      }

    }

    return (List)contacts;
  }

}
