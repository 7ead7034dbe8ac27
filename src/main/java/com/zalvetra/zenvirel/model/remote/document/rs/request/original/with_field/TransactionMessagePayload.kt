/*
 * Wraps a single message string as a request body.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class TransactionMessagePayload(
    val message: String
)
