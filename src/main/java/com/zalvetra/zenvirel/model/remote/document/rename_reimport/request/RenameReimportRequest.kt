/*
 * Pairs a name-only body with the file's type, a nullable file id, and its new and old names.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport.request

data class RenameReimportRequest(
    val renameRequestObject: RenameReimportRequestBody,
    val fileType: String,
    val fileId: String?,
    val newFileName: String,
    val oldFileName: String
)
