/*
 * Wraps a single id, kept as a string rather than a number.
 */
package com.zalvetra.zenvirel.model.remote.document.template

data class DeleteDocumentsModel(
    val id: String
)
