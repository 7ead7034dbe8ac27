/*
 * Connects Outlook contacts by signing in through the Microsoft identity platform and saving the
 * tokens on the server. requestSignIn starts the sign-in through OAuth2Helper with this class as
 * its token callback, and the activity must forward the sign-in result to handleAppAuthIntent.
 * When tokens arrive, saveTokenDetails sends them through the view model. On success it asks
 * ContactsSyncService to reload contacts and then tells the listener. deleteOutlookToken is the
 * unlink path.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenBody
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenInfo
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenAdditionalInfo
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService

class OutlookContactsHandler(val activity: FragmentActivity, private val contactsViewModel: ContactsViewModel, private val linkContactsListener: LinkContactsListener?)  : OAuth2Helper.AppAuthTokenCallback {

    private val authEndPoint= "https://login.microsoftonline.com/common/oauth2/v2.0/authorize"
    private val tokenEndPoint = "https://login.microsoftonline.com/common/oauth2/v2.0/token"
    private val clientId = "YOUR_OUTLOOK_CLIENT_ID"
    private val redirectUrl = "exampleapp://oauth2/callback"

    /**
     * The Microsoft identity platform issues a refresh token under offline_access, and the other
     * scopes cover sign-in identity, profile and reading contacts.
     */
    private val scopes = arrayOf("openid", "profile", "User.Read", "Contacts.Read", "offline_access")

    /**
     * The helper is built without a refresh callback, so this handler receives only token results.
     */
    private val oAuth2Helper = OAuth2Helper(activity, this)
    private val contactType = ContactType.OUTLOOK

    fun requestSignIn() {
        // 893 becomes the activity request code for the sign-in result.
        oAuth2Helper.requestSignIn(authEndPoint, tokenEndPoint, clientId, scopes, redirectUrl, 893)
    }

    fun handleAppAuthIntent( intent: Intent?) {
        oAuth2Helper.handleAppAuthIntent(contactType, intent)
    }

    override fun onTokenRequestCompleted(tokenResponse: OAuth2Helper.AppAuthTokenDetails){
        saveTokenDetails(tokenResponse)
    }

    /**
     * A failure only shows the exception message in a short toast, and the listener is not told.
     */
    override fun onTokenRequestFailed(ex: Exception) {
        Toast.makeText(activity, ex.localizedMessage, Toast.LENGTH_SHORT).show()
    }


    /**
     * Missing tokens become empty strings, so the request is still built when, for example, no
     * refresh token was returned.
     */
    private fun saveTokenDetails(details: OAuth2Helper.AppAuthTokenDetails){
        val additionalInfo = OutlookTokenAdditionalInfo()
        val tokenInfo = OutlookSaveTokenInfo(details.accessToken ?: "", additionalInfo, details.idToken ?: "", details.refreshToken ?: "", "")
        val outlookTokenBody = OutlookSaveTokenBody("unknown", tokenInfo)
        val request = OutlookSaveTokenRequest(outlookTokenBody, "outlook")

        contactsViewModel.saveOutlookToken(request).observe(activity, Observer {
            when(it) {
                is Response.Success -> {
                    // A failure to start the sync service is caught, so the listener still hears
                    // that linking succeeded.
                    try{
                        activity.startService(
                            Intent(activity, ContactsSyncService::class.java).setAction(
                                "reload_contacts"
                            )
                        )
                    } catch (e: Exception) {

                    }
                    linkContactsListener?.onContactsLinkSuccessful(contactType)
                }
                is Response.Failure -> {
                    linkContactsListener?.onContactsLinkFailed(contactType, it.error)
                }
                is Response.Loading -> Unit
            }
        })
    }

    /**
     * Unlike the local handler, no stored flag gates this call, so the deletion is always
     * requested and its outcome reported.
     */
    fun deleteOutlookToken() {
        contactsViewModel.deleteOutlookToken().observe(activity, Observer {
            when(it) {
                is Response.Loading -> {

                }
                is Response.Success -> {
                    linkContactsListener?.onContactsUnlinkSuccessful(contactType)
                }
                is Response.Failure -> {
                    linkContactsListener?.onContactsUnlinkFailed(contactType, it.error)
                }
            }
        })
    }

    companion object
}
