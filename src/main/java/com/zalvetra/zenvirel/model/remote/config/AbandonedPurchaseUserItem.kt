/*
 * Holds a feature switch, off by default, and a nullable gap in hours.
 */
package com.zalvetra.zenvirel.model.remote.config

data class AbandonedPurchaseUserItem(
    val enable: Boolean = false,
    val timeGapInHours: Long? = null
)
