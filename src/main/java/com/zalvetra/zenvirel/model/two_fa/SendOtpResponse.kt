/*
 * Reports an OTP send: optional pending file details, a success flag and a too-many-requests flag.
 */
package com.zalvetra.zenvirel.model.two_fa

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails

data class SendOtpResponse(
    val pendingFileDetails: PendingFileDetails?,
    val isOtpSentSuccess: Boolean,
    val tooManyRequest: Boolean
)
