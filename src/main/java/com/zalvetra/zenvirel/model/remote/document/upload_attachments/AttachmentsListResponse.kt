/*
 * Wraps a list of AttachmentsResponse that may itself be null, so callers must check before
 * iterating.
 */
package com.zalvetra.zenvirel.model.remote.document.upload_attachments

data class AttachmentsListResponse(
    val attachments: List<AttachmentsResponse>?
)
