/*
 * Routes contact operations to ContactsRepository: reading and saving Google or Outlook tokens,
 * pulling contacts from remote, searching, and deleting contacts by type or all at once. Every
 * method composes the repository's stream with a transformer requested fresh from the factory. The
 * class holds no state of its own, so any ordering between token saves, fetches and deletions is
 * left to callers and the repository.
 */
package com.zalvetra.zenvirel.domain.usecases.user.contacts

import com.zalvetra.zenvirel.domain.repository.ContactsRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest

import io.reactivex.Completable

class ContactsUseCase(private val contactsRepository: ContactsRepository,
                          private val schedulerProvider: SchedulerProvider.Factory){

    /**
     * Returns the stored contact tokens; the transformer type is inferred from the repository's
     * return type.
     */
    fun getContactTokens() = contactsRepository
            .getContactTokens()
            .compose(schedulerProvider.create())

    /**
     * Completable emits no items, so the type argument for create is written out here instead of
     * being inferred.
     */
    fun getContactsFromRemote() = contactsRepository.getContactsFromRemote()
                .compose(schedulerProvider.create<Completable>())

    /**
     * query is passed as given; empty or blank queries are not filtered at this level.
     */
    fun searchContacts(query: String) = contactsRepository
                                            .searchContacts(query)
                                            .compose(schedulerProvider.create())

    fun saveGoogleToken(request: GoogleSaveTokenRequest) = contactsRepository
                                .saveGoogleToken(request)
                                .compose(schedulerProvider.create())

    fun saveOutlookToken(request: OutlookSaveTokenRequest) = contactsRepository
                .saveOutlookToken(request)
                .compose(schedulerProvider.create())

    fun deleteOutlookToken() = contactsRepository.deleteOutlookToken()
                                                        .compose(schedulerProvider.create())

    fun deleteGoogleToken() = contactsRepository.deleteGoogleToken()
                                                        .compose(schedulerProvider.create())

    /**
     * type selects which contacts the repository removes; other contact types are left to the
     * repository.
     */
    fun deleteContactsByType(type: ContactType) = contactsRepository.deleteContactsByType(type)
                                                                        .compose(schedulerProvider.create<Completable>())


    /**
     * Composed as a Completable as well, so callers observe only completion or error, not a
     * result.
     */
    fun deleteAllContacts() = contactsRepository.deleteAllContacts()
                                                        .compose(schedulerProvider.create<Completable>())


}
