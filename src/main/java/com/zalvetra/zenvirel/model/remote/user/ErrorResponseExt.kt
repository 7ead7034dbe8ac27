package com.zalvetra.zenvirel.model.remote.user

/**
 * ErrorResponseKt.errorCode as an extension for Kotlin callers: "400 : E1", or "400" without a
 * body.
 */
fun ErrorResponse.errorCode(): String = ErrorResponseKt.errorCode(this)

/**
 * ErrorResponseKt.message as an extension for Kotlin callers.
 */
fun ErrorResponse.message(): String = ErrorResponseKt.message(this)
