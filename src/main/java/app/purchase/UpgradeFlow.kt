/*
 * Runs an in-app upgrade purchase from the checkout tap, through Play Billing, to server
 * verification, and reports analytics at each stage. startPurchase stores the callback and the
 * chosen product, blocks a repeat PAYG purchase for a paid user who still has credits, then
 * launches the billing flow, whose responses come back to handleBillingEvent. Completed purchases
 * go to processPurchases, which picks plan and cycle labels and hands the token to a new
 * VerifyTask. Each VerifyTask's listener ends in finishVerification, which refreshes credits and
 * reports the result to the callback. Later stages read selectedProduct and callback, so
 * startPurchase must run first.
 */
package app.purchase

import advancedsettings.DialogHelper
import android.app.ProgressDialog
import android.content.Context
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.base.ErrorHandler
import app.billing.BillingPurchaseCallback
import app.billing.BillingPurchaseResponse
import app.billing.BillingPurchaseState
import app.billing.PurchaseResponse2
import app.iap.upgrade.SubscriptionPlan
import app.purchase2.PurchaseViewModel
import app.resource.Resource
import com.android.billingclient.api.Purchase
import com.zalvetra.zenvirel.ZenviRelApplication
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.iab.InAppProductDetail
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.model.remote.user.errorCode
import com.zalvetra.zenvirel.model.remote.user.message
import purchase.plan.PurchasePlanMapper
import ui.subscription.SubscriptionPlans

/**
 * Coordinates upgrade purchases (PAYG and subscription plans) and post-purchase
 * verification, analytics and credit refresh for the host [activity].
 */
class UpgradeFlow(
    private val activity: FragmentActivity,
    private val purchaseViewModel: PurchaseViewModel,
    private val eventParams: UpgradeEventParams?
) {

    /**
     * Set in startPurchase only after the PAYG guard passes; the billing, analytics and
     * verification steps read it later and return early while it is still null.
     */
    private var selectedProduct: InAppProductDetail? = null
    /**
     * Replaced on every startPurchase call, even one with a null product, so a verification that
     * finishes later reports to the most recent caller.
     */
    private var callback: UpgradeCallback? = null

    /**
     * Recorded as the placement when verification fails.
     */
    private val source = "app_relaunch"
    /**
     * Recorded as the placement on successful verification, and sent as the mode of the
     * initiated-upgrade event.
     */
    private val mode = "immediate"

    /**
     * Resolved on first use from the application object, which must be a ZenviRelApplication or
     * the cast throws.
     */
    private val billingClientLifecycle: BillingClientLifecycle by lazy {
        (activity.applicationContext as ZenviRelApplication).billingClientLifecycle
    }

    private val appContext: Context = activity.applicationContext

    fun startPurchase(product: InAppProductDetail?, callback: UpgradeCallback? = null) {
        this.callback = callback
        // A null product only updates the callback; nothing is tracked and onResult is never
        // called.
        if (product == null) return

        // Tracked before the PAYG guard, so a tap that the dialog turns away still counts as a
        // checkout tap.
        trackCheckout(product.plan.planName, product.plan.billingCycle)

        if (product.plan == SubscriptionPlan.PAYG) {
            // Example: a paid user holding 5 credits sees the dialog, and the method returns
            // without launching billing or calling the callback.
            if (SubscriptionPlans.getCredits(appContext) > 0 &&
                SubscriptionPlans.isPaidUser(appContext)
            ) {
                val message = appContext.getString(R.string.iap_purchase_payg_again)
                DialogHelper.showDialogWithDefaults(activity, "", message, false, 0, null, null, false, null, null, 1016, null)
                return
            }
        }

        // Stored only when billing is about to launch, so a refused PAYG attempt keeps whatever
        // product an earlier call left.
        selectedProduct = product
        billingClientLifecycle.launchPurchaseFlow(
            activity,
            product.productDetail,
            object : BillingPurchaseCallback {
                override fun onPurchaseResponse(response: BillingPurchaseResponse) {
                    handleBillingEvent(response)
                }
            }
        )
    }

    /**
     * Receives false for a pending purchase or a failed verification, and true for a verified one;
     * billing cancellations and billing failures never reach it.
     */
    interface UpgradeCallback {
        fun onResult(success: Boolean)
    }

    private fun trackCheckout(planName: String, billingCycle: String) {
        AnalyticsTracker.instance.trackPlanPurchaseTapped(
            appContext.applicationContext,
            eventParams,
            planName,
            billingCycle
        )
    }

    /**
     * Reports only a monthly-to-annual switch within the same tier; any other combination, or no
     * selected product, returns without sending an event.
     */
    private fun trackUpgradeResult(success: Boolean) {
        val context = appContext
        val currentPlan = resolvePlan(context)
        val targetPlan = selectedProduct?.plan ?: return
        // Example: stored plan "Plus" with cycle 1 resolves to PLUS_MONTHLY, so a target of
        // PLUS_ANNUAL yields "Plus", while a target of PROFESSIONAL_ANNUAL yields null and exits.
        val planName = when {
            currentPlan == SubscriptionPlan.STANDARD_MONTHLY &&
                targetPlan == SubscriptionPlan.STANDARD_ANNUAL -> "Standard"

            currentPlan == SubscriptionPlan.PLUS_MONTHLY &&
                targetPlan == SubscriptionPlan.PLUS_ANNUAL -> "Plus"

            currentPlan == SubscriptionPlan.PROFESSIONAL_MONTHLY &&
                targetPlan == SubscriptionPlan.PROFESSIONAL_ANNUAL -> "Pro"

            currentPlan == SubscriptionPlan.ESSENTIAL_MONTHLY &&
                targetPlan == SubscriptionPlan.ESSENTIAL_ANNUAL -> "Essential"

            else -> null
        } ?: return
        // Placement is normalised through mapPlacement, and a missing UTM source is sent as "NA".
        AnalyticsTracker.instance.trackBillingCycleUpgrade(
            context,
            success,
            planName,
            mapPlacement(eventParams?.userPath?.key),
            eventParams?.featureUsageIntend?.key,
            eventParams?.utmSource ?: "NA"
        )
    }

    private fun trackPurchaseInitiated(planType: String, billingCycle: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        // Skipped when no product is selected or its productId is null.
        val productId = selectedProduct?.productId ?: return
        AnalyticsTracker.instance.trackBillingLibraryUpgrade(
            appContext,
            prefs,
            productId,
            planType,
            billingCycle,
            mode,
            eventParams?.userPath?.key,
            eventParams?.featureUsageIntend?.key,
            eventParams?.utmSource ?: "NA"
        )
    }

    /**
     * errorSource tells the two failure origins apart: the billing path passes "playstore" and the
     * verification listener passes "server".
     */
    private fun trackPurchaseFailure(
        errorCode: String,
        errorMessage: String,
        errorSource: String,
        planName: String?,
        billingCycle: String?,
        productId: String?
    ) {
        AnalyticsTracker.instance.trackIapUpgradeFailed(
            appContext,
            "immediate",
            errorCode,
            errorMessage,
            errorSource,
            planName,
            billingCycle,
            productId,
            eventParams?.userPath?.key,
            eventParams?.featureUsageIntend?.key,
            eventParams?.utmSource ?: "NA"
        )
    }

    // Derives the user's current plan from the stored plan name and billing cycle in months.
    private fun resolvePlan(context: Context): SubscriptionPlan {
        val planName = PurchasePlanMapper.INSTANCE.getPlanName(context)
        val cycle = SubscriptionPlans.getBillingCycle(context)
        // Only cycles of exactly 1 and 12 match, so "Standard" with cycle 6, or any unlisted name,
        // gives NONE.
        return when {
            planName == "Standard" && cycle == 1 -> SubscriptionPlan.STANDARD_MONTHLY
            planName == "Standard" && cycle == 12 -> SubscriptionPlan.STANDARD_ANNUAL
            planName == "Plus" && cycle == 1 -> SubscriptionPlan.PLUS_MONTHLY
            planName == "Plus" && cycle == 12 -> SubscriptionPlan.PLUS_ANNUAL
            planName == "Pro" && cycle == 1 -> SubscriptionPlan.PROFESSIONAL_MONTHLY
            planName == "Pro" && cycle == 12 -> SubscriptionPlan.PROFESSIONAL_ANNUAL
            planName == "Essential" && cycle == 12 -> SubscriptionPlan.ESSENTIAL_ANNUAL
            planName == "Essential" && cycle == 1 -> SubscriptionPlan.ESSENTIAL_MONTHLY
            else -> SubscriptionPlan.NONE
        }
    }

    // Maps a user path key to the placement name reported in analytics.
    private fun mapPlacement(placement: String?): String {
        // Keys not listed pass through unchanged and null becomes an empty string; for example,
        // "interstitial_screen" is reported as "billingcycle_upgrade_interstitial".
        return when (placement) {
            null -> ""
            "settings_account" -> "account_settings"
            "interstitial_screen" -> "billingcycle_upgrade_interstitial"
            "inapp_banner" -> "inapp_banner"
            else -> placement
        }
    }

    private fun handleBillingEvent(response: BillingPurchaseResponse) {
        when (response.state) {
            BillingPurchaseState.PURCHASE_UPDATED -> {
                // A null payload or a null purchase list skips processing, and filterIsInstance
                // drops any element that is not a Purchase.
                val purchaseResponse = response.data as PurchaseResponse2?
                val purchases = purchaseResponse?.purchases
                if (purchases != null) processPurchases(purchases.filterIsInstance<Purchase>())
            }

            BillingPurchaseState.PURCHASE_CANCELLED -> {
                // Only tracked; nothing is shown to the user and the callback is not called.
                val product = selectedProduct ?: return
                AnalyticsTracker.instance.trackIapUpgradeCancelled(
                    appContext,
                    product.plan.planName,
                    product.plan.billingCycle,
                    product.productId,
                    eventParams?.userPath?.key,
                    eventParams?.featureUsageIntend?.key,
                    eventParams?.utmSource ?: "NA"
                )
            }

            BillingPurchaseState.PURCHASE_FAILED -> {
                val product = selectedProduct ?: return
                // The response code is interpolated into a string, so a missing payload is
                // reported as the text "null".
                val purchaseResponse = response.data as PurchaseResponse2?
                trackPurchaseFailure(
                    "${purchaseResponse?.responseCode}",
                    response.message ?: "",
                    "playstore",
                    product.plan.planName,
                    product.plan.billingCycle,
                    product.productId
                )
                // Also reports a failed billing-cycle upgrade when the attempt was a same-tier
                // monthly-to-annual switch.
                trackUpgradeResult(false)
            }

            else -> Unit
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // Purchase states other than PURCHASED and PENDING are ignored.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    // A missing product returns from the whole method, so the remaining purchases
                    // in the list are not processed.
                    val product = selectedProduct ?: return
                    // Each plan maps to the labels used both for the initiated event and for
                    // verification: STANDARD_ANNUAL uses "pro" and PLUS_ANNUAL uses "business".
                    // Plans not listed, such as STANDARD_MONTHLY and PLUS_MONTHLY, are neither
                    // tracked nor verified.
                    when (product.plan) {
                        SubscriptionPlan.STANDARD_ANNUAL -> {
                            trackPurchaseInitiated("pro", "annual")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "pro", "annual")
                        }

                        SubscriptionPlan.PLUS_ANNUAL -> {
                            trackPurchaseInitiated("business", "annual")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "business", "annual")
                        }

                        SubscriptionPlan.PAYG -> {
                            trackPurchaseInitiated("PAYG", "")
                            // PAYG passes the token a second time as pendingCredit so that it can
                            // be consumed after verification succeeds; its cycle label is empty.
                            VerifyTask().startVerify(purchase.purchaseToken, product, "PAYG", "", purchase.purchaseToken)
                        }

                        SubscriptionPlan.ESSENTIAL_MONTHLY -> {
                            trackPurchaseInitiated("essential", "monthly")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "essential", "monthly")
                        }

                        SubscriptionPlan.ESSENTIAL_ANNUAL -> {
                            trackPurchaseInitiated("essential", "annual")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "essential", "annual")
                        }

                        SubscriptionPlan.PROFESSIONAL_MONTHLY -> {
                            trackPurchaseInitiated("professional", "monthly")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "professional", "monthly")
                        }

                        SubscriptionPlan.PROFESSIONAL_ANNUAL -> {
                            trackPurchaseInitiated("professional", "annual")
                            VerifyTask().startVerify(purchase.purchaseToken, product, "professional", "annual")
                        }

                        else -> Unit
                    }
                }

                Purchase.PurchaseState.PENDING -> {
                    // A pending purchase is not verified here; the user sees the delayed-credits
                    // message and the callback receives false.
                    Toast.makeText(appContext, R.string.credits_delayed, Toast.LENGTH_LONG).show()
                    callback?.onResult(false)
                }
            }
        }
    }

    /**
     * Holds the state of one verification; a new instance is created for each purchased item and
     * registers its own listener with the view model.
     */
    inner class VerifyTask {
        private var progressDialog: ProgressDialog? = null

        private var purchaseToken: String? = null
        private var pendingCredit: String? = null
        /**
         * Readable from outside but set only in startVerify, from the product's billing details.
         */
        var productId: String? = null
            private set
        var planType: String? = null
            private set
        var billingCycle: String? = null
            private set
        /**
         * Stays null until a listener outcome sets it to mode or source; finishVerification skips
         * the upgrade event while it is null.
         */
        private var placement: String? = null

        fun startVerify(
            token: String?,
            product: InAppProductDetail?,
            planType: String,
            billingCycle: String,
            pendingCredit: String? = null
        ) {
            this.pendingCredit = pendingCredit
            purchaseToken = token
            this.planType = planType
            this.billingCycle = billingCycle
            productId = product?.productDetail?.productId
            // Price and currency are string-interpolated, so a missing product detail sends the
            // text "null".
            val price = "${product?.productDetail?.price}"
            val currency = "${product?.productDetail?.currency}"
            val request = PurchaseVerifyRequest(token, productId, price, currency)
            // The listener is registered before the request is sent, so that it is in place for
            // this request's outcome.
            purchaseViewModel.setVerifyCallback(verifyListener)
            purchaseViewModel.verifyPurchase(request)
        }

        /**
         * The three callbacks split the outcome: onItem is handled as a server error, onDone only
         * shows the progress dialog, and writeTo is handled as success.
         */
        private val verifyListener = object : ErrorHandler.Callback2 {
            override fun onItem(data: Resource) {
                // A null payload reports both the code and the message as "Unknown".
                val error = data.data as ErrorResponse?
                trackPurchaseFailure(
                    error?.errorCode() ?: "Unknown",
                    error?.message() ?: "Unknown",
                    "server",
                    planType,
                    billingCycle,
                    productId
                )
                failAndDismissNow()
            }

            override fun onDone() {
                showProgressDialog()
            }

            override fun writeTo(data: Resource) {
                // Placement must be set before finishVerification, which returns before the
                // upgrade event while it is null.
                setPlacement(mode)
                dismissDialog()
                // Consumption happens only after the server accepts the purchase, so a PAYG
                // purchase stays unconsumed when verification fails.
                applyPendingCreditsNow()
                finishVerification(true)
            }
        }

        fun setPlacement(placement: String?) {
            this.placement = placement
        }

        private fun showProgressDialog() {
            try {
                // Exceptions from building or showing the dialog are swallowed so that
                // verification continues without it; progressDialog may then stay null, and
                // dismissDialog does nothing.
                progressDialog = ProgressDialog(activity).apply { setCancelable(false) }
                progressDialog?.setMessage(appContext.getString(R.string.credits_wait))
                progressDialog?.show()
            } catch (ignored: Exception) {
            }
        }

        private fun dismissDialog() {
            progressDialog?.dismiss()
        }

        private fun applyPendingCreditsNow() {
            // Only PAYG tasks carry a pendingCredit; for subscription tasks it is null and nothing
            // is consumed.
            if (planType == "PAYG") {
                pendingCredit?.let { billingClientLifecycle.consumePurchase(it) }
            }
        }

        private fun failAndDismissNow() {
            // On failure the placement becomes "app_relaunch", although finishVerification(false)
            // does not send the upgrade event that reads it.
            placement = source
            dismissDialog()
            finishVerification(false)
        }

        private fun finishVerification(success: Boolean) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            if (success) {
                // The stored receipt entry is cleared only on success.
                prefs.edit().remove("PREFS_RECEIPT_DATA").apply()
                // Any missing field returns from finishVerification here, which also skips the
                // result tracking, toast, credit refresh and callback below.
                val type = planType ?: return
                val cycle = billingCycle ?: return
                val place = placement ?: return
                val product = selectedProduct ?: return
                val productId = product.productId ?: return
                AnalyticsTracker.instance.trackIapUpgrade(
                    appContext,
                    prefs,
                    productId,
                    type,
                    cycle,
                    place,
                    eventParams?.userPath?.key,
                    eventParams?.featureUsageIntend?.key,
                    eventParams?.utmSource ?: "NA"
                )
            }
            // Both outcomes show the delayed-credits message, trigger a credit refresh and notify
            // the callback, in that order.
            trackUpgradeResult(success)
            Toast.makeText(appContext, R.string.credits_delayed, Toast.LENGTH_LONG).show()
            SubscriptionPlans.refreshCredits(appContext)
            callback?.onResult(success)
        }
    }
}
