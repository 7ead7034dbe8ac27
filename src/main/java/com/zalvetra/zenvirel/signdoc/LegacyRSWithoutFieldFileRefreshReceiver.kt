/*
 * Waits for the local broadcast that a single pending file was refreshed. It then closes the
 * progress dialog, exits the sign fragment, logs a cancellation event and shows a void-success
 * snackbar. Unregistering at the end makes this a one-shot receiver for each registration.
 */
package com.zalvetra.zenvirel.signdoc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsTracker
import app.util.SnackbarUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LegacyRSWithoutFieldFileRefreshReceiver(
    private val fragment: LegacyRSWithoutFieldSignFragment,
    private val localBroadcaster: LocalBroadcastManager
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "single_pending_file_refreshed") {
            fragment.dismissProgressDialog()
            fragment.exitFragment(false, null, DocumentHostFragment.DocumentTab.NONE)
            // Locked pending items report a cancelled in-person flow. All other items log
            // REQUEST_SIGNATURE_CANCELLED through the fragment.
            if (fragment.documentItem is PendingItem) {
                if ((fragment.documentItem as PendingItem).isLocked) {
                    AnalyticsTracker.instance.trackInPersonFlowCancelled(fragment.activity)
                } else {
                    fragment.logRequestEvent("REQUEST_SIGNATURE_CANCELLED")
                }
            } else {
                fragment.logRequestEvent("REQUEST_SIGNATURE_CANCELLED")
            }
            // Nothing is shown if the host fragment or its view is null.
            fragment.documentHostFragment?.view?.let {
                SnackbarUtils.showMessage(
                    it,
                    R.string.void_success_msg
                )
            }
            // Unregistering happens only for the matching action, so unrelated broadcasts keep the
            // receiver active.
            localBroadcaster.unregisterReceiver(this)
        }
    }
}
