package com.zalvetra.zenvirel.model.remote.in_app_product

/**
 * One product type of the config. Consumables list their products in productlist.
 * Subscriptions list them twice, in global and in regional; globalOrRegional says which list
 * applies to this user ("global" selects global, any other value regional).
 */
data class ProductItemResponse(
    val type: String?,
    val productlist: List<NonSubscriptionItemResponse>?,
    val globalOrRegional: String?,
    val global: List<SubscriptionItemResponse>?,
    val regional: List<SubscriptionItemResponse>?
)
