/*
 * Wraps the single access_token string returned when a new token is issued.
 */
package com.zalvetra.zenvirel.model.remote.app_update

data class NewTokenResponse(val access_token: String)
