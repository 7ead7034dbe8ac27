package com.zalvetra.zenvirel.data.repository.purchase

import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse

/**
 * Told the outcome of every purchase verification, including failed ones.
 */
interface ReceiptValidationStore {

    fun onReceiptVerified(response: PurchaseUpdateResponse)
}
