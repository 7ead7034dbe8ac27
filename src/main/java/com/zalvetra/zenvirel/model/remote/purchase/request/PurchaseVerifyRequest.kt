/*
 * Groups four nullable strings: receipt_data, iap_id, amount and currency_code, all sent as text.
 */
package com.zalvetra.zenvirel.model.remote.purchase.request

data class PurchaseVerifyRequest(
    val receipt_data: String?,
    val iap_id: String?,
    val amount: String?,
    val currency_code: String?
)
