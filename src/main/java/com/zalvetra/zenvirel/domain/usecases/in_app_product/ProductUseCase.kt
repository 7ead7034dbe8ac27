/*
 * Exposes the repository's in-app billing product lookup for a given url, passing the returned
 * stream through a transformer built by the injected SchedulerProvider.Factory.
 */
package com.zalvetra.zenvirel.domain.usecases.in_app_product

import com.zalvetra.zenvirel.domain.repository.ProductRepository
import com.zalvetra.zenvirel.domain.rx.SchedulerProvider

class ProductUseCase(private val productRepository: ProductRepository,
                     private val schedulerProvider: SchedulerProvider.Factory){

    fun inAppBillingProduct(url:String)=productRepository
            .inAppBillingProducts(url)
            .compose(schedulerProvider.create())

}
