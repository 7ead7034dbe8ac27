/*
 * Loads a user's details for a session token and reports loading, success or failure to the public
 * listener. Callers set listener before fetchUserDetails and call dispose when done, which cancels
 * pending requests and drops the listener.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.UserDetails
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class UserDetailsViewModel(
    private val userUseCase: UserUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    var listener: Listener<UserDetails, ErrorResponse>? = null
    private val disposables = CompositeDisposable()

    fun fetchUserDetails(sessionToken: String?) {
        // A null token throws IllegalArgumentException before any callback or request; the let
        // block yields the Boolean from add, so the throw is reached only for null.
        sessionToken?.let {
            listener?.onLoading()
            disposables.add(userUseCase.userDetails(sessionToken)
                .subscribe({
                    listener?.onSuccess(Resource(ResourceState.SUCCESS, it))
                }) { listener?.onError(Resource(ResourceState.FAILURE, handleError(it))) })
        } ?: throw IllegalArgumentException("Session token can't null")
    }

    fun dispose() {
        // clear disposes pending subscriptions but leaves the container usable, so fetching again
        // after dispose works once a listener is set.
        disposables.clear()
        listener = null
    }
}
