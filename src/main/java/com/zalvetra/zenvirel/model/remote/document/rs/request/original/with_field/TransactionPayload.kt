/*
 * Transaction request shaped like TemplateTransactionPayload, but its documents are
 * DocumentsPayload entries and it has no is_embedded field.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class TransactionPayload(
    val name: String,
    val type: String,
    val documents: List<DocumentsPayload>,
    val cc: List<CcPayload>,
    val signers: List<SignersPayload>,
    val message: String,
    val rs_subject: String,
    val state: String,
    val is_ordered: Int
)
