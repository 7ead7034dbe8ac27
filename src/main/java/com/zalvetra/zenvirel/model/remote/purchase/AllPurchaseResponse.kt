/*
 * Holds a purchase count alongside a nullable list of purchase records.
 */
package com.zalvetra.zenvirel.model.remote.purchase

data class AllPurchaseResponse(val count: Int, val purchases: ArrayList<PurchaseResponse>?)
