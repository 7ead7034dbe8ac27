/*
 * Declares Retrofit calls that list purchases, post a PurchaseVerifyRequest and read PayGStatus,
 * each returned as an RxJava Single.
 */
package com.zalvetra.zenvirel.remote.service

import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchaseService
{
    // Both paging values are required, so the caller chooses page size and position, e.g. limit 20
    // with offset 40 for the third page.
    @GET("v4/purchase/")
    fun purchases(@Query("limit") limit: Int, @Query("offset") offset: Int): Single<AllPurchaseResponse>

    // Returns the raw Response so the caller checks the status code instead of receiving an error.
    @POST("v4/purchase/android")
    fun updatePurchase(@Body purchaseVerifyRequest: PurchaseVerifyRequest): Single<Response<ResponseBody>>

    @GET("v4/purchase/payg/exists")
    fun isUserOnPayGPlan(): Single<PayGStatus>
}
