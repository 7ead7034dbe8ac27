/*
 * Reacts to a local broadcast saying that a single pending file was refreshed. It closes the sign
 * fragment's progress dialog, leaves the fragment, records a cancellation analytics event and
 * shows a void-success snackbar. After one matching broadcast the receiver unregisters itself from
 * the given LocalBroadcastManager, so it must be registered again to handle a later refresh.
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

class LegacyRSWithFieldFileRefreshReceiver(
    private val fragment: LegacyRSWithFieldSignFragment,
    private val localBroadcaster: LocalBroadcastManager
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, and the receiver stays registered.
        if (intent.action == "single_pending_file_refreshed") {
            fragment.dismissProgressDialog()
            fragment.exitFragment(false, null, DocumentHostFragment.DocumentTab.NONE)
            var eventName: String?
            if (fragment.documentItem is PendingItem) {
                if ((fragment.documentItem as PendingItem).isLocked) {
                    AnalyticsTracker.instance.trackInPersonFlowCancelled(fragment.activity)
                } else {
                    eventName = "REQUEST_SIGNATURE_CANCELLED"
                    fragment.onTrackEvent(eventName)
                }
            } else {
                eventName = "REQUEST_SIGNATURE_CANCELLED"
                fragment.onTrackEvent(eventName)
            }
            localBroadcaster.unregisterReceiver(this)
            // The snackbar is shown only when the host fragment and its view both exist. Otherwise
            // the message is skipped.
            fragment.documentHostFragment?.view?.let {
                SnackbarUtils.showMessage(it, R.string.void_success_msg)
            }
        }
    }

}
