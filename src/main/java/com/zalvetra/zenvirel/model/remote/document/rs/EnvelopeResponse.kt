/*
 * Envelope record with timestamps, a file key, an Int deletion flag and a nullable list of
 * documents.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class EnvelopeResponse(
    val created_time: String,
    val document_reference_id: String,
    val file_key: String,
    val id: Long,
    val is_deleted: Int,
    val last_modified_time: String,
    val transaction_id: String,
    val documents: List<DocumentResponse>?
)
