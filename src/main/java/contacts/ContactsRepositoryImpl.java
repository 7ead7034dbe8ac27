/*
 * Implements ContactsApi by pairing a remote contacts source with a local contacts cache. Token
 * reads, saves and deletes go to the remote, while search, bulk load and deletion by type go to
 * the cache. saveContactToken chains three steps with concat: an Outlook refresh using the token
 * the remote reports, then a Google refresh using the token passed in, then an import of local
 * contacts. Each refresh writes fetched contacts into the cache under its own ContactType.
 */
package contacts;

import app.purchase.data.ContactsApi;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

import app.contacts.ContactsSource;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

public final class ContactsRepositoryImpl implements ContactsApi {
   private final ContactsRemote remote;
   private final ContactsSource cache;

   public ContactsRepositoryImpl(ContactsRemote contactsRemote, ContactsSource contactsCache) {
      this.remote = contactsRemote;
      this.cache = contactsCache;
   }

   /**
    * Deletes the Outlook token remotely, then clears cached Outlook contacts, then re-emits the
    * remote result; if the remote call fails, the cache clear never runs.
    */
   @Override
   public Single fetchContacts() {
      // The second argument of deleteContactsFromCache keeps its default value (mask 2).
      return this.remote.deleteOutlookToken().flatMap(it ->
            this.cache.clearContacts(ContactType.OUTLOOK, false)
                  .andThen(Single.just(it)));
   }

   @Override
   public Completable syncContacts() {
      // Only the cache is involved; nothing is fetched from the remote.
      return this.cache.loadAllContacts();
   }

   @Override
   public Observable getContactDetails(String query) {
      // toObservable adapts the cache's search result to the Observable return type that the
      // interface requires.
      return this.cache.searchContacts(query).toObservable();
   }

   @Override
   public Single saveOutlookToken(OutlookSaveTokenRequest request) {
      return this.remote.saveOutlookToken(request);
   }

   @Override
   public Single fetchOutlookToken() {
      return this.remote.getContactTokens();
   }

   @Override
   public Completable saveContactToken(ContactTokenDetails contactTokenDetails) {
      // The Outlook token comes from the remote's stored tokens, not from contactTokenDetails, and
      // this lambda runs only when concat subscribes to the Outlook step.
      Completable outlook = this.remote.getContactTokens().flatMapCompletable(tokenDetails -> {
         ContactToken outlookToken = null;
         // The first OUTLOOK token wins; for tokens [GOOGLE "g", OUTLOOK "a", OUTLOOK "b"] this
         // picks "a".
         for (ContactToken token : tokenDetails.getTokens()) {
            if (token.getType() == ContactType.OUTLOOK) {
               outlookToken = token;
               break;
            }
         }

         if (outlookToken != null) {
            ContactToken firstOutlookToken = null;
            for (ContactToken token : tokenDetails.getTokens()) {
               if (token.getType() == ContactType.OUTLOOK) {
                  firstOutlookToken = token;
                  break;
               }
            }
            if (firstOutlookToken == null) {
               throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            return this.fetchOutlookByToken(firstOutlookToken.getToken());
         }
         // With no Outlook token on the remote, this step completes without touching the cache.
         return Completable.complete();
      });

      // The Google token comes from the argument, and its fetch chain is assembled here, before
      // anything subscribes.
      ContactToken googleToken = null;
      for (ContactToken token : contactTokenDetails.getTokens()) {
         if (token.getType() == ContactType.GOOGLE) {
            googleToken = token;
            break;
         }
      }

      Completable google;
      if (googleToken != null) {
         ContactToken firstGoogleToken = null;
         for (ContactToken token : contactTokenDetails.getTokens()) {
            if (token.getType() == ContactType.GOOGLE) {
               firstGoogleToken = token;
               break;
            }
         }
         if (firstGoogleToken == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
         }
         // An empty token string still reaches fetchGoogleByToken, which then only clears cached
         // Google contacts.
         google = this.fetchGoogleByToken(firstGoogleToken.getToken());
      } else {
         google = Completable.complete();
      }

      // Local import runs last, after both remote refreshes.
      Completable local = this.cache.importLocalContacts();
      // concat subscribes to one step at a time; an error in any step ends the chain, so a failed
      // token lookup for Outlook skips the Google refresh and the local import.
      return Completable.concat(CollectionsKt.listOf(new Completable[]{outlook, google, local}));
   }

   @Override
   public Completable deleteContacts(ContactType type) {
      // Passes false as the flag, the same value fetchContacts uses when it clears Outlook
      // contacts.
      return this.cache.clearContacts(type, false);
   }

   private final Completable fetchOutlookByToken(String token) {
      // An empty token skips the remote call entirely.
      if (token.length() > 0) {
         // A remote error becomes an empty contact list, so the chain still saves instead of
         // failing. The old cache is deleted on that error, or when the reply has a contact.
         return this.remote.getOutLookContacts(token).onErrorResumeNext(it -> {
            // This error path clears with flag true, while the non-empty success path below clears
            // with false.
            return this.cache.clearContacts(ContactType.OUTLOOK, true)
                  .andThen(Single.just(new Contacts(CollectionsKt.emptyList(), null)));
         }).flatMap(it -> CollectionsKt.any(it.getContact())
               ? this.cache.clearContacts(ContactType.OUTLOOK, false).andThen(Single.just(it))
               : Single.just(it)
         ).flatMapCompletable(it -> this.cache.insertContacts(it, ContactType.OUTLOOK));
      } else {
         // An empty Outlook token clears with flag false.
         return this.cache.clearContacts(ContactType.OUTLOOK, false);
      }
   }

   /**
    * Follows the same flow as fetchOutlookByToken but for GOOGLE, except that an empty token
    * clears with flag true.
    */
   private final Completable fetchGoogleByToken(String token) {
      if (token.length() > 0) {
         // Traced: a reply of three contacts clears the old Google rows and then inserts the
         // three; a reply of zero contacts skips the clear and passes the empty reply to
         // insertContacts.
         return this.remote.getGoogleContacts(token).onErrorResumeNext(it -> {
            return this.cache.clearContacts(ContactType.GOOGLE, true)
                  .andThen(Single.just(new Contacts(CollectionsKt.emptyList(), null)));
         }).flatMap(it -> CollectionsKt.any(it.getContact())
               ? this.cache.clearContacts(ContactType.GOOGLE, false).andThen(Single.just(it))
               : Single.just(it)
         ).flatMapCompletable(it -> this.cache.insertContacts(it, ContactType.GOOGLE));
      } else {
         // Unlike the Outlook branch, which passes false, this clear passes true.
         return this.cache.clearContacts(ContactType.GOOGLE, true);
      }
   }
}
