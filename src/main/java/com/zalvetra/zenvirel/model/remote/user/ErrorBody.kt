/*
 * Holds an error code and a message; either may be null.
 */
package com.zalvetra.zenvirel.model.remote.user

data class ErrorBody(
    val error_code: String?,
    val message: String?
)
