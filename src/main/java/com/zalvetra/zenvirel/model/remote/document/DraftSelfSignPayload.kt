/*
 * Bundles a numeric file id, an annotation sync payload, an auth type and the logged-in user's
 * email.
 */
package com.zalvetra.zenvirel.model.remote.document

data class DraftSelfSignPayload (
    val fileId: Long,
    val syncPayload: AnnotationPayload,
    val authType: String,
    val loggedInUserEmail: String
)
