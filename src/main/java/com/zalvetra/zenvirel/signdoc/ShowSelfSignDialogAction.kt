/*
 * Builds and shows the self-sign WellDoneDialog, wiring the purchase and essential-logging actions
 * to its two buttons. Listeners are attached before show().
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.analytics.UpgradeSource
import app.ui.dialog2.WellDoneDialog

class ShowSelfSignDialogAction(private val activity: FragmentActivity, private val fragment: BaseSignDocFragment) : () -> Unit {

    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        val sourceKey = UpgradeSource.SELF_SIGN.key
        val productDetails = BaseSignDocFragment.getProductDetails(fragment)
        // The true flag is the only constructor difference from the request-signature dialog.
        val dialog = WellDoneDialog(activity, true, sourceKey, productDetails)
        // The dialog reference lets the purchase callback dismiss it once a result arrives.
        dialog.setOnViewPanListener(SelfSignUpgradeAction(fragment, activity, dialog))
        dialog.setOnViewPlansListener(SelfSignEssentialAction(activity))
        dialog.setOnDismissListener { onDismissed(it) }
        dialog.show()
    }

    private fun onDismissed(dialogInterface: DialogInterface) {
    }
}
