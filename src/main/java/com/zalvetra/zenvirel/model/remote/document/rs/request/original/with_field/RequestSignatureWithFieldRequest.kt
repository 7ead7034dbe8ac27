/*
 * Combines a list of Recipient signers, a list of FieldPayloadRequest fields and a required
 * document password into one request.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class RequestSignatureWithFieldRequest(
    val signers: List<Recipient>,
    val fields: List<FieldPayloadRequest>,
    val document_password: String,
)
