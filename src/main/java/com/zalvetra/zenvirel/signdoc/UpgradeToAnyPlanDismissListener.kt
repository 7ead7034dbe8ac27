/*
 * Stateless shared click handler that closes its dialog, ignoring which button fired.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object UpgradeToAnyPlanDismissListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismiss closes the dialog without triggering any cancel listener set on it.
        dialog.dismiss()
    }
}
