/*
 * Stateless shared click handler that closes its dialog, ignoring the button index.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object ConnectivityErrorDismissListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismiss skips any cancel listener, so only dismiss listeners react here.
        dialog.dismiss()
    }
}
