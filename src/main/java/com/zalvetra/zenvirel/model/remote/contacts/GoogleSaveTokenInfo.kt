/*
 * Holds a Google OAuth credential set; unlike GoogleTokenInfo, it also carries client_secret.
 */
package com.zalvetra.zenvirel.model.remote.contacts

data class GoogleSaveTokenInfo(
    val client_id: String,
    val client_secret: String,
    val refresh_token: String,
    val scopes: List<String>,
    val token: String,
    val token_uri: String
)
