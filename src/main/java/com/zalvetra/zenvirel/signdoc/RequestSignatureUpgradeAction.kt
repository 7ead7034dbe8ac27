/*
 * Starts an in-app purchase of the annual essential plan from the request-signature dialog. It
 * reads the product list from the fragment and picks the matching product. It then runs
 * UpgradeFlow with the fragment's purchase view model. The dialog is passed on to the callback so
 * the dialog can be closed when the purchase ends.
 */
package com.zalvetra.zenvirel.signdoc

import androidx.fragment.app.FragmentActivity
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.purchase.UpgradeFlow
import app.ui.dialog2.WellDoneDialog
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.iab.InAppProductDetail

class RequestSignatureUpgradeAction(private val fragment: BaseSignDocFragment, private val activity: FragmentActivity, private val dialog: WellDoneDialog) : () -> Unit {

    override fun invoke() {
        startUpgrade()
    }

    private fun startUpgrade() {
        val params = UpgradeEventParams(UpgradeSource.REQUEST_SIGNATURE, FeatureFlag.FEATURE_UPGRADE)
        val productDetails = BaseSignDocFragment.getProductDetails(fragment)
        // Stays null when the list is null or nothing matches, and is passed to startPurchase as
        // null.
        var selectedProduct: InAppProductDetail? = null

        if (productDetails != null) {
            for (detail in productDetails) {
                // The first product with both values wins; for example, in [essential/monthly,
                // essential/annual, pro/annual] the second is chosen.
                if (detail.plan.planName == "essential" && detail.plan.billingCycle == "annual") {
                    selectedProduct = detail
                    break
                }
            }
        }

        val flow = UpgradeFlow(activity, fragment.purchaseViewModel, params)
        flow.startPurchase(selectedProduct, RequestSignatureUpgradeCallback(dialog))
    }
}
