/*
 * Carries only the name to send when renaming a draft document.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameDraftDocumentRequest(
    val name: String
)
