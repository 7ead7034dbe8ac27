/*
 * Mirrors RenameReimportServerResponse but carries updated_time in place of last_modified_time;
 * all nullable.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport

data class RenameReimportTransactionServerResponse(
        val id: String?,
        val name: String?,
        val created_time: String?,
        val updated_time: String?
)
