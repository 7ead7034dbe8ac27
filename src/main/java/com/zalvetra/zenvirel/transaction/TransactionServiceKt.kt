/*
 * WorkManager worker that fetches purchase history through PurchaseApi and records the first
 * returned purchase in default shared preferences. enqueue schedules it as unique work; createWork
 * stores the fetched response and maps it to a success result. When that purchase has a non-empty
 * type, an id and an Android platform, its id is also saved and handed to the application's
 * billing lifecycle as a subscription upgrade. TransactionWorkerFactory builds the worker with its
 * PurchaseApi dependency.
 */
package com.zalvetra.zenvirel.transaction

import android.content.Context
import android.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zalvetra.zenvirel.ZenviRelApplication
import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse
import io.reactivex.Single
import app.ui.AppLogger
import app.purchase.data.PurchaseApi
import app.work.RxWorkerFactory

class TransactionServiceKt(
    private val context: Context,
    workerParams: WorkerParameters,
    private val purchaseRepository: PurchaseApi
) : RxWorker(context, workerParams) {


    override fun onStopped() {
        super.onStopped()
        AppLogger.log(TAG, "on stopped")
    }

    /**
     * Each emitted response becomes Result.success; an error from fetchPurchaseHistory is not
     * mapped here and propagates through the Single.
     */
    override fun createWork(): Single<Result> {
        AppLogger.log(TAG, "on createWork")
        return purchaseRepository.fetchPurchaseHistory(1, 0)
            .map { purchaseResponse ->
                return@map processPurchaseResponse(purchaseResponse)
            }
    }

    private fun processPurchaseResponse(purchaseResponse: AllPurchaseResponse): Result {
        storeLatestPurchase(context, purchaseResponse)
        return Result.success()
    }

    private fun storeLatestPurchase(context: Context, allPurchaseResponse: AllPurchaseResponse?) {
        if (allPurchaseResponse == null)
            return

        // A null or empty purchase list stores nothing; only element 0 is considered.
        allPurchaseResponse.purchases?.takeIf { it.isNotEmpty() }?.let { list ->
            val latest = list[0]
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A null type skips every write, including the first one.
            latest.type?.let { type ->
                prefs.edit().putString("latest_transaction_type", latest.iap_id).apply()
                // The platform check ignores case, so "ANDROID" also qualifies.
                if (type.isNotEmpty() && latest.iap_id != null && latest.platform != null && latest.platform.equals(
                        "android",
                        ignoreCase = true
                    )
                ) {
                    prefs.edit().putString("IAP_LAST_PURCHASE_SKU", latest.iap_id).apply()
                    // The cast requires the application to be ZenviRelApplication, otherwise the
                    // work throws.
                    val application = context.applicationContext as ZenviRelApplication
                    application.getBillingClientLifecycle().launchSubscriptionUpgrade(latest.iap_id)
                }
            }
        }
    }


    class TransactionWorkerFactory(private val purchaseRepository: PurchaseApi) : RxWorkerFactory {
        override fun create(appContext: Context, params: WorkerParameters): RxWorker {
            return TransactionServiceKt(appContext, params, purchaseRepository)
        }
    }

    companion object {
        private const val TAG = "TransactionServiceKt"

        /**
         * With KEEP, a new request is dropped while unfinished work under the same name exists; a
         * null context does nothing.
         */
        fun enqueue(context: Context?) {
            if (context == null) return
            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(TransactionServiceKt::class.java).build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
        }
    }
}
