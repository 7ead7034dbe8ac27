/*
 * Handles the local broadcast saying that a single pending file was refreshed. It dismisses the
 * fragment's progress dialog, exits the fragment and tracks a cancellation event. It then
 * unregisters itself and shows a void-success snackbar. Broadcasts with other actions are ignored.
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

class RequestSignatureWithFieldFileRefreshReceiver(
    private val fragment: RequestSignatureWithFieldSignFragment,
    private val localBroadcaster: LocalBroadcastManager
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "single_pending_file_refreshed") {
            fragment.dismissProgressDialog()
            fragment.exitFragment(false, null, DocumentHostFragment.DocumentTab.NONE)
            // Locked pending items are reported as a cancelled in-person flow. Every other item
            // tracks REQUEST_SIGNATURE_CANCELLED.
            if (fragment.documentItem is PendingItem) {
                if ((fragment.documentItem as PendingItem).isLocked) {
                    AnalyticsTracker.instance.trackInPersonFlowCancelled(fragment.activity)
                } else {
                    fragment.trackEventFor("REQUEST_SIGNATURE_CANCELLED")
                }
            } else {
                fragment.trackEventFor("REQUEST_SIGNATURE_CANCELLED")
            }
            // After this the receiver gets no further broadcasts until it is registered again.
            localBroadcaster.unregisterReceiver(this)
            fragment.documentHostFragment?.view?.let {
                SnackbarUtils.showMessage(it, R.string.void_success_msg)
            }
        }
    }
}
