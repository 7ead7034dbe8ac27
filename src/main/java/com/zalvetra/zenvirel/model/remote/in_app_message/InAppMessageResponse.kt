/*
 * Pairs an integer response code with an in-app message that is null when the response carries
 * none.
 */
package com.zalvetra.zenvirel.model.remote.in_app_message

data class InAppMessageResponse
(
    val responseCode: Int,
    val inAppMessage: InAppMessageServerResponse?
)
