/*
 * Refreshes the account state on IntentService's worker thread. Each run marks an update as
 * started; if the device is online, it fetches the user from the server. On a 200 reply it updates
 * the last transaction and passes the body to CreditsManager.updateLocalCredits. Any exception is
 * printed and ignored.
 */
package com.zalvetra.zenvirel.credits;

import android.app.IntentService;
import android.content.Intent;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.transaction.LastTransactionUtil;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import org.apache.http.HttpResponse;

public class CreditsUpdateService extends IntentService {
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    public CreditsUpdateService() {
        super("CreditsUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("ZenviRelLog", "starting credits update");
        // Runs before the connectivity check, so observers see the update notification even
        // offline; only the 200 path reaches updateLocalCredits, which clears the in-progress
        // flag.
        CreditsManager.creditUpdateStarted();
        final WebserviceManager wsManager = WebserviceManager.getWebserviceManager();
        try {
            if (ZenviRelUtil.isConnectingToInternet(this)) {
                HttpResponse response = wsManager.v4GetUser(this, ZenviRelUtil.getHeader(getApplicationContext()));
                if (response != null) {
                    final int responseCode = response.getStatusLine().getStatusCode();
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                    if (responseCode == 200) {
                        final String responseData = wsManager.getResponseData(response);
                        Log.d(TAG_CLASS_NAME, ":::Acc stat responseData:" + responseData);
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : "+responseData);
                        LastTransactionUtil.fetchAndUpdateLastTransaction(getApplicationContext());
                        CreditsManager.updateLocalCredits(this, responseData);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so a failed run leaves the stored account state unchanged.
            e.printStackTrace();
        }
    }
}
