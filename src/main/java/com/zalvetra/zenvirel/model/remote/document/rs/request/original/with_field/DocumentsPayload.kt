/*
 * Pairs a Long file id with an Int order and a type, while the copy document key may be null.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class DocumentsPayload(
    val file_id: Long,
    val order: Int,
    val type: String,
    val copy_document_key: String?,
)
