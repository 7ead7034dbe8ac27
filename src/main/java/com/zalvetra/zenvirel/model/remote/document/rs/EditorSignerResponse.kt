/*
 * Immutable signer record: nullable name and email, state, role, three Long ids, order and two Int
 * colours.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class EditorSignerResponse(
    val name: String?,
    val email: String?,
    val state: String,
    val role: String,
    val transaction_id: Long, val id: Long, val user_id: Long,
    val signer_order: Int,
    val colorWithAlpha: Int,
    val colorWithoutAlpha: Int
)
