package com.zalvetra.zenvirel.presentation.model.file_listing

object DateRangeProvider {
    // Range type 0 covers the last 7 days, 1 the last 30 days (timestamps in seconds)
    fun getDateRange(rangeType: Int): DateRange? {
        val currentTimeStamp = (System.currentTimeMillis() / 1000L)
        return when (rangeType) {
            // 604800 = 7 × 86400 seconds; 2592000 below = 30 × 86400.
            0 -> DateRange(currentTimeStamp - 604800L, currentTimeStamp)
            1 -> DateRange(currentTimeStamp - 2592000L, currentTimeStamp)
            else -> null
        }
    }

    data class DateRange(val startDate: Long, val endDate: Long)
}
