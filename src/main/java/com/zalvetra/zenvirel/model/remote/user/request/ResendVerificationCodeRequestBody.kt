/*
 * Request body holding only the email address a verification code is resent to.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class ResendVerificationCodeRequestBody(
    val email: String
)
