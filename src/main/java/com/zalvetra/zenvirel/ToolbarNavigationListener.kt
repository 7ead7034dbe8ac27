/*
 * Closes the forgot-password screen, hiding the keyboard, when the toolbar navigation button is
 * pressed.
 */
package com.zalvetra.zenvirel

import android.view.View
import android.view.View.OnClickListener

internal class ToolbarNavigationListener(private val activity: ForgotPassword) : OnClickListener {
    override fun onClick(v: View?) {
        activity.closeScreen()
    }
}
