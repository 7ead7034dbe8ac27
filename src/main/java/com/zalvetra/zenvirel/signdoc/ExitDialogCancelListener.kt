/*
 * Stateless shared click handler that cancels its dialog, for any clicked button.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object ExitDialogCancelListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cancel fires the dialog's cancel listener, if set, before it closes.
        dialog.cancel()
    }
}
