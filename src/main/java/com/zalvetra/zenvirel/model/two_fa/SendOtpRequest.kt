/*
 * Identifies a pending file by id and name for sending an OTP.
 */
package com.zalvetra.zenvirel.model.two_fa

data class SendOtpRequest(
    val pending_file_id: String,
    val pending_file_name: String
)
