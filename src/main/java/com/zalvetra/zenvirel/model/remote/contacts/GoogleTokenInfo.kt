/*
 * Holds the same Google credential fields as GoogleSaveTokenInfo, but without client_secret.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class GoogleTokenInfo(
    val client_id: String,
    val refresh_token: String,
    val scopes: List<String>,
    val token: String,
    val token_uri: String
)
