/*
 * Ties a signer id to a required-or-optional field of a given type, placed by a Position on a
 * numbered page; additional_info defaults to null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class FieldPayloadRequest(
    val signer_id: Int,
    val position: Position,
    val page_number: Int,
    val required: Boolean,
    val type: String,
    val additional_info: AdditionalInfo? = null
)
