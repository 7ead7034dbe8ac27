/*
 * Cancels one pending document request in the background. doInBackground asks WebserviceManager
 * for the cancel call on pendingDocFileId and returns true only when the server answers HTTP 204
 * No Content. Any other status, or any exception thrown by the call or while reading the status,
 * gives false.
 */
package com.zalvetra.zenvirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;

import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;

public class CancelRequestForPendingDocument extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG_CLASS_NAME = CancelRequestForPendingDocument.class.getName();
    private String pendingDocFileId;
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public CancelRequestForPendingDocument(Context context, String pendingDocFileId) {
        this.context = context;
        this.pendingDocFileId = pendingDocFileId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

        try {
            HttpResponse response = webserviceManager.v4CancelRequestForPendingDocument(context, pendingDocFileId, null);
            final int responseCode = response.getStatusLine().getStatusCode();
            DebugHelper.logRequest(CancelRequestForPendingDocument.class.getName(), "Response Code : " + responseCode);

            // Only 204 counts as success. A 200 with a body, for example, still falls through and
            // yields false.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                return true;
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers see the same false as for a
            // non-204 status.
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
        }
        return false;
    }
}
