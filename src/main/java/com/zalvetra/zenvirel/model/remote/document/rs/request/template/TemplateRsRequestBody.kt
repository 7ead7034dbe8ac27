/*
 * Request payload naming a template file by numeric id, with recipient and carbon-copy lists,
 * flags and a nullable message.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.template

data class TemplateRsRequestBody(
    val template_file_id: Long,
    val is_ordered: Boolean,
    val is_in_person: Boolean,
    val recipients: List<RecipientInfo>,
    val cc: List<CcInfo>,
    val message: String?,
    val name: String,
    val is_renamed: Boolean,
    val aadhaar_enabled: Boolean
)
