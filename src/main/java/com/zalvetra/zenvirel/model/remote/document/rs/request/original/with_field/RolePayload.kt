/*
 * Pairs a required signer email with an Int role id; copy() can replace either value.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class RolePayload(
    val signer_email: String,
    val role_id: Int,
)
