/*
 * Pairs an optional self-sign transaction payload with a required annotation payload for a draft
 * save.
 */
package com.zalvetra.zenvirel.model.remote.document

data class DraftSavePayload(
    val transactionPayload: SelfSignTransactionPayload?,
    val annotationPayload: AnnotationPayload
)
