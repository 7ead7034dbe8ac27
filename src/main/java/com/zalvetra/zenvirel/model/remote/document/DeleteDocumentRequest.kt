/*
 * Asks for deletion across five document categories, each with its own deletion details.
 */
package com.zalvetra.zenvirel.model.remote.document

data class DeleteDocumentRequest(
    val originalDocs: DeleteDocumentDetails,
    val draftDocs: DeleteDocumentDetails,
    val signedDocs: DeleteDocumentDetails,
    val templateDocs: DeleteDocumentDetails,
    val voidedPendingDocs: DeleteDocumentDetails
)
