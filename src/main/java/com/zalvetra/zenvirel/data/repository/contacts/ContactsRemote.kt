package com.zalvetra.zenvirel.data.repository.contacts

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest
import io.reactivex.Single

/**
 * Server side of contact integration: the stored Google and Outlook tokens, and the contacts
 * fetched with them.
 */
interface ContactsRemote {

    fun getContactTokens(): Single<ContactTokenDetails>

    fun getGoogleContacts(token: String): Single<Contacts>

    fun getOutLookContacts(token: String): Single<Contacts>

    fun saveGoogleToken(request: GoogleSaveTokenRequest): Single<Boolean>

    fun saveOutlookToken(request: OutlookSaveTokenRequest): Single<Boolean>

    fun deleteOutlookToken(): Single<Boolean>

    fun deleteGoogleToken(): Single<Boolean>
}
