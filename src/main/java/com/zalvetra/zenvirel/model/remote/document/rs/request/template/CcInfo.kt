/*
 * Holds one carbon-copy contact; both names default to empty, so an email alone is enough.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.template

data class CcInfo @JvmOverloads constructor(
    val email: String,
    val first_name: String = "",
    val last_name: String = "",
)
