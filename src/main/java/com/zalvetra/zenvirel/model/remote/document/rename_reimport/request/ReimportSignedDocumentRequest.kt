/*
 * Holds only the name to send when reimporting a signed document.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class ReimportSignedDocumentRequest(
    val name: String
)
