/*
 * Data class with one non-null String field, the name to send in a rename request.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameTransactionalDocumentRequest(
        val name: String
)
