/*
 * Stateless shared click handler that closes its dialog, regardless of the button.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object FinalizeDialogDismissListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismiss closes without a cancel event; only dismiss listeners get called.
        dialog.dismiss()
    }
}
