/*
 * Pairs an Int statusCode with an ErrorBody that may be null.
 */
package com.zalvetra.zenvirel.model.remote.user

data class ErrorResponse(
        val statusCode: Int,
        val errorBody: ErrorBody?
    )
