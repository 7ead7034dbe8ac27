/*
 * Describes one document's metadata in snake_case fields, none of which is nullable.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class DocumentResponse(
    val created_time: String,
    val last_modified_time: String,
    val name: String,
    val doc_order: Int,
    val id: Long,
    val page_count: Int,
    val password_protected: Int,
    val source_id: Long,
    val type: String
)
