package com.zalvetra.zenvirel.domain.repository

import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse
import io.reactivex.Single

/**
 * The in-app product list the product use case needs, read from the given URL. A cold stream; the
 * use case adds the schedulers.
 */
interface ProductRepository {

    fun inAppBillingProducts(url: String): Single<ProductListResponse>
}
