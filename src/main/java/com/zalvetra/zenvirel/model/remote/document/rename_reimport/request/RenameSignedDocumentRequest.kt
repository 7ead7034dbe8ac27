/*
 * Declared on one line, it holds only the name for renaming a signed document.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameSignedDocumentRequest(val name: String)
