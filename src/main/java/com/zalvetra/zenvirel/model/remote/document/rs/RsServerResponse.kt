/*
 * Carries a single non-null pending file id held as a String.
 */
package com.zalvetra.zenvirel.model.remote.document.rs

data class RsServerResponse(
    val pending_file_id: String
)
