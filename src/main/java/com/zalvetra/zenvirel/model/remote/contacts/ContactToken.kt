/*
 * Stores a token for one email and ContactType, and refreshToken defaults to null when omitted.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class ContactToken(
    val type: ContactType,
    val email: String,
    val token: String,
    val refreshToken: String? = null,
)
