/*
 * Builds and shows the request-signature WellDoneDialog with the fragment's product list. The
 * upgrade action is wired to one button and the essential analytics action to the other. Closing
 * the dialog in any way marks the first request-signature nudge as done.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.analytics.UpgradeSource
import app.nudge.NudgeState
import app.ui.dialog2.WellDoneDialog

class ShowRequestSignatureDialogAction(private val activity: FragmentActivity, private val fragment: BaseSignDocFragment) : () -> Unit {

    override fun invoke() {
        showDialog()
    }

    private fun showDialog() {
        val sourceKey = UpgradeSource.REQUEST_SIGNATURE.key
        val productDetails = BaseSignDocFragment.getProductDetails(fragment)
        // The false flag is what separates this dialog from the self-sign one, which passes true.
        val dialog = WellDoneDialog(activity, false, sourceKey, productDetails)
        // The dialog itself is handed to the action so that the purchase callback can dismiss it.
        dialog.setOnViewPanListener(RequestSignatureUpgradeAction(fragment, activity, dialog))
        dialog.setOnViewPlansListener(RequestSignatureEssentialAction(activity))
        dialog.setOnDismissListener { onDismissed(fragment, it) }
        dialog.show()
    }

    private fun onDismissed(fragment: BaseSignDocFragment, dialogInterface: DialogInterface) {
        // Every dismissal saves DONE, including one triggered by a purchase callback.
        fragment.nudgeManager.saveFirstRsInitiationState(NudgeState.DONE)
    }
}
