/*
 * Carries only the name to send when renaming an original document.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameOriginalDocumentRequest(
    val name: String
)
