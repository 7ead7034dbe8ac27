/*
 * Describes one document in a template request: file, order, type, and role_map, which defaults to
 * null when omitted.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class TemplateDocumentsPayload(
    val file_id: Long,
    val order: Int,
    val type: String,
    val role_map: List<RolePayload>? = null
)
