/*
 * Turns the contacts service's raw replies into what the contacts repository layer uses: token
 * pairs for the two providers, flat name-and-address contact lists, and true/false results.
 * Reading tokens looks up Google first and then Outlook, so the result always lists Google's token
 * before Outlook's. Contact requests send a bearer header built from the given token. Saving and
 * deleting tokens reduce the HTTP reply to a boolean.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote
import com.zalvetra.zenvirel.model.remote.contacts.Contact
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest
import com.zalvetra.zenvirel.remote.factory.RemoteUtils
import com.zalvetra.zenvirel.remote.service.ContactsService
import app.ui.AppConfig
import io.reactivex.Single
import java.net.HttpURLConnection

class ContactsRemoteImpl(
    private val contactsService: ContactsService
) : ContactsRemote {

    override fun getContactTokens(): Single<ContactTokenDetails> {

        // Deferring builds a fresh token list on each subscription, so a retry or resubscription
        // doesn't keep tokens from an earlier run.
        return Single.defer {
        val contactTokens = mutableListOf<ContactToken>()

        contactsService.getGoogleContactsToken()
            .flatMap {
                // Only the first Google record is used. An empty list or any missing field gives a
                // token with empty strings rather than an error.
                val googleTokenDetails = it.firstOrNull()

                val token =
                    ContactToken(
                        ContactType.GOOGLE,
                        googleTokenDetails?.info?.email ?: "",
                        googleTokenDetails?.info?.token_info?.token ?: ""
                    )

                contactTokens.add(token)

                Single.just(token)
            }.flatMap {
                contactsService.getOutlookContactsToken()
                    .flatMap {
                        val outlookTokenDetails = it.firstOrNull()

                        // The Outlook token carries a sign-in name, an access token and a refresh
                        // token, while the Google token above has only an email and a token.
                        val token =
                            ContactToken(
                                ContactType.OUTLOOK,
                                outlookTokenDetails?.info?.token_info?.additional_info?.signin_name
                                    ?: "",
                                outlookTokenDetails?.info?.token_info?.access_token ?: "",
                                outlookTokenDetails?.info?.token_info?.refresh_token ?: ""
                            )

                        contactTokens.add(token)

                        // If both lookups succeed, the list holds exactly two entries, Google's
                        // first. If either call fails, the whole Single fails.
                        Single.just(ContactTokenDetails(contactTokens))
                    }
            }
        }
    }

    override fun getGoogleContacts(token: String): Single<Contacts> {

        val bearerToken = "Bearer $token"

        return contactsService.getGoogleContacts(
            AppConfig.onServer("https://www.google.com/m8/feeds/contacts/default/full?max-results=1000&alt=json"), bearerToken
        ).flatMap { response ->

            val contacts = mutableListOf<Contact>()

            // Each entry adds one contact per email address. An entry with two addresses gives two
            // rows sharing its full name, and one with no email list adds none.
            response.feed.entry.forEach { entry ->
                var fullName = entry.name?.fullName?.value ?: ""

                entry.emailList?.forEach { emails ->
                    val emailIds = emails.address
                    val name = RemoteUtils.getNameFromEmail(fullName, emailIds)

                    contacts.add(Contact(ContactType.GOOGLE, name, emailIds))
                }
            }

            // The account's address (its user info) names the linked row; without it the contacts still load.
            contactsService.getGoogleUserInfo(AppConfig.onServer("https://www.googleapis.com/oauth2/v1/userinfo?alt=json"), bearerToken)
                .map { Contacts(contacts, it.email) }.onErrorReturnItem(Contacts(contacts))
        }
    }

    override fun getOutLookContacts(token: String): Single<Contacts> {

        val bearerToken = "Bearer $token"

        // The dollar signs are escaped so Kotlin sends the literal OData names $select and
        // $orderby. Only the name and address fields come back, sorted by given name.
        val query = mapOf(
            "\$select" to "givenName,surname,emailAddresses",
            "\$orderby" to "givenName ASC"
        )

        return contactsService.getOutlookContacts(
            AppConfig.onServer("https://graph.microsoft.com/v1.0/me/contacts"), bearerToken, query
        ).flatMap { response ->

            val contacts = mutableListOf<Contact>()

            response.feed.forEach { feed ->
                var fullName = RemoteUtils.getOutlookUserFullName(feed.givenName, feed.surname)

                feed.emailAddresses.forEach { emails ->
                    val name = RemoteUtils.getNameFromEmail(fullName, emails.address)

                    contacts.add(Contact(ContactType.OUTLOOK, name, emails.address))
                }
            }

            // Unlike the Google path, no account address is looked up, so the result is built
            // without one.
            Single.just(Contacts(contacts))
        }
    }

    override fun saveGoogleToken(request: GoogleSaveTokenRequest): Single<Boolean> {
        return contactsService.saveGoogleToken(request)
            .flatMap {
                // The result is true only for 200 or 201, so any other status, such as 204, gives
                // false. A call that fails outright arrives as the Single's error.
                Single.just(it.code() == HttpURLConnection.HTTP_OK || it.code() == HttpURLConnection.HTTP_CREATED)
            }
    }

    override fun saveOutlookToken(request: OutlookSaveTokenRequest): Single<Boolean> {
        return contactsService.saveOutlookToken(request)
            .flatMap {
                Single.just(it.code() == HttpURLConnection.HTTP_OK || it.code() == HttpURLConnection.HTTP_CREATED)
            }
    }

    override fun deleteOutlookToken(): Single<Boolean> {
        // The string passed to deleteTokens is the only difference from the Google delete below.
        // The same 200-or-201 rule turns the reply into a flag.
        return contactsService.deleteTokens("outlook").flatMap {
            Single.just(it.code() == HttpURLConnection.HTTP_OK || it.code() == HttpURLConnection.HTTP_CREATED)
        }
    }

    override fun deleteGoogleToken(): Single<Boolean> {
        return contactsService.deleteTokens("google").flatMap {
            Single.just(it.code() == HttpURLConnection.HTTP_OK || it.code() == HttpURLConnection.HTTP_CREATED)
        }
    }
}
