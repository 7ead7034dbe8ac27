/*
 * Groups a nullable esign type, an Int has_markers value and a required document password string.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class EnvelopeSendPayload(
    val esign_type: String?,
    val has_markers: Int,
    val document_password: String,
)
