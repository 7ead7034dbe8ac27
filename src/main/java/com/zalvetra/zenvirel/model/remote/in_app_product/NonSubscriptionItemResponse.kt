package com.zalvetra.zenvirel.model.remote.in_app_product

/**
 * A consumable (pay-as-you-go) product: its Play product id, the id of the regular product when
 * this one is a reduced variant, the number of documents it buys, and whether it is sold as an
 * upgrade.
 */
data class NonSubscriptionItemResponse(
    val pid: String?,
    val original_pid: String?,
    val count: Int?,
    val is_upgrade: Boolean?
)
