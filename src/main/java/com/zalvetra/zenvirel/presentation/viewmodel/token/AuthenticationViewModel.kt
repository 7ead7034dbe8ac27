/*
 * Drives sign-in, registration, verification email, password reset and Google profile lookups
 * through the authentication use case, and reports each to one of five listener fields. Listeners
 * are registered through setters beforehand rather than passed with each call. A screen must call
 * the matching setter before starting an operation, or its loading and result callbacks are
 * silently skipped. Email login, social login and registration all share the token listener.
 * dispose cancels pending work and clears every listener.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.token

import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class AuthenticationViewModel(
    private val authenticationUseCase: AuthenticationUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    /**
     * Callbacks read this field when each request finishes. Replacing it while a request is in
     * flight sends that pending result to the new listener.
     */
    private var listener: Listener<AccessTokenResponse?,ErrorResponse>? = null

    private var passwordResetListener: Listener<Void?,ErrorResponse>? = null

    private var resendVerificationListener: Listener<Void?,ErrorResponse>? = null

    private var emailVerificationListener: Listener<EmailVerificationStatus,ErrorResponse>? = null

    private var googleUserInfoListener: Listener<GoogleUserInfo,ErrorResponse>? = null


    private val disposables = CompositeDisposable()

    fun setListener(listener: Listener<AccessTokenResponse?, ErrorResponse>?) {
        this.listener = listener
    }

    fun setResetPasswordListener(passwordResetListener: Listener<Void?, ErrorResponse>?) {
        this.passwordResetListener = passwordResetListener
    }

    fun setResendVerificationListener(resendVerificationListener: Listener<Void?, ErrorResponse>?) {
        this.resendVerificationListener = resendVerificationListener
    }

    fun setEmailVerificationListener(emailVerificationListener: Listener<EmailVerificationStatus, ErrorResponse>?) {
        this.emailVerificationListener = emailVerificationListener
    }

    fun setGoogleUserInfoListener(googleUserInfoListener: Listener<GoogleUserInfo, ErrorResponse>?) {
        this.googleUserInfoListener = googleUserInfoListener
    }

    /**
     * The header and request go unchanged to the use case. A thrown error goes through the
     * inherited handleError before reaching onError.
     */
    fun getEmailAccessToken(authHeader: String, accessTokenRequest: EmailTokenRequest) {

        listener?.onLoading()

        disposables.add(
            authenticationUseCase.emailAccessToken(authHeader, accessTokenRequest).subscribe({
                listener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }, {
                listener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            }
            )
        )
    }

    /**
     * socialLoginPath is forwarded as-is to the use case together with the token request. The
     * outcome goes to the same listener as email login.
     */
    fun getAccessTokenFromSocialLogin(socialLoginPath: String, facebookTokenRequest: SocialTokenRequest) {

        listener?.onLoading()

        disposables.add(

            authenticationUseCase.accessTokenForSocialLogin(
                socialLoginPath,
                facebookTokenRequest
            ).subscribe({
                listener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }, {
                listener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
        )
    }

    fun registerUser(request: RegistrationRequest) {
        listener?.onLoading()
        disposables.add(
            authenticationUseCase.registerUser(request).subscribe({
                listener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }, {
                listener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
        )
    }

    fun resendVerificationLink() {
        resendVerificationListener?.onLoading()
        disposables.add(
            authenticationUseCase.resendVerificationLink().subscribe({
                // Success is reported with null data, and the value the use case emits is ignored.
                resendVerificationListener?.onSuccess(Resource(ResourceState.SUCCESS, null))
            }, {
                resendVerificationListener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
        )
    }

    fun emailVerificationStatus() {
        emailVerificationListener?.onLoading()
        disposables.add(
            authenticationUseCase.emailVerificationStatus().subscribe({
                emailVerificationListener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }, {
                emailVerificationListener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
        )
    }

    /**
     * The use case emits a boolean: true is reported as success and false as failure. A false
     * result and a thrown error both produce a failure with null data rather than a handled error,
     * so the listener cannot tell them apart.
     */
    fun resetPassword(email: String) {
        passwordResetListener?.onLoading()
        disposables.add(
            authenticationUseCase.resetPassword(email).subscribe({
                if (it)
                    passwordResetListener?.onSuccess(Resource(ResourceState.SUCCESS, null))
                else
                    passwordResetListener?.onError(Resource(ResourceState.FAILURE, null))
            }, {
                passwordResetListener?.onError(Resource(ResourceState.FAILURE, null))
            })
        )
    }

    /**
     * Forwards the Google access token to the use case and delivers the resulting profile to
     * googleUserInfoListener.
     */
    fun googleUserInfo(googleAccessToken: String) {
        googleUserInfoListener?.onLoading()
        disposables.add(
            authenticationUseCase.googleUserInfo(googleAccessToken).subscribe({
                googleUserInfoListener?.onSuccess(Resource(ResourceState.SUCCESS,it))
            },{
                googleUserInfoListener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
        )
    }

    /**
     * clear disposes all pending subscriptions but leaves the composite usable. New requests can
     * start afterwards once the listeners are set again.
     */
    fun dispose() {
        disposables.clear()
        setListener(null)
        setResendVerificationListener(null)
        setEmailVerificationListener(null)
        setResetPasswordListener(null)
        setGoogleUserInfoListener(null)
    }

}
