/*
 * Sends a push messaging token to the user use case and publishes the outcome as a Response in
 * LiveData.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.token

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest
import com.zalvetra.zenvirel.presentation.common.BaseViewModel
import com.zalvetra.zenvirel.presentation.state.Response
import com.google.gson.Gson

class FirebaseTokenViewModel(private val userUseCase: UserUseCase, private val gson: Gson) :
    BaseViewModel(gson) {
    /**
     * Every call returns this same instance, so observers from an earlier call also receive later
     * results. postValue lets the subscription callbacks set it from any thread.
     */
    private val saveTokenListener = MutableLiveData<Response<Boolean>>()

    fun saveFirebasePushMessagingToken(request: PushMsgTokenRequest):
            LiveData<Response<Boolean>> {
        disposables.add(
            userUseCase.saveFirebasePushMessagingToken(request)
                .subscribe({
                    saveTokenListener.postValue(Response.Success(it))
                }, {
                    saveTokenListener.postValue(Response.Failure(handleError(it)))
                })
        )
        return saveTokenListener
    }
}
