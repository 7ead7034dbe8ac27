/*
 * Fetches the in-app billing product list from a caller-supplied absolute URL, sending the
 * No-Authentication header and returning a Single.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ProductService
{
    @GET
    @Headers("No-Authentication: true")
    fun inAppBillingProducts(@Url url: String): Single<ProductListResponse>
}
