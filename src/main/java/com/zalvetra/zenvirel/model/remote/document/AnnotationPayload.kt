/*
 * Bundles annotation fields, string-keyed attachments and a password, with a filter that removes
 * unusable fields.
 */
package com.zalvetra.zenvirel.model.remote.document

data class AnnotationPayload(
    val fields: List<AnnotationFieldDetails>,
    val attachments: HashMap<String, AttachmentItem>,
    val document_password: String = ""
)

fun AnnotationPayload.filterValidAnnotations(): AnnotationPayload {
    return this.copy(
        fields = this.fields.filter {
            // Drops fields on page zero or below, typed empty or "none", or with an empty value.
            it.pageNumber > 0 && it.type.isNotEmpty() && it.type != "none" && it.value.isNotEmpty()
        }
    )
}
