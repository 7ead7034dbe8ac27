/*
 * A recipient with a required email; @JvmOverloads lets Java callers omit the names, which default
 * to empty.
 */
package com.zalvetra.zenvirel.model.remote.document.rs.request.original

data class RecipientInfo @JvmOverloads constructor(
        val email: String,
        val first_name: String = "",
        val last_name: String = ""
)
