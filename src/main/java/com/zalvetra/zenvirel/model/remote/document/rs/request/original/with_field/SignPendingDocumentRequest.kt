/*
 * Holds an auth type string and the document password, and both must be non-null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class SignPendingDocumentRequest(
    val auth_type: String,
    val document_password: String,
)
