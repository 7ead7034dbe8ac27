/*
 * Wraps just a name, and is nested as the body inside RenameReimportRequest.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameReimportRequestBody(
    val name: String
)
