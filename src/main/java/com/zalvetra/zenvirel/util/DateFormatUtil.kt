/*
 * Formats an epoch-millisecond Long as text using the given SimpleDateFormat pattern.
 */
package com.zalvetra.zenvirel.util

import java.text.SimpleDateFormat
import java.util.Date

fun Long.convertTimeInMilli(dateFormatString: String): String {
    val dateFormat = SimpleDateFormat(dateFormatString)
    return dateFormat.format(Date(this))
}
