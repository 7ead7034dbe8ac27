/*
 * Stateless shared click handler that cancels its dialog, whatever button was clicked.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object UpgradeToStandardCancelListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cancel, unlike dismiss, also notifies any cancel listener before closing.
        dialog.cancel()
    }
}
