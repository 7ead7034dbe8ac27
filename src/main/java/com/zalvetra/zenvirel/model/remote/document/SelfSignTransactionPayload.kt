/*
 * Describes a transaction by name, type and state, holding a list of document payloads.
 */
package com.zalvetra.zenvirel.model.remote.document

import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.DocumentsPayload

data class SelfSignTransactionPayload(
    val name: String,
    val type: String,
    val state: String,
    val documents: List<DocumentsPayload>
)
