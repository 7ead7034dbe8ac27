/*
 * Wraps a nullable Errors value, so readers must handle its absence.
 */
package com.zalvetra.zenvirel.model.remote.send_email

data class EmailResponse(val errors: Errors?)
