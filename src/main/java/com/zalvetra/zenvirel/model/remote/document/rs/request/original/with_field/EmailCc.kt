/*
 * Holds a single non-null email address string as a value object.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class EmailCc(
    val email: String
)
