/*
 * Asks the authentication use case to expire an access token, sending a push-token delete request
 * with it. Loading and then a boolean outcome are reported to the listener passed in with each
 * call. The listener is stored first so the callbacks can find it.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.token

import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class ExpireTokenViewModel(
    private val authenticationUseCase: AuthenticationUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    private val disposables = CompositeDisposable()
    private var listener: Listener<Boolean, ErrorResponse>? = null

    fun expireToken(
        accessToken: String,
        tokenDeleteRequest: PushTokenDeleteRequest,
        listener: Listener<Boolean, ErrorResponse>
    ) {
        setListener(listener)
        this.listener?.onLoading()
        disposables.add(
            authenticationUseCase.expireToken(accessToken, tokenDeleteRequest)
                .subscribe(
                    {
                        // The boolean emitted by the use case is passed through unchanged as the
                        // success data.
                        this.listener?.onSuccess(Resource(ResourceState.SUCCESS, it))
                    },
                    {
                        this.listener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
                    }
                )
        )
    }

    fun setListener(listener: Listener<Boolean, ErrorResponse>) {
        this.listener = listener
    }

    /**
     * The view model stays reusable: the next expireToken call sets a fresh listener, and clear
     * leaves the composite open for new subscriptions.
     */
    fun dispose() {
        listener = null
        disposables.clear()
    }
}
