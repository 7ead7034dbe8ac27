/*
 * Carries a transaction id, signer email, auth type and annotation sync payload.
 */
package com.zalvetra.zenvirel.model.remote.document

data class RSWithoutFieldSignPayload(
        val transactionId: Long,
        val syncPayload: AnnotationPayload,
        val signerEmail:String,
        val authType: String
)
