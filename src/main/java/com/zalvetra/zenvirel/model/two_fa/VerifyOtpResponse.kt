/*
 * Remaining attempts may be null; both body flags start false and are left out of equals and copy.
 */
package com.zalvetra.zenvirel.model.two_fa

data class VerifyOtpResponse(
    val remaining_attempts: Int?
) {
    var isVerified: Boolean = false
    var tooManyAttemptsError: Boolean = false
}
