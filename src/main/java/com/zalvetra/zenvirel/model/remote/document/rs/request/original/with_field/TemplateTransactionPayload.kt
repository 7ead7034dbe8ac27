/*
 * Request body for a template transaction, combining TemplateDocumentsPayload entries with cc
 * recipients, signers, message, subject and state.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

/**
 * is_embedded and is_ordered are typed Int, not Boolean.
 */
data class TemplateTransactionPayload(
    val name: String,
    val type: String,
    val is_embedded: Int,
    val documents: List<TemplateDocumentsPayload>,
    val cc: List<CcPayload>,
    val signers: List<SignersPayload>,
    val message: String,
    val rs_subject: String,
    val state: String,
    val is_ordered: Int
)
