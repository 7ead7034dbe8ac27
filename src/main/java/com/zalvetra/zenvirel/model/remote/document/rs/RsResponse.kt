/*
 * Holds an Int response code and an optional server payload that may be null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class RsResponse(
    val responseCode: Int,
    val rsServerResponse: RsServerResponse?
)
