package com.zalvetra.zenvirel.domain.repository

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Contact tokens live on the server, contacts are cached locally. Google and Outlook calls stay
 * separate.
 */
interface ContactsRepository {

    fun getContactTokens(): Single<ContactTokenDetails>

    fun searchContacts(query: String): Observable<Contacts>

    /**
     * Syncs the contacts of every stored token into the local cache.
     */
    fun getContactsFromRemote(): Completable

    fun saveGoogleToken(request: GoogleSaveTokenRequest): Single<Boolean>

    fun saveOutlookToken(request: OutlookSaveTokenRequest): Single<Boolean>

    fun deleteOutlookToken(): Single<Boolean>

    fun deleteGoogleToken(): Single<Boolean>

    fun deleteContactsByType(type: ContactType): Completable

    fun deleteAllContacts(): Completable
}
