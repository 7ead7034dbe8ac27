/*
 * Stateless shared click handler that cancels its dialog, whatever button was pressed.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

internal object ClearAnnotationAlertClickListener :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // On an Android Dialog, cancel also runs any cancel listener, unlike dismiss.
        dialog.cancel()
    }
}
