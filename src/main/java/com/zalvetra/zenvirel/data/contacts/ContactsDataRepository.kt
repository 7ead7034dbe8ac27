/*
 * Combines a remote contacts source with a local cache behind the contacts repository interface.
 * Search reads from the cache, while token lookups and token saves go to the remote. A sync
 * fetches the stored tokens, pulls contacts for each provider, writes them to the cache, and then
 * runs the cache's local-contacts save. Deleting a provider token on the remote also clears that
 * provider's cached contacts.
 */
package com.zalvetra.zenvirel.data.contacts

import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote
import com.zalvetra.zenvirel.domain.repository.ContactsRepository
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ContactsDataRepository(private val contactsRemote: ContactsRemote, private val contactsCache: ContactsCache):ContactsRepository {
    override fun getContactTokens(): Single<ContactTokenDetails> {
        return contactsRemote.getContactTokens()
    }

    override fun searchContacts(query: String): Observable<Contacts> {
        // Search uses only the cache, so results reflect the last completed sync.
        return contactsCache.searchContacts(query).toObservable()
    }

    override fun getContactsFromRemote(): Completable {
        val contactsFromServer = contactsRemote.getContactTokens()
            .flatMapCompletable {
                // Each token gets its own sync, and tokens of any type other than GOOGLE or
                // OUTLOOK complete without doing anything.
                Observable.fromIterable(it.tokens)
                    .flatMapCompletable { contactToken ->
                        when(contactToken.type){
                            ContactType.GOOGLE -> getGoogleContacts(contactToken.token)
                            ContactType.OUTLOOK -> getOutlookContacts(contactToken.token)
                            else -> Completable.complete()
                        }
                    }
            }
        // Concat starts the local-contacts save only after the remote sync completes, and an error
        // in the sync stops the save from running.
        return Completable.concat(listOf(contactsFromServer,contactsCache.saveLocalContacts()))
    }

    private fun getGoogleContacts(token: String): Completable{
        // An empty token skips the remote call and just clears the cached Google contacts.
        return if(token.isNotEmpty()){
            contactsRemote.getGoogleContacts(token)
                .onErrorResumeNext {
                    contactsCache.deleteContactsByType(ContactType.GOOGLE)
                        .andThen(Single.just(Contacts(emptyList()))) }
                .flatMapCompletable {
                    contactsCache.saveContacts(it)
                }
        }else{
            contactsCache.deleteContactsByType(ContactType.GOOGLE)
        }
    }

    private fun getOutlookContacts(token: String): Completable {
        // This follows the same steps as the Google path, applied to Outlook contacts.
        return if(token.isNotEmpty()){
            contactsRemote.getOutLookContacts(token)
                .onErrorResumeNext {
                    contactsCache.deleteContactsByType(ContactType.OUTLOOK)
                        .andThen(Single.just(Contacts(emptyList()))) }
                .flatMapCompletable {
                    contactsCache.saveContacts(it)
                }
        }else{
            contactsCache.deleteContactsByType(ContactType.OUTLOOK)
        }
    }

    override fun saveGoogleToken(request: GoogleSaveTokenRequest): Single<Boolean> {
        return contactsRemote.saveGoogleToken(request)
    }

    override fun saveOutlookToken(request: OutlookSaveTokenRequest): Single<Boolean> {
        return contactsRemote.saveOutlookToken(request)
    }

    override fun deleteOutlookToken(): Single<Boolean> {
        // The cache is cleared only after the remote delete succeeds, and the remote's boolean
        // result is passed through. If the remote call fails, the cached contacts are left in
        // place.
        return contactsRemote.deleteOutlookToken()
            .flatMap {
                contactsCache.deleteContactsByType(ContactType.OUTLOOK)
                    .andThen(Single.just(it))
            }
    }

    override fun deleteGoogleToken(): Single<Boolean> {
        // This follows the same order as the Outlook delete: remote first, then the cache.
        return contactsRemote.deleteGoogleToken()
            .flatMap {
                contactsCache.deleteContactsByType(ContactType.GOOGLE)
                    .andThen(Single.just(it))
            }
    }

    override fun deleteContactsByType(type: ContactType): Completable {
        return contactsCache.deleteContactsByType(type)
    }

    override fun deleteAllContacts(): Completable {
        return contactsCache.deleteAllContacts()
    }
}
