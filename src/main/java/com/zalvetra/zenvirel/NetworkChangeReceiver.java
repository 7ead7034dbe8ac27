/*
 * Reacts to connectivity broadcasts by checking the active network. When a network is connected,
 * it enqueues the draft-sync worker under a unique name and sends a local broadcast saying the
 * internet is connected. In every other case it sends a local no-internet broadcast, including
 * when there is no active network at all. Nothing is kept between calls apart from the tag used
 * for debug logging.
 */
package com.zalvetra.zenvirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent I) {
        Log.d("receiver", "called on network change");
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the outer else branch
        // handles that the same way as a network that is present but not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {

            // Work is keyed by the fixed name draft_sync with APPEND_OR_REPLACE, so a repeated
            // connected event queues behind unfinished work of that name instead of starting a
            // parallel run.
            if (activeNetwork.isConnected()) {
                // start sync work
                Intent intent = new Intent(context, DraftSyncService.class);
                // The service is started on every connected event.
                // the same one-at-a-time sync as the app's start-draft-sync receiver
                WorkManager.getInstance(context).enqueueUniqueWork("draft_sync", androidx.work.ExistingWorkPolicy.APPEND_OR_REPLACE, OneTimeWorkRequest.from(DraftSyncService.class));
                DebugHelper.logRequest(this.TAG_CLASS_NAME, "DraftSync Service called from NetworkChangeReceiver");

                Intent intentInternetConnected = new Intent().setAction("BROADCAST_FILTER_INTERNET_CONNECTED");
                ZenviRelUtil.sendLocalBroadcast(context, intentInternetConnected);


            } else {
                Intent intentNoInternet = new Intent().setAction("BROADCAST_FILTER_NO_INTERNET");
                ZenviRelUtil.sendLocalBroadcast(context, intentNoInternet);

            }
        } else { //app has no internet connection
            Intent intentNoInternet = new Intent().setAction("BROADCAST_FILTER_NO_INTERNET");
            ZenviRelUtil.sendLocalBroadcast(context, intentNoInternet);
        }
    }
}
