/*
 * Carries a list of numeric Long ids, unlike the string id used alongside.
 */
package com.zalvetra.zenvirel.model.remote.document.template

data class DeleteDocumentsRequest(
    val ids: List<Long>
)
