/*
 * Submits the entered email for a password reset when the send-instructions view is clicked.
 */
package com.zalvetra.zenvirel

import android.view.View
import android.view.View.OnClickListener

internal class SendInstructionsClickListener(private val activity: ForgotPassword) : OnClickListener {
    override fun onClick(v: View?) {
        activity.submitEmail()
    }
}
