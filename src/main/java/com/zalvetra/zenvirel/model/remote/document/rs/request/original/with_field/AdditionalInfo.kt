/*
 * Holds one optional date format string, which defaults to null when it is omitted.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field

data class AdditionalInfo(
    val date_format: String? = null
)
