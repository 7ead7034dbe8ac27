package com.zalvetra.zenvirel.data.repository.in_app_product

import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse
import io.reactivex.Single

/**
 * Server side of the in-app billing products: the product list read from the given url.
 */
interface ProductRemote {

    fun inAppBillingProducts(url: String): Single<ProductListResponse>
}
