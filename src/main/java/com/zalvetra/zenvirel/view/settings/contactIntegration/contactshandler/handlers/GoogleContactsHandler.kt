/*
 * Links and unlinks a user's Google contacts. requestSignIn starts an OAuth2Helper flow, the
 * intent that comes back is passed to handleAppAuthIntent, and the helper answers through this
 * class's token callbacks. A completed token is wrapped in a save request and sent through
 * ContactsViewModel. Its LiveData result is observed with the activity as lifecycle owner, and on
 * success it starts a contacts reload in ContactsSyncService and tells the listener. Token
 * failures and server failures both reach the listener as link failures tagged GOOGLE.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenBody
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenInfo
import com.zalvetra.zenvirel.model.remote.contacts.GoogleSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService

class GoogleContactsHandler(
    val activity: FragmentActivity,
    private val contactsViewModel: ContactsViewModel,
    private val linkContactsListener: LinkContactsListener?
) : OAuth2Helper.AppAuthTokenCallback {

    private val authEndPoint = "https://accounts.google.com/o/oauth2/v2/auth"
    private val tokenEndPoint = "https://accounts.google.com/o/oauth2/token"
    private val clientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
    private val redirectUrl = "com.zalvetra.zenvirel:/oauth2callback"

    private val scopes = arrayOf(
        "https://www.googleapis.com/auth/contacts.readonly",
        "https://www.googleapis.com/auth/userinfo.email"
    )

    private val oAuth2Helper = OAuth2Helper(this.activity, this)

    private val contactType = ContactType.GOOGLE

    companion object {
        /**
         * The provider name sent with each save request. The two unknown values fill body fields
         * that the OAuth result does not supply.
         */
        const val GOOGLE = "google"
        const val NO_AGE_RANGE_GIVEN = "unknown"
        const val UNKNOWN_GENDER = "unknown"
        const val TOKEN_REQUEST_FAILED = "TokenRequestFailed"
        /**
         * The intent action that asks ContactsSyncService to reload contacts after a token is
         * saved.
         */
        const val CONTACTS_RELOAD = "reload_contacts"
    }

    fun requestSignIn() {
        // The endpoints, client id, scopes and redirect are handed to the helper as they are, with
        // the number 892 as the last argument.
        oAuth2Helper.requestSignIn(
            authEndPoint,
            tokenEndPoint,
            clientId,
            scopes,
            redirectUrl,
            892
        )
    }

    fun handleAppAuthIntent(intent: Intent) {
        oAuth2Helper.handleAppAuthIntent(contactType, intent)
    }

    override fun onTokenRequestCompleted(tokenResponse: OAuth2Helper.AppAuthTokenDetails) {
        saveTokenDetails(tokenResponse)
    }

    /**
     * The exception itself is not passed on. The listener always receives the same 603 error, with
     * TOKEN_REQUEST_FAILED as both body values.
     */
    override fun onTokenRequestFailed(ex: Exception) {
        linkContactsListener?.onContactsLinkFailed(
            contactType,
            ErrorResponse(
                603,
                ErrorBody(TOKEN_REQUEST_FAILED, TOKEN_REQUEST_FAILED)
            )
        )
    }

    private fun saveTokenDetails(tokenResponse: OAuth2Helper.AppAuthTokenDetails) {
        // A missing refresh or access token becomes an empty string rather than null, and the
        // scopes are sent as a list.
        val saveTokenInfo = GoogleSaveTokenInfo(
            clientId,
            "",
            tokenResponse.refreshToken ?: "",
            scopes.asList(),
            tokenResponse.accessToken ?: "",
            tokenEndPoint
        )

        val saveTokenBody = GoogleSaveTokenBody(
            NO_AGE_RANGE_GIVEN,
            UNKNOWN_GENDER,
            saveTokenInfo
        )

        val saveTokenRequest = GoogleSaveTokenRequest(saveTokenBody, GOOGLE)
        contactsViewModel.saveGoogleToken(saveTokenRequest)
            .observe(activity, Observer { response ->
                if (response is Response.Success) {
                    // A failure to start the sync service is only printed, so the listener is
                    // still told the link succeeded once the token is saved.
                    try {
                        activity.startService(
                            Intent(activity, ContactsSyncService::class.java)
                                .setAction(CONTACTS_RELOAD)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    linkContactsListener?.onContactsLinkSuccessful(contactType)
                } else if (response is Response.Failure) {
                    // Only Success and Failure are acted on. Any other Response leaves the
                    // listener without a call.
                    linkContactsListener?.onContactsLinkFailed(contactType, response.error)
                }
            })
    }

    fun deleteGoogleToken() {
        // With no listener the delete request is never made, because the whole call sits inside
        // this let block.
        linkContactsListener?.let {
            contactsViewModel.deleteGoogleToken().observe(activity, { response ->
                if (response is Response.Success) {
                    linkContactsListener.onContactsUnlinkSuccessful(contactType)
                } else if (response is Response.Failure) {
                    linkContactsListener.onContactsUnlinkFailed(contactType, response.error)
                }
            })
        }
    }
}
