/*
 * Passes product-list requests straight to the product service, adding no mapping or error
 * handling.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote
import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse
import com.zalvetra.zenvirel.remote.service.ProductService
import io.reactivex.Single

class ProductRemoteImpl(
    private val productService: ProductService
) : ProductRemote {

    /**
     * The caller supplies the full url, and the reply is returned unchanged.
     */
    override fun inAppBillingProducts(url: String): Single<ProductListResponse> {
        return productService.inAppBillingProducts(url)
    }
}
