/*
 * Closes the WellDoneDialog when the request-signature purchase flow reports a result.
 */
package com.zalvetra.zenvirel.signdoc

import app.purchase.UpgradeFlow
import app.ui.dialog2.WellDoneDialog

class RequestSignatureUpgradeCallback(private val dialog: WellDoneDialog) : UpgradeFlow.UpgradeCallback {

    override fun onResult(success: Boolean) {
        // The dialog is dismissed whether success is true or false.
        dialog.dismissDialog()
    }
}
