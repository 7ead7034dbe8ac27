/*
 * Wraps the single copy_document_key value returned in a response.
 */
package com.zalvetra.zenvirel.model.remote.document

data class RotateDocumentResponse(val copy_document_key: String)
