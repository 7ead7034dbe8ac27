/*
 * A dialog button listener that cancels the dialog, whichever button was pressed.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.DialogInterface

class ShowErrorMessageClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
