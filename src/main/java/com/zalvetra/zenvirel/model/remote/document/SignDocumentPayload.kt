/*
 * Pairs an auth type with a document password that callers may omit.
 */
package com.zalvetra.zenvirel.model.remote.document

data class SignDocumentPayload(
    val auth_type:String,
    val document_password:String=""
)
