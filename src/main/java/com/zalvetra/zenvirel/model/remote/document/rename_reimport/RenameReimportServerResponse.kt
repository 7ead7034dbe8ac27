/*
 * Holds an id, name, creation and last-modified times, all nullable strings.
 */
package com.zalvetra.zenvirel.model.remote.document.rename_reimport

data class RenameReimportServerResponse(
        val id: String?,
        val name: String?,
        val created_time: String?,
        val last_modified_time: String?
)
