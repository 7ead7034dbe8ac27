package com.zalvetra.zenvirel.domain.repository

import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest
import io.reactivex.Single

/**
 * The purchase calls the purchase use case needs: send a purchase for verification, and ask whether
 * the user is on the pay-as-you-go plan. Cold streams; the use case adds the schedulers.
 */
interface PurchaseRepository {

    fun updatePurchase(request: PurchaseVerifyRequest): Single<PurchaseUpdateResponse>

    fun isUserOnPayGPlan(): Single<PayGStatus>
}
