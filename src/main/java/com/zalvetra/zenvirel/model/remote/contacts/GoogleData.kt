/*
 * Links an email with the GoogleTokenInfo held in token_info.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class GoogleData(
    val email: String,
    val token_info: GoogleTokenInfo
)
