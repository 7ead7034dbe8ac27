/*
 * Pairs a Long user id with an Int signer id, and neither may be null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class Recipient(
    val user_id: Long,
    val signer_id: Int,
)
