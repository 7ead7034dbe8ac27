/*
 * Request body naming the user and client whose verification email is resent.
 */
package com.zalvetra.zenvirel.model.remote.user.request

data class ResendVerifyEmailRequestBody(
    val user_id: String,
    val client_id: String
)
