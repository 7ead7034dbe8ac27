/*
 * Background job service that refreshes the stored last-transaction data when an intent carries
 * the LATEST_TRANSACTION action; intents with another action or none are ignored.
 */
package com.zalvetra.zenvirel.transaction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.SignEasyJobIntentService;

import com.zalvetra.zenvirel.Log;

public class TransactionsService extends SignEasyJobIntentService {
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    public static String ACTION_LATEST_TRANSACTION = "LATEST_TRANSACTION";

    public static void enqueueWork(Context context, Intent intent) {
        // Queues the intent for this service class under the fixed job id 111.
        enqueueWork(context, TransactionsService.class, 111, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG_CLASS_NAME, "onHandleWork");
        String action = intent.getAction();
        if (action == null) return;
        if (action.equals(ACTION_LATEST_TRANSACTION)) {
            LastTransactionUtil.fetchAndUpdateLastTransaction(getApplicationContext());
        }
    }
}
