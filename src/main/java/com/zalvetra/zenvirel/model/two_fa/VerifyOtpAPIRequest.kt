/*
 * Wraps only the entered OTP string, with no pending file id.
 */
package com.zalvetra.zenvirel.model.two_fa

data class VerifyOtpAPIRequest(val otp: String)
