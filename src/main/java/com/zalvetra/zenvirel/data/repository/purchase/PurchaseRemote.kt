package com.zalvetra.zenvirel.data.repository.purchase

import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest
import io.reactivex.Single

/**
 * Server side of the purchases: one page of the user's purchases, the verification of a new
 * purchase (an error when the server reports one) and the pay-as-you-go status.
 */
interface PurchaseRemote {

    fun purchases(pageNumber: Int, pageSize: Int): Single<AllPurchaseResponse>

    fun updatePurchase(request: PurchaseVerifyRequest): Single<PurchaseUpdateResponse>

    fun isUserOnPayGPlan(): Single<PayGStatus>
}
