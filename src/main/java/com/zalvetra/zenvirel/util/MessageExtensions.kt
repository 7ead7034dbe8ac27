package com.zalvetra.zenvirel.util

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast with the given text.
 */
fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
