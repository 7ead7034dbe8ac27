/*
 * Request body that sends an original file, by id, to recipients and cc entries, with an optional
 * message.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original

data class RsRequestBody(
        val message: String?,
        val is_ordered: Int,
        val original_file_id: Long,
        val recipients: List<RecipientInfo>,
        val cc: List<RecipientInfo>
)
