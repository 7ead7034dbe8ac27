package com.zalvetra.zenvirel.analytics

import android.content.Context

import com.zalvetra.zenvirel.MixpanelEventLog

/**
 * Logs the account events of the sign-in screens to Mixpanel.
 */
object AnalyticsLogger {

    private const val RESET_PASSWORD_INITIATED = "RESET_PASSWORD_INITIATED"

    /**
     * Logged when a password reset link is requested; the address goes with the event.
     */
    @JvmStatic
    fun logPasswordResetRequest(context: Context?, email: String) {
        val map = hashMapOf<String, Any>()
        map["reset_user_email"] = email
        MixpanelEventLog.logEvent(context, RESET_PASSWORD_INITIATED, map)
    }
}
