/*
 * Wraps a single required email string; data class equality compares only that value.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class CcPayload(
    val email: String
)
