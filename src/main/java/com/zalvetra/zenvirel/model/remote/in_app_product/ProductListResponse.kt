package com.zalvetra.zenvirel.model.remote.in_app_product

/**
 * The in-app product config that the product URL serves: "plist" holds one entry per product
 * type ("Consumables" or "Subscriptions").
 */
data class ProductListResponse(
    val plist: List<ProductItemResponse>
)
