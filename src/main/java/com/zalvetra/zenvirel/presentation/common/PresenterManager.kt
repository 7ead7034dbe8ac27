package com.zalvetra.zenvirel.presentation.common

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.state.Resource
import com.google.gson.Gson

import app.base.ErrorHandler

/**
 * Base of the listener-style presenters: failures are turned into an ErrorResponse through the
 * shared ErrorResponseMapper, and results are reported to a Listener.
 */
abstract class PresenterManager(gson: Gson) : ErrorHandler(gson) {

    /**
     * HTTP errors keep their code; other failures get the mapper's fixed codes.
     */
    protected fun handleError(throwable: Throwable): ErrorResponse {
        return mapErrorBasic(throwable)
    }

    /**
     * onLoading comes first, then exactly one of onSuccess or onError.
     */
    interface Listener<T, E> {
        fun onLoading()

        fun onSuccess(data: Resource<@JvmSuppressWildcards T>)

        fun onError(error: Resource<@JvmSuppressWildcards E>)
    }
}
