/*
 * Carries email_verified and status as plain Int codes, plus a nullable id.
 */
package com.zalvetra.zenvirel.model.remote.user

data class EmailVerificationStatus(
    val email_verified: Int,
    val id: String?,
    val status: Int
)
