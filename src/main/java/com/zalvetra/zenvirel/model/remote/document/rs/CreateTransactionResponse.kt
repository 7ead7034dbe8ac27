/*
 * Models a transaction reply whose only nullable field is message, and which nests an
 * EnvelopeResponse.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class CreateTransactionResponse(
    val name: String,
    val message: String?,
    val state: String,
    val type: String,
    val created_at: String,
    val modified_at: String,
    val id: Long,
    val owner: Long,
    val is_deleted: Int,
    val is_ordered: Int,
    val is_readonly: Int,
    val has_markers: Int,
    val envelope: EnvelopeResponse
)
