/*
 * Pairs an entered OTP with the id of the pending file it verifies.
 */
package com.zalvetra.zenvirel.model.two_fa

data class VerifyOtpRequest(
    val otp: String,
    val pending_file_id: String
)
