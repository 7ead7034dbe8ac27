/*
 * Three flags reporting success, whether to refresh the document, and rate limiting.
 */
package com.zalvetra.zenvirel.model.remote.document

data class PendingDocumnetReminderResponse(
    val isSuccessFul: Boolean,
    val refreshDocument: Boolean,
    val rateLimitError: Boolean
)
