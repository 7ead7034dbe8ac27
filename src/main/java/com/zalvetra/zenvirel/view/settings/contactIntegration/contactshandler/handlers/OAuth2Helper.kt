/*
 * Runs an OAuth 2.0 authorization-code sign-in with the AppAuth library and hands the resulting
 * tokens to a callback. requestSignIn launches the authorization activity for a result, and the
 * caller must then pass the returned intent to handleAppAuthIntent. That method exchanges the code
 * for tokens and reports success or failure through AppAuthTokenCallback. The authService field
 * holds the current AuthorizationService, and both steps dispose the previous one before creating
 * another.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.zalvetra.zenvirel.model.remote.contacts.ContactType

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

class OAuth2Helper(
    private val activity: Activity,
    private val tokenCallback: AppAuthTokenCallback,
    private val refreshTokenCallback: AppAuthRefreshTokenCallback? =  null) {

    /**
     * The property is lateinit, so both disposal sites check isInitialized first, because reading
     * it before its first assignment would throw.
     */
    lateinit var authService: AuthorizationService

    /**
     * requestCode goes unchanged to startActivityForResult, so the caller must match it when
     * routing the result back. The scopes are spread into the builder, so five scopes become five
     * vararg arguments.
     */
    fun requestSignIn(authEndPoint:String, tokenEndPoint: String, clientId: String, scopes: Array<String>, redirectUrl: String, requestCode: Int) {
        val serviceConfiguration = AuthorizationServiceConfiguration(
            Uri.parse(authEndPoint), // authorization endpoint
            Uri.parse(tokenEndPoint) // token endpoint
        )

        if (this::authService.isInitialized) authService.dispose()
        authService = AuthorizationService(activity)
        val builder = AuthorizationRequest.Builder(
            serviceConfiguration, clientId,
            ResponseTypeValues.CODE, Uri.parse(redirectUrl)
        )
        builder.setScopes(*scopes)
        val authRequest = builder.build()
        val authIntent = authService.getAuthorizationRequestIntent(authRequest)
        activity.startActivityForResult(authIntent, requestCode)
    }

    /**
     * A null intent is ignored and no callback is made.
     */
    fun handleAppAuthIntent( type: ContactType, intent: Intent?){
        intent?.let {
            handleAuthorizationResponse(type, intent)
        }
    }

    /**
     * A response leads to a token exchange whose result goes to one of the two callbacks. An error
     * without a response calls onTokenRequestFailed directly, and when neither is present, nothing
     * is reported.
     */
    private fun handleAuthorizationResponse(type: ContactType, intent: Intent){
        val authResponse = AuthorizationResponse.fromIntent(intent)
        val error = AuthorizationException.fromIntent(intent)
        val authState = AuthState(authResponse, error)

        // Without an authorization response in the intent, no token request is made; the error it
        // carries instead (a cancelled or refused sign-in) goes to onTokenRequestFailed.
        authResponse?.let { response ->
            if (this::authService.isInitialized) authService.dispose()
            val service = AuthorizationService(activity)
            authService = service
            // The exchange finishes in a callback, where its service is disposed before the
            // outcome is reported. If neither a token response nor an exception arrives, no
            // callback is made.
            service.performTokenRequest(
                response.createTokenExchangeRequest()
            ) { tokenResponse, exception ->
                service.dispose()
                if (exception != null) {
                    tokenCallback.onTokenRequestFailed(exception)
                } else if (tokenResponse != null) {
                    authState.update(tokenResponse, exception)

                    val tokenDetails = AppAuthTokenDetails(
                        type = type,
                        accessToken = tokenResponse.accessToken,
                        refreshToken =  tokenResponse.refreshToken,
                        idToken = tokenResponse.idToken)

                    tokenCallback.onTokenRequestCompleted(tokenDetails)

                }
            }
        }
        if (authResponse == null && error != null) tokenCallback.onTokenRequestFailed(error)
    }

    /**
     * The type is private, so holders of these details can read only the three tokens, and any of
     * them may be null.
     */
    data class AppAuthTokenDetails(private val type: ContactType, val accessToken: String?, val refreshToken: String?, val idToken: String?)
    interface AppAuthTokenCallback {
        fun onTokenRequestCompleted(details: AppAuthTokenDetails)
        fun onTokenRequestFailed(exception: java.lang.Exception)
    }

    interface AppAuthRefreshTokenCallback {

    }
}
