/*
 * A sealed result type: Loading carries nothing, Success holds data and Failure holds an
 * ErrorResponse.
 */
package com.zalvetra.zenvirel.presentation.state

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse

sealed class Response<out T> {
    class Loading<out T> : Response<T>()
    data class Success<out T>(val data: T) : Response<T>()
    data class Failure<out T>(val error: ErrorResponse) : Response<T>()
}
