/*
 * Wraps the purchase service for the purchase repository layer. Listing purchases and checking
 * PayG status pass straight through. Updating a purchase turns the raw HTTP reply into a
 * PurchaseUpdateResponse and reports it to the receipt validation store. It then either emits that
 * response or fails with a BusinessException. The Gson instance is used only to read error codes
 * out of response bodies.
 */
package com.zalvetra.zenvirel.remote.implementation

import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote
import com.zalvetra.zenvirel.data.repository.purchase.ReceiptValidationStore
import com.zalvetra.zenvirel.model.common.BusinessException
import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseErrorType
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.remote.service.PurchaseService
import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class PurchaseRemoteImpl(
    private val purchaseService: PurchaseService,
    private val receiptValidationStore: ReceiptValidationStore,
    private val gson: Gson
) : PurchaseRemote {

    override fun purchases(pageNumber: Int, pageSize: Int): Single<AllPurchaseResponse> {
        return purchaseService.purchases(pageNumber, pageSize)
    }

    override fun updatePurchase(request: PurchaseVerifyRequest): Single<PurchaseUpdateResponse> {
        // The store is told about every parsed reply before the success check, so it also sees
        // rejected receipts.
        return purchaseService.updatePurchase(request).flatMap {
            val updatePurchaseResponse = getPurchaseResponse(it)

            receiptValidationStore.onReceiptVerified(updatePurchaseResponse)

            if (updatePurchaseResponse.errorType == PurchaseErrorType.NO_ERROR) {
                Single.just(updatePurchaseResponse)
            } else {
                // For example, a 200 reply whose body has error_code "invalid_receipt" fails with
                // ErrorBody("200", the toString of INVALID_TOKEN).
                Single.error(
                    BusinessException(
                        ErrorBody(
                            it.code().toString(),
                            updatePurchaseResponse.errorType.toString()
                        )
                    )
                )
            }
        }
    }

    override fun isUserOnPayGPlan(): Single<PayGStatus> {
        return purchaseService.isUserOnPayGPlan()
    }

    /**
     * The status decides the result: 200 reads the body for an error code, 204 uses the response's
     * default values, and any other status becomes SERVER_ERROR.
     */
    private fun getPurchaseResponse(it: Response<ResponseBody>): PurchaseUpdateResponse {
        return when (it.code()) {
            200 -> PurchaseUpdateResponse(errorType = getErrorType(it.body()))
            204 -> PurchaseUpdateResponse()
            else -> PurchaseUpdateResponse(PurchaseErrorType.SERVER_ERROR)
        }
    }

    private fun getErrorType(body: ResponseBody?): PurchaseErrorType {
        val errorBody = gson.fromJson(body?.charStream(), ErrorBody::class.java)
        // Only the three listed codes map to specific types. An unknown code, a missing field or a
        // body that parses to null all give SERVER_ERROR.
        return when (errorBody?.error_code) {

            "old_token_id" -> {
                PurchaseErrorType.OLD_TOKEN
            }

            "invalid_receipt" -> {
                PurchaseErrorType.INVALID_TOKEN
            }

            "duplicate_token_id" -> {
                PurchaseErrorType.DUPLICATE_TOKEN
            }

            else -> PurchaseErrorType.SERVER_ERROR
        }
    }
}
