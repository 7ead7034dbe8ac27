package com.zalvetra.zenvirel.presentation.common

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.google.gson.Gson

/**
 * Base of the LiveData view models. Subscriptions go into the inherited disposables, which are
 * disposed when the view model is cleared.
 */
abstract class BaseViewModel(gson: Gson) : app.base.BaseViewModel(gson) {

    /**
     * HTTP errors keep their code; other failures get the mapper's fixed codes.
     */
    protected fun handleError(throwable: Throwable): ErrorResponse {
        return mapError(throwable)
    }
}
