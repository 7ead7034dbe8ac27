/*
 * Holds the document details carried in a push payload's extra_detail, where from_new_service and
 * doc_id may be absent.
 */
package app.pushnotification

data class ExtraDetail(
    val from_new_service: Int? = null,
    val doc_name: String,
    val doc_type: String,
    val doc_id: String?
)
