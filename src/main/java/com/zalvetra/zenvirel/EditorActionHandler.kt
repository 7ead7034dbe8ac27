/*
 * Submits the typed email whenever the email field reports an editor action, whatever its action
 * id.
 */
package com.zalvetra.zenvirel

import android.view.KeyEvent
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

internal class EditorActionHandler(private val activity: ForgotPassword) : OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        activity.submitEmail()
        // Returning true marks the action as handled.
        return true
    }
}
