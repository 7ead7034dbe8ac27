/*
 * Request body pairing a recipient id with a pending file id.
 */
package com.zalvetra.zenvirel.model.two_fa

data class CounterResetTwoFaRequest(
        val recipient_id: String,
        val pending_file_id: String
)
