/*
 * Groups five strings, one per document state, each defaulting to empty when omitted.
 */
package com.zalvetra.zenvirel.model.remote.document.template

data class DeleteDocuments(
    val original: String = "",
    val signed: String = "",
    val draft: String = "",
    val decline: String = "",
    val voided: String = "",
)
