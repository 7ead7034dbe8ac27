/*
 * Sends an app-version update request through the user use case and passes the outcome to a
 * listener supplied by the caller. Success wraps the emitted value in a SUCCESS Resource. Failure
 * wraps the error, converted by the inherited handleError, in a FAILURE Resource.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase
import com.zalvetra.zenvirel.model.remote.app_update.NewTokenResponse
import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.state.ResourceState
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

class AppUpdateViewModel(
    private val userUseCase: UserUseCase,
    private val gson: Gson
) : PresenterManager(gson) {

    private val disposables = CompositeDisposable()
    private var appUpdateListener: Listener<Boolean, ErrorResponse>? = null

    fun updateAppVersion(
        appUpdateRequest: AppUpdateRequest,
        listener: Listener<Boolean, ErrorResponse>
    ) {
        // The listener is kept in a field and read only when a result arrives, so a second call
        // replaces it and the earlier request's result also goes to the newer listener.
        appUpdateListener = listener

        disposables.add(userUseCase.updateAppVersion(appUpdateRequest)
            .subscribe({
                appUpdateListener?.onSuccess(Resource(ResourceState.SUCCESS, it))
            }) {
                appUpdateListener?.onError(Resource(ResourceState.FAILURE, handleError(it)))
            })
    }
}
