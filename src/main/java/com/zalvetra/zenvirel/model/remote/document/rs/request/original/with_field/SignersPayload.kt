/*
 * Describes one signer by name, email and role strings, plus an Int signer_order value.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class SignersPayload(
    val name: String,
    val email: String,
    val role: String,
    val signer_order: Int,
)
