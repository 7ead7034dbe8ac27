/*
 * Pairs a diagnostic log file with its platform, which defaults to Android.
 */
package com.zalvetra.zenvirel.model.remote.diagnostic_log.Request

import java.io.File

data class DiagnosticLogRequest(
    val diagnosticFile: File,
    val platform: String = "Android"
)
