/*
 * Closes the forgot-password screen, hiding the keyboard, when the back-to-login view is clicked.
 */
package com.zalvetra.zenvirel

import android.view.View
import android.view.View.OnClickListener

internal class BackToLoginClickListener(private val activity: ForgotPassword) : OnClickListener {
    override fun onClick(v: View?) {
        activity.closeScreen()
    }
}
