/*
 * Once the app's own package is replaced, a background thread reports the app version to the
 * server, and only when that returns 204 does it request a fresh access token. On a 201 response
 * it parses the token from the JSON body and commits it to preferences in place of the previous
 * one. It then expires the previous token on the server and enqueues a one-off draft-sync worker.
 * Preferences come from the injected instance when present, otherwise from the default preferences
 * of context1, which onReceive sets; so onReceive must run before preferences() or
 * updateAppVersion.
 */
package com.zalvetra.zenvirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class OnUpgradeReciever extends BroadcastReceiver {
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
    /**
     * Holds the context from the latest onReceive; the worker thread and preferences() read it
     * after onReceive has returned.
     */
    public Context context1;
    /**
     * Written by OnUpgradeReciever_MembersInjector when the receiver is injected; preferences()
     * falls back to the default preferences when nothing was injected.
     */
    public SharedPreferences sharedPreferences;
    /** Written by OnUpgradeReciever_MembersInjector along with the preferences. */
    public AppUpdateViewModel appUpdateViewModel;

    /**
     * Needs context1 to be set already when nothing was injected, so it is only meaningful for
     * code started from onReceive.
     */
    private SharedPreferences preferences() {
        return sharedPreferences != null ? sharedPreferences : PreferenceManager.getDefaultSharedPreferences(context1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context1 = context;
        String action = intent.getAction();
        android.util.Log.i("App Update", "App Updated starting process");
        // Only ACTION_MY_PACKAGE_REPLACED starts any work; every other action returns without
        // doing anything.
        if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    HttpResponse response = null;
                    // The token request is made only after the version report succeeds; on failure
                    // the thread ends with no token change and no sync.
                    if (updateAppVersion()) { // successfully updated app version in the server // create a new access token for this user
                        // If createNewAccessToken throws, the exception is logged and response
                        // stays null, so the rest of the thread does nothing.
                        try {
                            response = WebserviceManager.getWebserviceManager().createNewAccessToken(context1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                        }
                        if (response != null) {
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + response.getStatusLine().getStatusCode());
                            switch (response.getStatusLine().getStatusCode()) {

                                // Only 201 Created counts as success; any other status just logs
                                // that no token was created and leaves preferences untouched.
                                case HttpStatus.SC_CREATED:
                                    String responseString = WebserviceManager.getWebserviceManager().getResponseData(response);

                                    // Get the new access token
                                    JSONObject jsonObject;
                                    String newAccess_token = "";
                                    // If the body is not valid JSON or has no access_token,
                                    // newAccess_token stays empty, and that skips storing,
                                    // expiring and syncing below.
                                    try {
                                        jsonObject = new JSONObject(responseString);
                                        newAccess_token = jsonObject.getString("access_token");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The old token is read from preferences before the new one is
                                    // written, so the expire call targets the previous token. The new
                                    // one is stored first, so no call goes out with the expired one.
                                    SharedPreferences preferences = preferences();
                                    String oldAccessToken = preferences.getString("access_token", "");
                                    if (!newAccess_token.isEmpty()) {
                                        preferences.edit().putString("access_token", newAccess_token).commit();
                                    }

                                    // Expire the old existing access token no longer required
                                    HttpResponse expireOldTokenResponse = newAccess_token.isEmpty() ? null : WebserviceManager.getWebserviceManager().v4ExpireToken(context1, oldAccessToken);
                                    // A null response, from an empty new token or from the call
                                    // itself, is skipped; any status other than 204 is only logged
                                    // by its code and not retried.
                                    if (expireOldTokenResponse != null) {
                                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + expireOldTokenResponse.getStatusLine().getStatusCode());
                                        switch (expireOldTokenResponse.getStatusLine().getStatusCode()) {
                                            case HttpStatus.SC_NO_CONTENT:
                                                android.util.Log.i("App Update", "Old token Expired");
                                                break;
                                        }
                                    }

                                    // The new access token is stored (above, with commit, so before
                                    // the sync service starts)
                                    if (!newAccess_token.isEmpty()) {
                                        android.util.Log.i("App Update", "New access token created");

                                        // Call draft sync only when a new access token has been created.
                                        Intent intentSync = new Intent(context, DraftSyncService.class);
                                        intentSync.setAction("ACTION_DRAFT_SYNC");
                                        // This enqueue is not unique, unlike the draft_sync work
                                        // in NetworkChangeReceiver, so it can run alongside a sync
                                        // queued under that name.
                                        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(DraftSyncService.class));
                                        DebugHelper.logRequest(TAG_CLASS_NAME, "DraftSync Service called from OnUpgradeReciever");
                                    }
                                    break;
                                default:
                                    android.util.Log.i("App Update", "Access token not created");
                                    break;
                            }
                        }
                    }
                }
            };

            // The network calls run on a new thread because onReceive runs on the main thread; the
            // receiver returns right after start and does not wait for the result.
            Thread checkUpdate = new Thread(runnable);
            checkUpdate.start();

        }
    }

    // update apps  version in the server.
    private boolean updateAppVersion() {
        // Returns true only when the server answers 204 No Content; a null response or any other
        // status returns false, and run() then stops before requesting a token.
        HttpResponse reponse = WebserviceManager.getWebserviceManager().v4UpdateUserAppVersion(context1);

        SharedPreferences preferences = preferences();
        if (reponse != null) {
            switch (reponse.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_NO_CONTENT:
                    // The version code is a fixed value written only on success, so a failed
                    // report leaves the previously stored value in place.
                    preferences.edit().putInt("APP_VERSION_CODE_SHARED_PREFERENCES", 140600000).commit();
                    android.util.Log.i("App Update", "Sent to Server");

                    return true;

                default:
                    android.util.Log.i("App Update", "Err...");
            }
        }
        return false;
    }
}
