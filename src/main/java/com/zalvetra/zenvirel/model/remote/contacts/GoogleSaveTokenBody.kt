/*
 * Bundles email and state strings with a GoogleSaveTokenInfo held in token_info.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class GoogleSaveTokenBody(
    val email: String,
    val state: String,
    val token_info: GoogleSaveTokenInfo
)
