/*
 * Describes one purchase record; every field except created_time may be null.
 */
package com.zalvetra.zenvirel.model.remote.purchase

data class PurchaseResponse(
    val created_time: Long,
    val iap_id: String?,
    val order_id: String?,
    val platform: String?,
    val type: String?
)
