/*
 * Pairs a verification code with the email address it is checked against.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class VerifyEmailRequestBody(
    val code: String,
    val email: String
)
