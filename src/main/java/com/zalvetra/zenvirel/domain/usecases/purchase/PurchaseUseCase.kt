/*
 * Wraps two purchase calls on PurchaseRepository, verifying or updating a purchase and checking
 * the pay-as-you-go plan, and composes each returned stream with a transformer from the factory.
 */
package com.zalvetra.zenvirel.domain.usecases.purchase

import com.zalvetra.zenvirel.domain.repository.PurchaseRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest

class PurchaseUseCase(private val purchaseRepository: PurchaseRepository,
                          private val schedulerProvider: SchedulerProvider.Factory) {

    fun updatePurchase(request: PurchaseVerifyRequest) = purchaseRepository
            .updatePurchase(request)
            .compose(schedulerProvider.create())

    /**
     * Takes no input; the plan check is decided entirely by the repository and only composed here.
     */
    fun isUserOnPayGPlan() = purchaseRepository.isUserOnPayGPlan()
            .compose(schedulerProvider.create())

}
