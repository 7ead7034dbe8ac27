package com.zalvetra.zenvirel.data.repository.contacts

import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Local store of the contacts synced from Google and Outlook and of the device's own contacts.
 */
interface ContactsCache {

    /**
     * Cached contacts matching [query].
     */
    fun searchContacts(query: String): Single<Contacts>

    /**
     * Reads the device's contacts and stores them in the cache.
     */
    fun saveLocalContacts(): Completable

    fun saveContacts(contacts: Contacts): Completable

    fun deleteContactsByType(type: ContactType): Completable

    fun deleteAllContacts(): Completable
}
