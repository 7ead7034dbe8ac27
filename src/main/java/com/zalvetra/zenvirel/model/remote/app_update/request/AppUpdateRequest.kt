/*
 * Bundles an update-check body with the body that requests a fresh access token.
 */
package com.zalvetra.zenvirel.model.remote.app_update.request

data class AppUpdateRequest(
    val updateRequestBody: UpdateRequestBody,
    val newAccessTokenRequestBody: NewAccessTokenRequestBody
)
