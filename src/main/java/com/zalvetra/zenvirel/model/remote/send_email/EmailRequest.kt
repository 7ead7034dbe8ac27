/*
 * Bundles recipients, subject, message, a list of signed Long values and an integer download_all.
 */
package com.zalvetra.zenvirel.model.remote.send_email

data class EmailRequest(
    val recipients: List<String>,
    val subject: String,
    val message: String,
    val signed: List<Long>,
    val download_all: Int
)
